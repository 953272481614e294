/*
 * Pairs one callback with the keys it listens to and answers whether a given key should reach it.
 */
package com.netease.cc.kv.observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback4.KeyValueCallback;

import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KeyValue 观察者信息存储类
 */
class ObserverItem {

    private List<String> keys;
    private KeyValueCallback callback;

    /**
     * With no keys the list stays null, so getObserverForKey returns null for every key and the
     * callback is never fired.
     */
    public ObserverItem(KeyValueCallback observer, @NonNull String... keys) {
        this.callback = observer;
        if (keys.length > 0) {
            if (this.keys == null) {
                this.keys = new ArrayList<>();
            }
            this.keys.addAll(Arrays.asList(keys));
        }
    }

    public void clear() {
        if (keys != null) {
            keys.clear();
        }
        // Dropping the callback reference makes matches false for any later observer.
        callback = null;
    }

    @Nullable
    public KeyValueCallback getObserverForKey(@NonNull String key) {
        if(CollectionUtils.isNullOrEmpty(keys)){
            return null;
        }else{
            return keys.contains(key) ? callback : null;
        }
    }

    public boolean matches(@NonNull KeyValueCallback observer){
        return observer.equals(callback);
    }
}
