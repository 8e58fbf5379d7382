/*
 * Pairs a page flag with a list held as one String, so its content reaches callers as text rather
 * than as elements.
 */
package com.example.xnkd.root;

public class ListRoot {
    private boolean hasNextPage;
    private String list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
