/*
 * Fans a start or stop dance call out to every ProxyState in the current list; both do nothing
 * until setSeatViews has supplied a non-null list.
 */
package com.netease.cc.solnenia.controller.disco;

import java.util.List;

import seat.ProxyState;

class DiscoListenerGroup {
    /**
     * The caller's list is stored without copying, so later changes to that list change which
     * listeners are called.
     */
    private List<? extends ProxyState> discoList;

    public void setSeatViews(List<? extends ProxyState> list) {
        this.discoList = list;
    }

    public void start() {
        if (this.discoList != null) {
            for (ProxyState listener : this.discoList) {
                listener.startDance();
            }
        }
    }

    public void stop() {
        if (this.discoList != null) {
            for (ProxyState listener : this.discoList) {
                listener.stopDance();
            }
        }
    }
}
