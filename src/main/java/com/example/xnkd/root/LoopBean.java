/*
 * Public fields with no accessors hold one loop entry's url, text, res, ids, link, type and
 * position.
 */
package com.example.xnkd.root;

public class LoopBean {
    public String url;

    public String text;
    public int res;

    public String goodId;
    public  String linkurl;
    public int type;
    public int position;//下标

}
