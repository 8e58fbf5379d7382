/*
 * Holds a shopping cart as a list of CartListBean items plus a separate string field, with no link
 * between the two. Each item can travel between Android components either as a Parcelable, through
 * CREATOR and writeToParcel, or by Java serialization. Parceling works only while writeToParcel
 * and the Parcel constructor handle the fields in the same order; the outer holder itself has no
 * logic.
 */
package com.example.xnkd.root;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CartListRoot {
    private List<CartListBean> cartList;
    private String fullFeduction;

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public void setCartList(List<CartListBean> cartList) {
        this.cartList = cartList;
    }

    public String getFullFeduction() {
        return fullFeduction;
    }

    public void setFullFeduction(String fullFeduction) {
        this.fullFeduction = fullFeduction;
    }

    public static class CartListBean implements Parcelable, Serializable {
        private String cartId;
        private String goodsId;
        private String imgurl;
        private String name;
        private int num;
        private double price;
        private String spec;
        private boolean xz;

        public CartListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; moving a field in one
         * method without the other shifts every later value into the wrong field.
         */
        protected CartListBean(Parcel in) {
            cartId = in.readString();
            goodsId = in.readString();
            imgurl = in.readString();
            name = in.readString();
            num = in.readInt();
            price = in.readDouble();
            spec = in.readString();
            // Any nonzero byte becomes true, so the 1 or 0 written by writeToParcel round-trips
            // exactly.
            xz = in.readByte() != 0;
        }

        /**
         * Android uses this static CREATOR to rebuild items from a Parcel; newArray only allocates
         * an array of nulls of the requested size.
         */
        public static final Creator<CartListBean> CREATOR = new Creator<CartListBean>() {
            @Override
            public CartListBean createFromParcel(Parcel in) {
                return new CartListBean(in);
            }

            @Override
            public CartListBean[] newArray(int size) {
                return new CartListBean[size];
            }
        };

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public boolean isXz() {
            return xz;
        }

        public void setXz(boolean xz) {
            this.xz = xz;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight fields in the order the Parcel constructor reads them; a null String is
         * written as null and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cartId);
            dest.writeString(goodsId);
            dest.writeString(imgurl);
            dest.writeString(name);
            dest.writeInt(num);
            dest.writeDouble(price);
            dest.writeString(spec);
            dest.writeByte((byte) (xz ? 1 : 0));
        }
    }
}
