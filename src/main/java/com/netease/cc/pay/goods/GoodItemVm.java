/*
 * Holds one entry of the goods grid: display strings, the ticket count, whether it is the
 * custom-amount entry and whether it is selected. Instances are mutable and compared by value
 * across all seven fields. The adapter also uses toString as a content snapshot, so any new field
 * must be added to equals, hashCode, toString and both parcel methods, in the same order in the
 * last two.
 */
package com.netease.cc.pay.goods;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cc.pay.R;

import app.ui.common.StringUtils;
import app.pay3.TimeConverter;
import app.util6.ResHelper;

import java.io.Serializable;

public final class GoodItemVm implements Serializable, Parcelable {

    /**
     * Kept through equality and parcelling; the adapter derives the row type from isCustomType and
     * its own input flag instead.
     */
    public int viewType;
    public String priceName = "";
    public long ticketNumber;
    public String goodName = "";
    public boolean isCustomType = false;
    public boolean isSelected = false;
    @Nullable
    public String label = "";

    /**
     * A fresh custom entry in the placeholder state that resetCustom sets.
     */
    public static GoodItemVm ofCustom() {
        GoodItemVm goodItemVm = new GoodItemVm();
        resetCustom(goodItemVm);
        return goodItemVm;
    }

    /**
     * Fixed entry whose name and price text are derived from the given count.
     */
    public static GoodItemVm ofTicketNumber(long ticketNumber) {
        final GoodItemVm vm = new GoodItemVm();
        vm.ticketNumber = ticketNumber;
        vm.updateDisplayInfo();
        return vm;
    }

    /**
     * Works in place, so shared references such as the view model's custom item see the reset. The
     * -1 marks that no amount has been entered; the input row refills only positive counts.
     */
    public static void resetCustom(GoodItemVm vm) {
        vm.goodName = ResHelper.getString4(R.string.pay_other_cticket_number);
        vm.priceName = "";
        vm.ticketNumber = -1;
        vm.label = "";
        vm.isCustomType = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GoodItemVm vm = (GoodItemVm) obj;
        // Strings are compared null-safely because the Parcel constructor can restore them as
        // null.
        return viewType == vm.viewType &&
                ticketNumber == vm.ticketNumber &&
                isCustomType == vm.isCustomType &&
                isSelected == vm.isSelected &&
                (priceName != null ? priceName.equals(vm.priceName) : vm.priceName == null) &&
                (goodName != null ? goodName.equals(vm.goodName) : vm.goodName == null) &&
                (label != null ? label.equals(vm.label) : vm.label == null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items hash equally; the long is folded into an
        // int by xor-ing its two halves.
        int hash = viewType;
        hash = 31 * hash + (priceName != null ? priceName.hashCode() : 0);
        hash = 31 * hash + (int) (ticketNumber ^ (ticketNumber >>> 32));
        hash = 31 * hash + (goodName != null ? goodName.hashCode() : 0);
        hash = 31 * hash + (isCustomType ? 1 : 0);
        hash = 31 * hash + (isSelected ? 1 : 0);
        hash = 31 * hash + (label != null ? label.hashCode() : 0);
        return hash;
    }

    /**
     * Null and empty labels both count as hidden.
     */
    public boolean isLabelVisible() {
        return !TextUtils.isEmpty(label);
    }

    /**
     * Leaves goodName and priceName stale; call updateDisplayInfo afterwards if they must follow.
     */
    public void setTicketNumber(long ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    @Override
    public String toString() {
        return "GoodItemVm{" +
                "viewType=" + viewType +
                ", priceName='" + priceName + '\'' +
                ", ticketNumber=" + ticketNumber +
                ", goodName='" + goodName + '\'' +
                ", isCustomType=" + isCustomType +
                ", isSelected=" + isSelected +
                ", label='" + label + '\'' +
                '}';
    }

    public void updateDisplayInfo() {
        // Both texts are derived from ticketNumber, so call this again whenever ticketNumber
        // changes.
        this.goodName = ResHelper.getString4(R.string.pay_c_ticket_template, StringUtils.toDisplayString(ticketNumber));
        this.priceName = ResHelper.getString4(R.string.pay_c_ticket_price_template, TimeConverter.millisToSeconds(ticketNumber));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor's read order. Booleans travel as one byte
        // each, with nonzero meaning true.
        parcel.writeInt(this.viewType);
        parcel.writeString(this.priceName);
        parcel.writeLong(this.ticketNumber);
        parcel.writeString(this.goodName);
        parcel.writeByte(isCustomType ? (byte) 1 : 0);
        parcel.writeByte(isSelected ? (byte) 1 : 0);
        parcel.writeString(label);
    }

    public GoodItemVm() {
    }

    public GoodItemVm(Parcel in) {
        this.viewType = in.readInt();
        this.priceName = in.readString();
        this.ticketNumber = in.readLong();
        this.goodName = in.readString();
        this.isCustomType = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.label = in.readString();
    }

    public static final Parcelable.Creator<GoodItemVm> CREATOR = new Parcelable.Creator<GoodItemVm>() {
        @Override
        public GoodItemVm createFromParcel(Parcel source) {
            return new GoodItemVm(source);
        }

        @Override
        public GoodItemVm[] newArray(int size) {
            return new GoodItemVm[size];
        }
    };
}
