/*
 * Holds the callbacks registered for one store id as a list of ObserverItem in registration order.
 * notifyKeyChanged asks each item whether the key concerns it, then calls onPropertySet with the
 * id, key and value and logs each delivery. removeObserver detaches the first item whose callback
 * equals the given one.
 */
package com.netease.cc.kv.observer;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import app.util6.CollectionUtils;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

class ObserverModel {

    private static final String TAG ="ObserverModel";
    @NonNull
    private final String        observerId;
    private List<ObserverItem> observers;

    public ObserverModel(@NonNull String observerId, @NonNull KeyValueCallback observer, String... keys) {
        this.observerId = observerId;
        addObserver(observer, keys);
    }

    public void addObserver(@NonNull KeyValueCallback observer, String... keys) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        ObserverItem item = new ObserverItem(observer, keys);
        observers.add(item);
    }

    /**
     * Callbacks run synchronously on the caller's thread while the list is being iterated, so a
     * callback must not add or remove observers of this id during the call.
     */
    public void notifyKeyChanged(@NonNull String key, Object val) {
        if(CollectionUtils.isNullOrEmpty(observers)){
            return;
        }

        for(ObserverItem observerItem: observers){
            KeyValueCallback callback = observerItem.getObserverForKey(key);
            if (callback != null) {
                Logger.info(TAG, "onConfigItemChanged id:%s, key:%s, value:%s", observerId, key, val);
                callback.onPropertySet(observerId, key, val);
            }
        }
    }

    /**
     * Only the first matching item is removed, so a callback registered twice needs two calls to
     * be fully removed; the result tells whether anything was removed.
     */
    public boolean removeObserver(@NonNull KeyValueCallback observer) {
        if(CollectionUtils.isNullOrEmpty(observers)){
            return false;
        }else{
            ObserverItem o = null;
            for(ObserverItem observerItem: observers){
                if(observerItem!=null && observerItem.matches(observer)){
                    o=observerItem;
                    break;
                }
            }
            if(o!=null){
                o.clear();
                observers.remove(o);
                return true;
            }else{
                return false;
            }
        }
    }
}
