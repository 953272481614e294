/*
 * Draws a link span in one fixed color with an underline, replacing URLSpan's own link styling,
 * while the click still opens the stored URL.
 */
package com.netease.cc.activity.channel.game.banner.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class ForegroundUrlSpan extends URLSpan {
    private int color;

    public ForegroundUrlSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        ds.setUnderlineText(true);
    }
}
