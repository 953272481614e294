package com.netease.cc.live.model;

/**
 * One row of a list adapter: its view type (see AdapterItemType) and the model it shows, null
 * for rows such as titles that show no model.
 */
public class SimpleAdapterItem {
    private final int itemType;
    private final Object data;

    public SimpleAdapterItem(int itemType) {
        this(itemType, null);
    }

    public SimpleAdapterItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
