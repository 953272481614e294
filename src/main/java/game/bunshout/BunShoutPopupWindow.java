/*
 * Shows a shout message in a popup placed above a given view, with an arrow lined up on that
 * view's center. The constructor inflates the layout and wires dismissal, showMessage fills the
 * shout view, and showAtAnchor sizes and places the window. When the popup is dismissed, the shout
 * view's animation is stopped.
 */
package game.bunshout;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.game.plugin.bunshout.view.GameBunShoutPublicView;
import com.netease.cc.channel.R;

public class BunShoutPopupWindow extends PopupWindow {

    private View arrowView;
    private GameBunShoutPublicView shoutView;

    public BunShoutPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_game_bun_shout_popwin,
                                                                null);
        arrowView = contentView.findViewById(R.id.iv_bg_arrow);
        shoutView = contentView.findViewById(R.id.game_bun_shout_content_view);
        shoutView.setVisibility(View.VISIBLE);
        setContentView(contentView);
        // PopupWindow needs a background drawable set so that touches outside it dismiss it along
        // with setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.fade_in_fade_out);
        setOutsideTouchable(true);
        // The SVGA animation is stopped on every dismissal, so it does not keep running after the
        // popup is hidden.
        setOnDismissListener(this::onPopupDismiss);
    }

    private void onPopupDismiss() {
        if (shoutView != null) {
            shoutView.stopSvga();
        }
    }

    /**
     * Works only after the constructor has run initView, which assigns shoutView.
     */
    public void showMessage(String nickName, String content, String face) {
        shoutView.showShout(new UrlImageSpannable(nickName), content, face);
    }

    /**
     * 在 anchor 上方显示，箭头对准 anchor 的水平中心
     */
    public void showAtAnchor(View anchor) {
        // An anchor with no window token is not attached to a window; showing against it would
        // fail, so the call returns without showing anything.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        Rect offsetRect = new Rect();
        anchor.getGlobalVisibleRect(offsetRect);
        // The popup spans the full screen width, which lets the arrow's x match the anchor's
        // screen x directly.
        setWidth(ResHelper.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        final int xOffset = 0;
        // Places the popup top 85dp above the anchor's top. For example, anchor top 1000px at
        // density 2 gives 1000 − 170 = 830.
        final int yOffset = offsetRect.top - DensityUtil.dpToPx(AppContext2.getContext(), 85f);
        // Center of the anchor on screen. For example, left 100 and right 300 give x =
        // 200.
        arrowView.setX(offsetRect.centerX());
        // With NO_GRAVITY the offsets are measured from the top-left of the window, so x 0 starts
        // the popup at the left edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
    }
}
