package com.netease.cc.solnenia.controller.disco;

import java.util.List;

import callback.DiscoListener;

/**
 * Fans start and stop out to the list given last. A null list makes both calls no-ops, and the
 * list itself is stored without copying.
 */
class DiscoListenerGroup {
    private List<? extends DiscoListener> discoList;

    public void setListeners(List<? extends DiscoListener> list) {
        this.discoList = list;
    }

    public void notifyStart() {
        if (this.discoList != null) {
            for (DiscoListener listener : this.discoList) {
                listener.onStart();
            }
        }
    }

    public void notifyStop() {
        if (this.discoList != null) {
            for (DiscoListener listener : this.discoList) {
                listener.onStop();
            }
        }
    }
}
