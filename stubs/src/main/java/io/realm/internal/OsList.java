package io.realm.internal;

import java.util.Date;

/**
 * Stands in for Realm's native list of values. The app's models hold no lists, so only the list
 * operators in io.realm (DoubleListOperator, DateListOperator) name it: just the members they need to compile.
 */
public class OsList {

    public Object getValue(long index) {
        throw Table.noNativeTable();
    }

    public void addDouble(double value) {
        throw Table.noNativeTable();
    }

    public void insertDouble(long index, double value) {
        throw Table.noNativeTable();
    }

    public void setDouble(long index, double value) {
        throw Table.noNativeTable();
    }

    public void addDate(Date value) {
        throw Table.noNativeTable();
    }

    public void insertDate(long index, Date value) {
        throw Table.noNativeTable();
    }

    public void setDate(long index, Date value) {
        throw Table.noNativeTable();
    }
}
