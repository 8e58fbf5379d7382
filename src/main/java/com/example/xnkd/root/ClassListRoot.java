/*
 * Describes one entry with an id, a name, an image URL and a selection flag. The constructors set
 * only the id, or the id and name, leaving the other fields null and select false until their
 * setters run.
 */
package com.example.xnkd.root;

public class ClassListRoot {
    private String id;
    private String imgurl;
    private String name;
    private boolean select;

    public ClassListRoot() {
    }

    public ClassListRoot(String id) {
        this.id = id;
    }

    public ClassListRoot(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
