/*
 * Holds the full description of one goods item: prices, sale counts, time strings, spec text, and
 * nested lists of banners, products and teams. The top-level class, BannerBean and TeamBean only
 * store values; ProductListBean adds Parcelable support so a chosen product can be passed between
 * Android components. No field is derived from another, so counts, prices and flags are whatever
 * was set, with unset numbers reading 0 and unset lists reading null. BannerBean, ProductListBean
 * and TeamBean do not implement Serializable, so any element in banner, productList or teamList
 * stops Java serialization of an instance.
 */
package com.example.xnkd.root;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

// Serializable only so SkipUtils.toOrderActivity can put it in an Intent; its callers pass null.
public class GoodDetailRoot implements Serializable {
    private List<BannerBean> banner;
    /**
     * Int count kept as set; it is not taken from any list here and stays 0 until assigned.
     */
    private int comentSize;
    /**
     * endTime and startTime are plain Strings; nothing here parses or compares them, so their
     * format is up to whoever sets them.
     */
    private String endTime;
    /**
     * goodsId and id are separate strings; neither is copied from the other.
     */
    private String goodsId;
    /**
     * goodsImg holds bare image strings, separate from banner, whose entries pair an image URL
     * with a type.
     */
    private List<String> goodsImg;
    private String id;
    private String imgurl;
    /**
     * Stored as an int, not a boolean, so callers compare numbers; it reads 0 until set.
     */
    private int isLevel;
    private String name;
    private int numSale;
    private String param;
    /**
     * postFee is a double while postFeeAllMoney is a String; the two are independent and neither
     * is computed from the other.
     */
    private double postFee;
    private String postFeeAllMoney;
    /**
     * price, priceMarket, priceVip and spikePrice are four separate doubles that each read 0.0
     * until set; no ordering between them is enforced.
     */
    private double price;
    private double priceMarket;
    private double priceVip;
    private List<ProductListBean> productList;
    /**
     * rebate and rebateNum are separate ints, both 0 by default.
     */
    private int rebate;
    private int rebateNum;
    private String spec;
    private double spikePrice;
    private String startTime;
    private List<TeamBean> teamList;
    private String title;
    /**
     * Read through isIsFollow; false until set, so an unset value cannot be told apart from an
     * explicit false.
     */
    private boolean isFollow;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public int getComentSize() {
        return comentSize;
    }

    public void setComentSize(int comentSize) {
        this.comentSize = comentSize;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<String> goodsImg) {
        this.goodsImg = goodsImg;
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

    public int getIsLevel() {
        return isLevel;
    }

    public void setIsLevel(int isLevel) {
        this.isLevel = isLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumSale() {
        return numSale;
    }

    public void setNumSale(int numSale) {
        this.numSale = numSale;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public double getPostFee() {
        return postFee;
    }

    public void setPostFee(double postFee) {
        this.postFee = postFee;
    }

    public String getPostFeeAllMoney() {
        return postFeeAllMoney;
    }

    public void setPostFeeAllMoney(String postFeeAllMoney) {
        this.postFeeAllMoney = postFeeAllMoney;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(double priceMarket) {
        this.priceMarket = priceMarket;
    }

    public double getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(double priceVip) {
        this.priceVip = priceVip;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public int getRebateNum() {
        return rebateNum;
    }

    public void setRebateNum(int rebateNum) {
        this.rebateNum = rebateNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public double getSpikePrice() {
        return spikePrice;
    }

    public void setSpikePrice(double spikePrice) {
        this.spikePrice = spikePrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<TeamBean> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<TeamBean> teamList) {
        this.teamList = teamList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * One banner entry: an image URL string and an int type code, neither checked.
     */
    public static class BannerBean {
        private String imgurl;
        private int type;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One product of the goods item, holding buyMin, buyMax, buyNum and stock ints, several double
     * prices and a teamBuy flag. It implements Parcelable only, and its Parcel layout is the
     * twenty fields in declaration order, written by writeToParcel and read back by the Parcel
     * constructor.
     */
    public static class ProductListBean implements Parcelable {
        /**
         * Nothing here keeps buyNum within buyMin and buyMax or below stock; any such limit has to
         * be applied by the code that sets these values.
         */
        private int buyMax;
        private int buyMin;
        private int buyNum;
        private String goodsId;
        private String icon;
        private String id;
        private String name;
        private int num;
        private double postFee;
        private double price;
        /**
         * priceF is a String while priceY and the other prices are doubles; none is derived from
         * another.
         */
        private String priceF;
        private double priceGroup;
        private double priceMarket;
        private double priceVip;
        private double priceY;
        private String spec;
        private int stock;
        /**
         * teamBuy and teamId are set independently; a true flag does not guarantee a non-null id.
         */
        private boolean teamBuy;
        private String teamId;
        private String unit;

        public ProductListBean() {
        }

        /**
         * Must read in the same sequence writeToParcel writes: three ints, four strings, an int,
         * two doubles, a string, four doubles, a string, an int, a byte and two strings. Inserting
         * or moving one field on only one side shifts every later value into the wrong field.
         */
        protected ProductListBean(Parcel in) {
            buyMax = in.readInt();
            buyMin = in.readInt();
            buyNum = in.readInt();
            goodsId = in.readString();
            icon = in.readString();
            id = in.readString();
            name = in.readString();
            num = in.readInt();
            postFee = in.readDouble();
            price = in.readDouble();
            priceF = in.readString();
            priceGroup = in.readDouble();
            priceMarket = in.readDouble();
            priceVip = in.readDouble();
            priceY = in.readDouble();
            spec = in.readString();
            stock = in.readInt();
            // Nonzero means true, matching the 1 or 0 byte that writeToParcel stores.
            teamBuy = in.readByte() != 0;
            teamId = in.readString();
            unit = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild one product; newArray returns an array of the
         * given size with every slot null.
         */
        public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
            @Override
            public ProductListBean createFromParcel(Parcel in) {
                return new ProductListBean(in);
            }

            @Override
            public ProductListBean[] newArray(int size) {
                return new ProductListBean[size];
            }
        };

        public int getBuyMax() {
            return buyMax;
        }

        public void setBuyMax(int buyMax) {
            this.buyMax = buyMax;
        }

        public int getBuyMin() {
            return buyMin;
        }

        public void setBuyMin(int buyMin) {
            this.buyMin = buyMin;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public double getPostFee() {
            return postFee;
        }

        public void setPostFee(double postFee) {
            this.postFee = postFee;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPriceF() {
            return priceF;
        }

        public void setPriceF(String priceF) {
            this.priceF = priceF;
        }

        public double getPriceGroup() {
            return priceGroup;
        }

        public void setPriceGroup(double priceGroup) {
            this.priceGroup = priceGroup;
        }

        public double getPriceMarket() {
            return priceMarket;
        }

        public void setPriceMarket(double priceMarket) {
            this.priceMarket = priceMarket;
        }

        public double getPriceVip() {
            return priceVip;
        }

        public void setPriceVip(double priceVip) {
            this.priceVip = priceVip;
        }

        public double getPriceY() {
            return priceY;
        }

        public void setPriceY(double priceY) {
            this.priceY = priceY;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isTeamBuy() {
            return teamBuy;
        }

        public void setTeamBuy(boolean teamBuy) {
            this.teamBuy = teamBuy;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is ignored; the values are written one by one, and null strings come back as null
         * from the matching readString calls.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(buyMax);
            dest.writeInt(buyMin);
            dest.writeInt(buyNum);
            dest.writeString(goodsId);
            dest.writeString(icon);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeInt(num);
            dest.writeDouble(postFee);
            dest.writeDouble(price);
            dest.writeString(priceF);
            dest.writeDouble(priceGroup);
            dest.writeDouble(priceMarket);
            dest.writeDouble(priceVip);
            dest.writeDouble(priceY);
            dest.writeString(spec);
            dest.writeInt(stock);
            // The boolean goes as a single byte because the constructor reads a byte and compares
            // it with 0.
            dest.writeByte((byte) (teamBuy ? 1 : 0));
            dest.writeString(teamId);
            dest.writeString(unit);
        }
    }

    /**
     * One team entry with avator, name, endTime and orderId strings plus an int num; values are
     * only stored, and endTime is not parsed.
     */
    public static class TeamBean {
        private String avator;
        private String endTime;
        private String name;
        /**
         * Defaults to 0 and is not tied to any list length.
         */
        private int num;
        private String orderId;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
