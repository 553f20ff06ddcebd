/*
 * Holds the pay-page reply and can be parcelled so it can travel between components. PayPage
 * writes its two ints and then the plan list, and the Parcel constructor reads them back in the
 * same order. Each PriceListBean is parcelled by its own CREATOR.
 */
package com.sj.aksj.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Reply of {@code pay/index?position=}: the pay flow, page template and price plans. */
public class PayPage implements Parcelable {
    public int pay_type;
    public int tpl_num;
    /**
     * Starts as an empty list, so a PayPage made with the no-arg constructor has plans to iterate
     * even before any are added.
     */
    public List<PriceListBean> price_list = new ArrayList<>();

    public PayPage() {
    }

    protected PayPage(Parcel in) {
        pay_type = in.readInt();
        tpl_num = in.readInt();
        // Must read in the same order writeToParcel writes, or the fields shift into one another.
        price_list = in.createTypedArrayList(PriceListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pay_type);
        dest.writeInt(tpl_num);
        // Writes the count first and then each plan through its own writeToParcel.
        dest.writeTypedList(price_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayPage> CREATOR = new Creator<PayPage>() {
        @Override
        public PayPage createFromParcel(Parcel in) {
            return new PayPage(in);
        }

        @Override
        public PayPage[] newArray(int size) {
            return new PayPage[size];
        }
    };

    public static class PriceListBean implements Parcelable {
        public String id;
        public String price;
        public String button;
        /**
         * Defaults to "" because CardPayAdapter calls top_label.equals and bottom_label.contains
         * on each plan.
         */
        public String top_label = "";
        public String bottom_label = "";
        public String type_name;
        public boolean is_top;

        public PriceListBean() {
        }

        protected PriceListBean(Parcel in) {
            id = in.readString();
            price = in.readString();
            button = in.readString();
            top_label = in.readString();
            bottom_label = in.readString();
            type_name = in.readString();
            // The boolean travels as a byte: 1 for true and 0 for false, so any nonzero byte reads
            // back as true.
            is_top = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(price);
            dest.writeString(button);
            dest.writeString(top_label);
            dest.writeString(bottom_label);
            dest.writeString(type_name);
            dest.writeByte((byte) (is_top ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PriceListBean> CREATOR = new Creator<PriceListBean>() {
            @Override
            public PriceListBean createFromParcel(Parcel in) {
                return new PriceListBean(in);
            }

            @Override
            public PriceListBean[] newArray(int size) {
                return new PriceListBean[size];
            }
        };
    }
}
