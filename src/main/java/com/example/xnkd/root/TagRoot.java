/*
 * A tag label with its select flag, both set by the constructor and changeable later; equals is
 * not overridden, so two TagRoots with the same tag are distinct objects.
 */
package com.example.xnkd.root;

public class TagRoot {
    private String tag;
    private boolean select;

    public TagRoot(String tag, boolean select) {
        this.tag = tag;
        this.select = select;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
