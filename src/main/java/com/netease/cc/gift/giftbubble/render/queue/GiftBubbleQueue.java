/*
 * Keeps gift bubble ids as (id, repeat count) entries in a list, where onError adds a run and
 * popBubble hands out the id of the last entry one repeat at a time. Adding a run trims what is
 * queued: at most the previous last run survives, its count cut so both runs together stay within
 * maxCount, and the new run is itself capped at maxCount. destroy empties the list, and
 * setLifeEndOwner does nothing.
 */
package com.netease.cc.gift.giftbubble.render.queue;

import androidx.annotation.NonNull;

import app.ixradex.LifecycleProvider;

import com.netease.cc.common.log.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftBubbleQueue implements BubbleQueue {
    private static final String TAG = "GiftBubbleQueue";

    /**
     * Upper bound on the total repeats kept after each add; 15 unless setMaxCount changes it.
     */
    private int maxCount = 15;
    private final List<Map.Entry<String, Integer>> bubbles = new LinkedList<>();

    @Override
    public void destroy(){
        Logger.info(TAG, "destroy");
        bubbles.clear();
    }

    @Override
    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    @Override
    public String popBubble() {
        if(bubbles.isEmpty()) {
            Logger.info(TAG, "popBubble empty");
            return null;
        }

        // Reads from the tail, so the most recently added run is served first.
        Map.Entry<String, Integer> ret = bubbles.get(bubbles.size() - 1);
        if(ret == null) return null;

        Logger.verbose(TAG, "popBubble:%s", ret);

        Integer count = ret.getValue();
        // Example: an entry ("a", 3) returns "a" on three calls, dropping to 2 and then 1, and the
        // third call removes it.
        if (count > 1) {
            ret.setValue(count - 1);
        } else {
            bubbles.remove(ret);
        }
        return ret.getKey();
    }

    @Override
    public boolean hasBubbles() {
        return !bubbles.isEmpty();
    }

    @Override
    public void setLifeEndOwner(@NonNull LifecycleProvider owner) {

    }

    @Override
    public void onError(@NonNull String uuid, int count) {
        if (!bubbles.isEmpty()) {
            // Example with maxCount 15: queue [("a",10)] then onError("b",12) keeps ("a", min(10,
            // 3)) and appends ("b",12), 15 repeats in all; onError("c",20) instead clears the list
            // and adds ("c",15).
            if (count >= maxCount) {
                bubbles.clear();
            } else {
                Map.Entry<String, Integer> lastEntry = bubbles.get(bubbles.size() - 1);
                bubbles.clear();
                if (lastEntry != null) {
                    String lastUuid = lastEntry.getKey();
                    int lastCount = Math.min(lastEntry.getValue(), (maxCount - count));
                    bubbles.add(new BubbleEntry<>(lastUuid, lastCount));
                }
            }
        }
        Map.Entry<String, Integer> entry = new BubbleEntry<>(uuid, Math.min(count, maxCount));
        bubbles.add(entry);
        Logger.infoFormat(TAG, "addGiftBubble entry:%s, size;%s", entry, bubbles.size());
    }


    /**
     * Mutable entry whose count popBubble lowers in place; it keeps Object identity for equality,
     * so bubbles.remove finds that exact instance.
     */
    public static class BubbleEntry<K, V> implements Map.Entry<K, V> {
        public V value;
        public final K key;

        public BubbleEntry(K k, V v) {
            value = v;
            key = k;
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final V setValue(V newValue) {
            V oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }

        @Override
        public final String toString() {
            return getKey() + ",  " + getValue();
        }
    }
}
