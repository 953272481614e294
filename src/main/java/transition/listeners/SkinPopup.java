package transition.listeners;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DensityUtil;

/**
 * Preview of a room skin: the preview image, loaded from its URL, shown above the anchor view.
 * Touching outside closes it.
 */
public class SkinPopup extends PopupWindow {

    private static final int PREVIEW_WIDTH_DP = 160;
    private static final int PREVIEW_HEIGHT_DP = 90;

    public SkinPopup(Context context, String previewUrl) {
        ImageView previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(previewView);
        setWidth(DensityUtil.dpIntToPx(PREVIEW_WIDTH_DP));
        setHeight(DensityUtil.dpIntToPx(PREVIEW_HEIGHT_DP));
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ImgLoadUtils.loadImage(previewUrl, previewView);
    }

    /**
     * Does nothing until the anchor is attached to a window. The preview is centred over the
     * anchor and sits on its top edge.
     */
    public void show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        Rect location = new Rect();
        anchor.getGlobalVisibleRect(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location.centerX() - getWidth() / 2, location.top - getHeight());
    }
}
