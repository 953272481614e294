/*
 * A RecyclerView whose bottom fading edge is disabled, while every other behavior, including the
 * top edge, stays as inherited.
 */
package com.netease.cc.activity.channel.game.message.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoBottomFadingRecyclerView extends RecyclerView {

    public NoBottomFadingRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoBottomFadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBottomFadingRecyclerView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // A strength of 0 makes the bottom fade draw with no visible effect whatever the scroll
        // position.
        return 0;
    }
}
