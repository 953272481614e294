/*
 * Keeps one EffectQueueManager per integer index. addEffect builds the queue lazily on the first
 * use of an index, from the given container, mirror flag and maximum count, then enqueues the
 * animation. pauseEffect clears that queue's containers but keeps the queue. removeEffect releases
 * the queue and forgets it, so the next addEffect for that index starts fresh.
 */
package com.netease.cc.effects;

import android.view.ViewGroup;

import com.netease.cc.activity.channel.effect.EffectQueueManager;

import animation.effect.EffectAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EffectLayerManager {

    private Map<Integer, EffectQueueManager> effectMap;

    public EffectLayerManager() {
        effectMap = new HashMap<>();
    }

    public void addEffect(int index,ViewGroup container, boolean isMirror, int maxEffectCount, EffectAnimation effectAnimation){
        EffectQueueManager queueManager;
        // When the index already has a queue, this call's container, isMirror and maxEffectCount
        // are ignored; only the animation is queued.
        if (effectMap.containsKey(index)) {
            queueManager = effectMap.get(index);
        }else {
            List<ViewGroup> containerList = new ArrayList<>();
            containerList.add(container);
            queueManager = new EffectQueueManager(isMirror, maxEffectCount, containerList);
            effectMap.put(index,queueManager);
        }
        if (queueManager != null) {
            queueManager.enqueue(effectAnimation);
        }
    }


    public void pauseEffect(int index) {
        if (effectMap.containsKey(index)) {
            EffectQueueManager queueManager = effectMap.get(index);
            if (queueManager != null) {
                queueManager.clearContainers();
            }
        }
    }

    public void removeEffect(int index) {
        if (effectMap.containsKey(index)) {
            EffectQueueManager queueManager = effectMap.get(index);
            if (queueManager != null) {
                queueManager.release();
            }
            // The entry is dropped even when its value was null, so the index can be rebuilt
            // later.
            effectMap.remove(index);
        }
    }
}
