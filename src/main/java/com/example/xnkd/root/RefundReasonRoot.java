/*
 * One selectable line of text. The constructor sets only content, so select starts false and
 * changes only through setSelect.
 */
package com.example.xnkd.root;

public class RefundReasonRoot {
    private String content;
    private boolean select;

    public RefundReasonRoot(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
