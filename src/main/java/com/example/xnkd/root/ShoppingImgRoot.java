/*
 * Groups the data for a shop page: many string lists such as newBigList, spikeSmallList and
 * exchangeList, a spikeTime string, and a list of ClassListBean category entries. Each getter
 * returns the stored list itself and each setter keeps the list it is given, with no copy. Changes
 * made through either reference therefore show in this object. A list that is never set reads null
 * rather than empty, so check it before iterating.
 */
package com.example.xnkd.root;

import java.util.List;

public class ShoppingImgRoot {

    /**
     * This class never looks inside these strings. Each list keeps the order of the list that was
     * set.
     */
    private List<String> newBigList;
    private List<ClassListBean> classList;
    private List<String> independentBrandList;
    private List<String> newGoodsList;
    private List<String> fishingGearHotrList;
    private List<String> newSmallList;
    private List<String> noviceEquipmentList;
    /**
     * spikeTime is a raw String; nothing here parses it as a time.
     */
    private String spikeTime;
    private List<String> spikeBigList;
    private List<String> spikeSmallList;

    public List<String> getSpikeSmallList() {
        return spikeSmallList;
    }

    public void setSpikeSmallList(List<String> spikeSmallList) {
        this.spikeSmallList = spikeSmallList;
    }

    public List<String> getSpikeBigList() {
        return spikeBigList;
    }

    public void setSpikeBigList(List<String> spikeBigList) {
        this.spikeBigList = spikeBigList;
    }

    /**
     * The accessor names follow the field name fishingGearHotrList as spelled, so any rename must
     * change all three together.
     */
    public List<String> getFishingGearHotrList() {
        return fishingGearHotrList;
    }

    public void setFishingGearHotrList(List<String> fishingGearHotrList) {
        this.fishingGearHotrList = fishingGearHotrList;
    }

    public List<String> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(List<String> exchangeList) {
        this.exchangeList = exchangeList;
    }

    public List<String> getIndependentBrandList() {
        return independentBrandList;
    }

    public void setIndependentBrandList(List<String> independentBrandList) {
        this.independentBrandList = independentBrandList;
    }

    public List<String> getNewSmallList() {
        return newSmallList;
    }

    public void setNewSmallList(List<String> newSmallList) {
        this.newSmallList = newSmallList;
    }

    public List<String> getNewGoodsList() {
        return newGoodsList;
    }

    public void setNewGoodsList(List<String> newGoodsList) {
        this.newGoodsList = newGoodsList;
    }

    public List<String> getNoviceEquipmentList() {
        return noviceEquipmentList;
    }

    public void setNoviceEquipmentList(List<String> noviceEquipmentList) {
        this.noviceEquipmentList = noviceEquipmentList;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }


    /**
     * One category entry: id, name and img strings, int type, location and delFlag, and caAt and
     * upAt as raw strings. Like the outer class, it only stores values.
     */
    public static class ClassListBean {

        private String id;
        private String name;
        private String img;
        private int type;
        /**
         * location and delFlag are ints with no meaning defined here, and they read 0 when unset.
         */
        private int location;
        private String caAt;
        private String upAt;
        private int delFlag;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public String getUpAt() {
            return upAt;
        }

        public void setUpAt(String upAt) {
            this.upAt = upAt;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }
    }

    /**
     * Declared after the nested class, but still a field of the outer object; its accessors are
     * further up.
     */
    private List<String> exchangeList;

    public String getSpikeTime() {
        return spikeTime;
    }

    public void setSpikeTime(String spikeTime) {
        this.spikeTime = spikeTime;
    }

    public List<String> getNewBigList() {
        return newBigList;
    }

    public void setNewBigList(List<String> newBigList) {
        this.newBigList = newBigList;
    }
}
