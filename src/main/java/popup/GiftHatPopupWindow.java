/*
 * Builds in code a fixed-size card, a cropped background under a centred column of avatar, nick
 * and hat name, and shows it centred on a rectangle the caller passes. The constructor sizes and
 * styles the window once. Each show call fills the texts, starts both image loads into the same
 * views and places the window, so one instance can be shown again with new data.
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
 * The glory-hat card: the hat's background with the winner's avatar, nick and hat name, shown
 * over the middle of the seat area. The owner closes it (SolneNiaGiftNumController dismisses it
 * after 4 s).
 */
public class GiftHatPopupWindow extends PopupWindow {

    private static final int CARD_WIDTH_DP = 260;
    private static final int CARD_HEIGHT_DP = 150;
    /**
     * The avatar side is given in dp; the avatar is laid out square at this size, while the two
     * texts wrap their content below it.
     */
    private static final int AVATAR_DP = 56;

    private final ImageView bgView;
    private final ImageView avatarView;
    private final TextView nickView;
    private final TextView hatNameView;

    public GiftHatPopupWindow(Context context) {
        FrameLayout root = new FrameLayout(context);
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new ImageView(context);
        int avatarSize = DensityUtil.dpIntToPx(AVATAR_DP);
        content.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        nickView = new TextView(context);
        nickView.setTextColor(Color.WHITE);
        content.addView(nickView);
        hatNameView = new TextView(context);
        hatNameView.setTextColor(Color.YELLOW);
        content.addView(hatNameView);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setContentView(root);
        setWidth(DensityUtil.dpIntToPx(CARD_WIDTH_DP));
        setHeight(DensityUtil.dpIntToPx(CARD_HEIGHT_DP));
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        // Touches outside the card do not close it, so closing is left to whoever holds the
        // window.
        setOutsideTouchable(false);
    }

    /**
     * Does nothing until the layout view is attached to a window. viewRect is the seat area in
     * screen coordinates; the card is centred in it.
     */
    public void show(View layoutView, String nick, String hatName, String avatarUrl, String bgUrl, Rect viewRect) {
        // All three must be present, because the layout view supplies the window for
        // showAtLocation and viewRect the position; if any is missing, nothing is filled or shown.
        if (layoutView == null || layoutView.getWindowToken() == null || viewRect == null) {
            return;
        }
        nickView.setText(nick);
        hatNameView.setText(hatName);
        ImgLoadUtils.loadImage(avatarUrl, avatarView);
        ImgLoadUtils.loadImage(bgUrl, bgView);
        // Take viewRect (0, 200, 1080, 800), whose centre is (540, 500): a 780x450 px card lands
        // at x = 150, y = 275. A card larger than the rectangle gets offsets that reach past its
        // edges.
        showAtLocation(layoutView, Gravity.NO_GRAVITY, viewRect.centerX() - getWidth() / 2,
                viewRect.centerY() - getHeight() / 2);
    }
}
