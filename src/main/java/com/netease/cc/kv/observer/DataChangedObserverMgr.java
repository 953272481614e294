/*
 * Keeps one ObserverModel per store id and routes change notices to it. observe creates or extends
 * the model for an id, notifyChanged forwards key and value to that id's model if one exists, and
 * removeObserver drops a callback from every model.
 */
package com.netease.cc.kv.observer;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.callback4.KeyValueCallback;

import com.netease.cc.common.log.Logger;

/**
 * 配置项值变更观察者管理类。
 */
public class DataChangedObserverMgr {

    private static final String TAG = "DataChangedObserverMgr";

    /**
     * This map is filled only by observe, so notices for ids that were never observed are dropped.
     */
    public static ArrayMap<String, ObserverModel> observers = new ArrayMap<>();
    public static void notifyChanged(String observerId, String key, Object val) {
        ObserverModel observerModel = observers.get(observerId);
        if (observerModel != null) {
            observerModel.notifyKeyChanged(key, val);
        }
    }

    /**
     * Registering the same callback twice adds two entries, and it is then called twice per
     * change.
     */
    public static void observe(@NonNull String id, @NonNull KeyValueCallback observer, String... keys) {
        ObserverModel observerModel = observers.get(id);
        if (observerModel == null) {
            observerModel = new ObserverModel(id, observer, keys);
            observers.put(id, observerModel);
        } else {
            observerModel.addObserver(observer, keys);
        }
    }

    public static void removeObserver(KeyValueCallback observer) {
        for (ObserverModel observerModel : observers.values()) {
            if (observerModel != null) {
                boolean removed = observerModel.removeObserver(observer);
                if (removed) {
                    Logger.debug(TAG, "removeObserver:%s", observer);
                }
            }
        }
    }

}
