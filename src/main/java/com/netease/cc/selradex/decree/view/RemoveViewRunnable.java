/*
 * When run, removes the owner's item view from the owner's box view.
 */
package com.netease.cc.selradex.decree.view;

class RemoveViewRunnable implements Runnable {

    public final RemoveViewOnAnimationEnd owner;

    public RemoveViewRunnable(RemoveViewOnAnimationEnd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.boxView.removeView(owner.itemView);
    }
}
