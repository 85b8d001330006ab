/*
 * Holds one bid record (ids, name, memory, color and price), readable only through getters and
 * passed between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor must use the same field order, because a Parcel stores values by position and not by
 * name. CREATOR rebuilds instances through that constructor.
 */
package com.lorrovia.jihustore.Activity.baojia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BidBean implements Parcelable {
    private int id;
    private String  name;
    private String  memory;
    private String color;
    private int did;
    private int price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemory() {
        return memory;
    }

    public String getColor() {
        return color;
    }

    public int getDid() {
        return did;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BidBean{" +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", memory='" + memory + '\'' +
                ", color='" + color + '\'' +
                ", did=" + did +
                ", price=" + price +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is id, name, memory, color, did, price. Adding or moving a field needs
        // the same change in the Parcel constructor, or every later read picks up the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.memory);
        dest.writeString(this.color);
        dest.writeInt(this.did);
        dest.writeInt(this.price);
    }

    /**
     * Reads values back in exactly the write order. It is the only constructor declared here.
     */
    protected BidBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.memory = in.readString();
        this.color = in.readString();
        this.did = in.readInt();
        this.price = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the type; newArray only allocates an
     * array of null slots.
     */
    public static final Parcelable.Creator<BidBean> CREATOR = new Parcelable.Creator<BidBean>() {
        @Override
        public BidBean createFromParcel(Parcel source) {
            return new BidBean(source);
        }

        @Override
        public BidBean[] newArray(int size) {
            return new BidBean[size];
        }
    };
}
