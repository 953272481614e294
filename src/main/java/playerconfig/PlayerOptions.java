/*
 * Bundles what a player is built with: the context and lifecycle owner are fixed by the
 * constructor, while the view type can change afterwards and starts as GL_TEXTURE_VIEW.
 */
package playerconfig;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.alphavideoplayer.model.FenlaNexViewType;

/**
 * What a PlayerController is built with: its context, its lifecycle owner and the kind of view.
 */
public class PlayerOptions {

    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    /**
     * This default is used when setViewType is never called; setViewType stores whatever it is
     * given, null included, without a check.
     */
    private FenlaNexViewType viewType = FenlaNexViewType.GL_TEXTURE_VIEW;

    public PlayerOptions(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    public Context getContext() {
        return context;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public FenlaNexViewType getViewType() {
        return viewType;
    }

    public void setViewType(FenlaNexViewType viewType) {
        this.viewType = viewType;
    }
}
