package com.hyphenate.helpdesk.model;

import java.io.Serializable;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): who
// the visitor is.
public class VisitorInfo implements Serializable {
    private String nickName, name, phone;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNickName() {
        return nickName;
    }
}
