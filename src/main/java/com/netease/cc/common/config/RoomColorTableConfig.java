/*
 * Saves, loads and removes RoomColorTableModel objects as Parcelables in the room colour table
 * store, one entry per caller-supplied key, and can wipe that whole store.
 */
package com.netease.cc.common.config;

import com.netease.cc.common.model.RoomColorTableModel;
import com.netease.cc.kv.KVBaseConfig;

public class RoomColorTableConfig extends RoomColorTableConfigImpl {

    public static void saveConfig(String roomColorTableKey, RoomColorTableModel colorTableModel) {
        KVBaseConfig.setParcelable(RoomColorTableConfig.ID, roomColorTableKey, colorTableModel);
    }

    public static RoomColorTableModel getConfig(String roomColorTableKey) {
        return (RoomColorTableModel) KVBaseConfig.getParcelable(RoomColorTableConfig.ID, roomColorTableKey, RoomColorTableModel.class);
    }

    public static void remove(String roomColorTableKey) {
        KVBaseConfig.remove(RoomColorTableConfig.ID, roomColorTableKey);
    }

    /**
     * Hides the inherited clear of the same name; both empty the same store because ID resolves to
     * the parent's constant.
     */
    public static void clear() {
        KVBaseConfig.clear(RoomColorTableConfig.ID);
    }

}
