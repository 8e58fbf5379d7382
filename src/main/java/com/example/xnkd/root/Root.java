package com.example.xnkd.root;

/**
 * The envelope of every answer: code 0 is success, msg says why not, and data is the JSON text of
 * the payload, which the screens parse into their own beans.
 */
public class Root {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
