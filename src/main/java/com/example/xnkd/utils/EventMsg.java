/*
 * Event carrier that pairs a string flag with an optional payload; the payload is held as an
 * Object, so receivers cast it according to the flag.
 */
package com.example.xnkd.utils;

/**
 * @Describe: 事件发送类
 */

public class EventMsg<T> {

    private String flag;//一个标签
    private Object o;

    /**
     * The flag-only constructor leaves the payload null.
     */
    public EventMsg(String flag){
        this.flag=flag;
    }
    public EventMsg(String flag,Object object){
        this.flag=flag;
        this.o=object;
    }
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Object getO() {
        return o;
    }

    public void setO(Object o) {
        this.o = o;
    }
}
