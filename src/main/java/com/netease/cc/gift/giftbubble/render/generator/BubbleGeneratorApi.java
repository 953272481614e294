/*
 * Contract the view uses to request bubbles one at a time, gated by isIdle.
 */
package com.netease.cc.gift.giftbubble.render.generator;

import app.image4.LifecycleTarget;

interface BubbleGeneratorApi extends LifecycleTarget {

    boolean isIdle();

    void generate(String url);

    void setViewSize(int width, int height);
}
