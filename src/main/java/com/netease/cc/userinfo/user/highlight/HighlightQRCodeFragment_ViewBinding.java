/*
 * Binds HighlightQRCodeFragment's view fields and click handlers to a layout. The constructor
 * looks up each required view by id and assigns it to the fragment's public fields, and it
 * attaches debouncing click listeners to the close and save/share buttons that forward to
 * onViewClicked. unbind nulls every field, detaches the listeners and marks the binding cleared. A
 * second unbind throws IllegalStateException, which the fragment's onDestroyView catches.
 */
package com.netease.cc.userinfo.user.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

import com.netease.cc.widget.CircleImageView;

public class HighlightQRCodeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private HighlightQRCodeFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewCloseDialog;
    private View viewSaveShare;

    @UiThread
    public HighlightQRCodeFragment_ViewBinding(final HighlightQRCodeFragment target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is missing or of the wrong type, so both
        // fragment layouts must contain every id here, including ivQrCode and tvSenderNickname.
        target.ivHighlight = Utils.findRequiredViewAsType(source, R.id.ivHighlight, "field 'ivHighlight'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvAnchorNickname = Utils.findRequiredViewAsType(source, R.id.tvAnchorNickname, "field 'tvAnchorNickname'", TextView.class);
        target.tvSenderNickname = Utils.findRequiredViewAsType(source, R.id.tvSenderNickname, "field 'tvSenderNickname'", TextView.class);
        target.tvSenderGiftName = Utils.findRequiredViewAsType(source, R.id.tvSenderGiftName, "field 'tvSenderGiftName'", TextView.class);
        target.tvSenderDate = Utils.findRequiredViewAsType(source, R.id.tvSenderDate, "field 'tvSenderDate'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        target.tvQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTip, "field 'tvQrCodeTip'", TextView.class);
        target.clQrCodeView = Utils.findRequiredView(source, R.id.clQrCodeView, "field 'clQrCodeView'");
        target.clHighlightQRCodeContainer = Utils.findRequiredView(source, R.id.clHighlightQRCodeContainer, "field 'clHighlightQRCodeContainer'");
        target.ivSenderGiftIcon = Utils.findRequiredViewAsType(source, R.id.ivSenderGiftIcon, "field 'ivSenderGiftIcon'", ImageView.class);
        target.ivBitmapContainer = Utils.findRequiredViewAsType(source, R.id.ivBitmapContainer, "field 'ivBitmapContainer'", ImageView.class);
        viewCloseDialog = Utils.findRequiredView(source, R.id.ivCloseDialog, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat clicks before forwarding, so a double tap
        // does not start two saves.
        viewCloseDialog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSaveShare = Utils.findRequiredView(source, R.id.ivSaveShare, "method 'onViewClicked'");
        viewSaveShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HighlightQRCodeFragment target = this.target;
        // A second unbind fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that any later call sees the bindings as already
        // released.
        this.target = null;

        target.ivHighlight = null;
        target.ivAvatar = null;
        target.tvAnchorNickname = null;
        target.tvSenderNickname = null;
        target.tvSenderGiftName = null;
        target.tvSenderDate = null;
        target.ivQrCode = null;
        target.tvQrCodeTip = null;
        target.clQrCodeView = null;
        target.clHighlightQRCodeContainer = null;
        target.ivSenderGiftIcon = null;
        target.ivBitmapContainer = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
        viewSaveShare.setOnClickListener(null);
        viewSaveShare = null;
    }
}
