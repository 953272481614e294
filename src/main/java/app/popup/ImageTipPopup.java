/*
 * Shows a fixed-width image tip popup, positioned so it is right-aligned with an anchor view and
 * sits above it.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ui.common.DensityUtil;

import cc.netease.com.componentgift.R;

public class ImageTipPopup extends PopupWindow {

    private Context context;
    private ImageView tipImage;

    public ImageTipPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_image_tip, null);
        tipImage = contentView.findViewById(R.id.ivImageTip);
        setContentView(contentView);
        // This fixed 182dp width is also what showAboveAnchor subtracts to right-align the popup.
        setWidth(DensityUtil.dpIntToPx(182));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // With outside touches turned off, the popup stays open when the user taps elsewhere.
        setOutsideTouchable(false);
    }

    public void showAboveAnchor(View anchor) {
        // Does nothing until the anchor has a window token, because showAtLocation needs that
        // token to attach the popup.
        if (anchor != null && anchor.getWindowToken() != null) {
            Rect location = new Rect();
            anchor.getGlobalVisibleRect(location);
            // Uses the anchor's visible on-screen rectangle. Example at 3x density: right=900
            // gives x = 900 - 546 = 354, and y = top - 225, so the popup's top starts 75dp above
            // the anchor.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location.right - getWidth(), location.top - DensityUtil.dpIntToPx(75));
        }
    }

}
