/*
 * Carries one task record as a flat mutable bean whose getters return exactly what the setters
 * stored, with no validation or derived values. Numeric fields start at 0 and string fields start
 * at null until they are set.
 */
package com.example.xnkd.root;

public class HomeFishTaskRoot {
    private String describe;
    /**
     * This field is text while status is an int, so the two are set and read separately and
     * nothing keeps them consistent.
     */
    private String fullStatus;
    private String id;
    private String name;
    private int num;
    private int status;
    private int times;
    /**
     * Like times, this is a plain int, and no code here relates the two or bounds either one.
     */
    private int ywcTimes;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getFullStatus() {
        return fullStatus;
    }

    public void setFullStatus(String fullStatus) {
        this.fullStatus = fullStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getYwcTimes() {
        return ywcTimes;
    }

    public void setYwcTimes(int ywcTimes) {
        this.ywcTimes = ywcTimes;
    }
}
