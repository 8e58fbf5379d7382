package com.hyphenate.helpdesk.model;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): a
// goods card added to a message.
public abstract class Content {
    private String title = "", price = "", desc = "", imageUrl = "";

    public Content title(String title) {
        this.title = title;
        return this;
    }

    public Content price(String price) {
        this.price = price;
        return this;
    }

    public Content desc(String desc) {
        this.desc = desc;
        return this;
    }

    public Content imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public String toString() {
        return title + " " + price + " " + desc;
    }
}
