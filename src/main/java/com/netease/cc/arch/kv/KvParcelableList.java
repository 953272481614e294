/*
 * ArrayList of Parcelable elements that can itself be put in a Parcel. Writing stores the whole
 * list with writeList. The Parcel constructor reads it back with readArrayList, using this class's
 * class loader, and appends the elements to an empty list.
 */
package com.netease.cc.arch.kv;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class KvParcelableList<T extends Parcelable> extends ArrayList<T> implements Parcelable {
    public KvParcelableList() {
    }

    public KvParcelableList(@NonNull Collection<? extends T> c) {
        super(c);
    }

    public KvParcelableList(Parcel in) {
        //noinspection unchecked
        this.addAll(in.readArrayList(KvParcelableList.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this);
    }

    public static final Creator<KvParcelableList> CREATOR = new Creator<KvParcelableList>() {
        @Override
        public KvParcelableList createFromParcel(Parcel in) {
            return new KvParcelableList(in);
        }

        @Override
        public KvParcelableList[] newArray(int size) {
            return new KvParcelableList[size];
        }
    };
}
