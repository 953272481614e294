/*
 * Binds the dialog's three view fields to views in the inflated root by id, and unbind sets them
 * back to null.
 */
package com.netease.cc.activity.channel.game.highlight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.activity.channel.game.highlight.view.GameHighlightDetailView;
import com.netease.cc.channel.R;

public class GameHighLightPhotoDialog_ViewBinding implements Unbinder {
    private GameHighLightPhotoDialog target;

    @UiThread
    public GameHighLightPhotoDialog_ViewBinding(GameHighLightPhotoDialog target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type, and the message names the field.
        target.mGameHighlightPhotoView = Utils.findRequiredViewAsType(
                source, R.id.game_highlight_photo_view, "field 'mGameHighlightPhotoView'", GameHighlightDetailView.class);
        target.mDiverLine = Utils.findRequiredView(source, R.id.diver_line, "field 'mDiverLine'");
        target.mTvCapturePhotoCount = Utils.findRequiredViewAsType(
                source, R.id.tv_capture_photo_count, "field 'mTvCapturePhotoCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameHighLightPhotoDialog target = this.target;
        // A second unbind throws. The target is cleared before the fields so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameHighlightPhotoView = null;
        target.mDiverLine = null;
        target.mTvCapturePhotoCount = null;
    }
}
