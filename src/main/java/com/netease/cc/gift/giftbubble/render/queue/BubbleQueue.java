/*
 * Contract for a capped queue of bubble ids, drained one at a time by popBubble.
 */
package com.netease.cc.gift.giftbubble.render.queue;

import app.image4.LifecycleTarget;
import app.image4.LoadErrorListener;

interface BubbleQueue extends LoadErrorListener, LifecycleTarget {

    void setMaxCount(int max);
    String popBubble();
    boolean hasBubbles();

}
