/*
 * Holds two optional DataItem values that Gson fills from the JSON keys "single_data" and
 * "triple_data". Both start as null when built with no arguments, and either can be replaced later
 * through its setter.
 */
package cc;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DataPair {

    @SerializedName("single_data")
    @Nullable
    private DataItem singleData;

    @SerializedName("triple_data")
    @Nullable
    private DataItem tripleData;

    public DataPair(@Nullable DataItem singleData, @Nullable DataItem tripleData) {
        this.singleData = singleData;
        this.tripleData = tripleData;
    }

    /**
     * Each set bit of i2 drops the matching argument: bit 1 turns the first into null, bit 2 the
     * second. The no-argument constructor passes 3 (both bits), so both fields end up null.
     */
    public DataPair(DataItem dataItem, DataItem dataItem2, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? null : dataItem, (i2 & 2) != 0 ? null : dataItem2);
    }

    public DataPair() {
        this(null, null, 3, null);
    }

    @Nullable
    public final DataItem getSingleData() {
        return this.singleData;
    }

    @Nullable
    public final DataItem getTripleData() {
        return this.tripleData;
    }
    public final void setSingleData(@Nullable DataItem dataItem) {
        this.singleData = dataItem;
    }

    public final void setTripleData(@Nullable DataItem dataItem) {
        this.tripleData = dataItem;
    }
}
