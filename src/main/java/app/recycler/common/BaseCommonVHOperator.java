/*
 * Base for per-item binding logic that also creates its own view holder. createViewHolder wraps a
 * view in a BaseCommonVH that points back to this operator and remembers it. Subclasses supply
 * onBindItem, which that holder calls on each bind.
 */
package app.recycler.common;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

public abstract class BaseCommonVHOperator<T> {

    public BaseCommonVHOperator() {
        Logger.debug("TAG_GAME_ROOM_PLAY_TAB", "BaseCommonVHOperator 构造 " + this);
    }

    private BaseCommonVH viewHolder;
    /**
     * Each call replaces the remembered holder, so getViewHolder returns the most recent one, or
     * null before the first call.
     */
    public BaseCommonVH<T> createViewHolder(View view) {
        viewHolder = new BaseCommonVH<>(view, this);
        Logger.debugFormat("BaseCommonVHOperator createVH: %s", viewHolder);
        return viewHolder;
    }

    @NonNull
    public BaseCommonVH getViewHolder() {
        return viewHolder;
    }

    public abstract void onBindItem(T data, int position);

}
