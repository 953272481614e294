/*
 * Builds a fixed-size card in code and places it over the middle of a target view. The card is a
 * cropped background image filling a frame, with two centred lines of text on top. The constructor
 * sizes and styles the window once; each show call refills the texts and image on the same views
 * and positions the window against the target's visible rectangle.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DensityUtil;

/**
 * The card announcing the hall's new top charm user: nick and update text over the update
 * background, centred on the seat layout. SolneNiaFascinateController closes it after 3 s.
 */
public class FascinateTop1Dialog extends PopupWindow {

    /**
     * Card size is given in dp and converted to pixels once in the constructor; show centres the
     * card using the pixel size from getWidth and getHeight.
     */
    private static final int CARD_WIDTH_DP = 260;
    private static final int CARD_HEIGHT_DP = 120;

    private final ImageView bgView;
    private final TextView nickView;
    private final TextView descView;

    public FascinateTop1Dialog(Context context) {
        FrameLayout root = new FrameLayout(context);
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        nickView = new TextView(context);
        nickView.setTextColor(Color.WHITE);
        content.addView(nickView);
        descView = new TextView(context);
        descView.setTextColor(Color.YELLOW);
        content.addView(descView);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setContentView(root);
        setWidth(DensityUtil.dpIntToPx(CARD_WIDTH_DP));
        setHeight(DensityUtil.dpIntToPx(CARD_HEIGHT_DP));
        // A semi-transparent black, alpha 0xCC, shows wherever the background image leaves the
        // card uncovered.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(false);
    }

    /**
     * Does nothing until the target view is attached to a window.
     */
    public void show(View targetView, String nickname, String desc, String bgUrl) {
        // showAtLocation needs the target attached to a window, so a null or detached target makes
        // the call return without setting any text.
        if (targetView == null || targetView.getWindowToken() == null) {
            return;
        }
        nickView.setText(nickname);
        descView.setText(desc);
        ImgLoadUtils.loadImage(bgUrl, bgView);
        Rect rect = new Rect();
        targetView.getGlobalVisibleRect(rect);
        // The offsets come from the target's visible rectangle. A rectangle centred at (540, 960)
        // with a 780x360 px card gives x = 540 - 390 = 150 and y = 960 - 180 = 780.
        showAtLocation(targetView, Gravity.NO_GRAVITY, rect.centerX() - getWidth() / 2,
                rect.centerY() - getHeight() / 2);
    }
}
