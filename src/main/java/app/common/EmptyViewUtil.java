/*
 * Builds the placeholder views a list shows when it is empty, when loading failed or when no
 * protector exists, and the flip animations that show or hide them. Each create method inflates a
 * layout with no parent, fills in whatever optional image, text and click handler is supplied, and
 * returns the view for the caller to attach. startAnimation picks the show or hide animator from
 * two mode arguments and starts the chosen set immediately.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.StringUtils;
import user.session.UserDataManager;

/**
 * 空视图，网络错误视图，空守护视图工具类
 *
 */

public class EmptyViewUtil {

    /**
     * MODE_SHOW_* and MODE_HIDE_* share the values 0 and 1, so either pair can be passed to
     * startAnimation.
     */
    public static final int MODE_SHOW_START = 0;
    public static final int MODE_SHOW_END = 1;

    public static final int MODE_HIDE_START = 0;
    public static final int MODE_HIDE_END = 1;

    /**
     * 创建房间列表为空时的view
     *
     * @param context
     * @param imageId   图片上的ID号
     * @param emptyText 提示文本内容
     * @return
     */
    public static View createEmptyView(Context context, int imageId, String emptyText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a root, so the layout's own root layout params are not applied; the
        // caller supplies them when adding the view.
        View view = inflater.inflate(R.layout.fragment_room_list_empty_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_layout_image);
        TextView tvEmpty = (TextView) view.findViewById(R.id.empty_layout_notice);

        // -1 keeps the image the layout already defines; null text likewise keeps the layout's
        // text.
        if (imageId != -1) {
            imageView.setBackgroundResource(imageId);
        }
        if (emptyText != null) {
            tvEmpty.setText(emptyText);
        }
        return view;
    }

    /**
     * 生成一段动画让emptyView翻转出来，是一个旋转，缩放轮播混合的动画
     *
     * @param view 播放动画的视图
     * @return
     */
    public static AnimatorSet createShowAnimator(View view) {
        // Scale grows from 0.6 to 1 while rotationY runs from 270 to 360. The view turns in from
        // edge-on (270 looks like -90) until it faces front, all within 500 ms.
        ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1);
        ObjectAnimator yRotation = ObjectAnimator.ofFloat(view, "rotationY", 270f, 360f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(xScale, yScale, yRotation);
        animSet.setDuration(500);
        return animSet;
    }

    /**
     * 生成一段动画让emptyView翻转进入
     *
     * @param view 播放动画的视图
     * @return
     */
    public static AnimatorSet createHideAnimator(View view) {
        // Mirror of the show set: the view shrinks to 0.6 and turns from 0 to 90 degrees. It ends
        // edge-on, so it is out of sight although its visibility flag is unchanged.
        ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f);
        ObjectAnimator yRotation = ObjectAnimator.ofFloat(view, "rotationY", 0f, 90f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(xScale, yScale, yRotation);
        animSet.setDuration(500);
        return animSet;
    }

    /**
     * 创建网络错误时的view
     *
     * @param context
     * @return
     */
    public static View createNetworkErrorView(final Context context, int imageId, String errmsg, String btnMsg,
            View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.fragment_room_list_networkerror_layout, null);
        TextView button = (TextView) view.findViewById(R.id.networkerror_layout_button);
        TextView errTextView = (TextView) view.findViewById(R.id.networkerror_layout_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.networkerror_layout_image);

        // The listener is set even when null. A null listener together with no button text hides
        // the button below.
        button.setOnClickListener(clickListener);
        if (errmsg != null) {
            errTextView.setText(errmsg);
        }

        // Unlike createEmptyView, the image is loaded through UiTools.loadImageByRes instead of
        // being set as a background.
        if (imageId != -1) {
            UiTools.loadImageByRes(imageView, imageId);
        }

        // With empty btnMsg and a non-null listener, the button stays visible and keeps the
        // layout's default text.
        if (StringUtils.isNotEmpty(btnMsg)) {
            button.setText(btnMsg);
        } else {
            if (clickListener == null) {
                button.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * 创建空守护的view
     *
     * @param context
     * @param clickListener
     * @return
     */
    public static View createProtectorEmptyView(final Context context, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.view_protector_rank_list_empty, null);

        // Without a listener, the protect button keeps its layout defaults and no user check is
        // made.
        if (clickListener != null) {
            TextView tvProtect = (TextView) view.findViewById(R.id.tv_protect_anchor);
            tvProtect.setOnClickListener(clickListener);
            // The button is hidden when the user is logged in over TCP and their uid string equals
            // the session's anchor uid.
            if (UserConfig.isTcpLogin() && UserDataManager.getUidStr().equals(
                    ChannelDataController.getInstance().getSessionManager().getAnchorUid())) {
                tvProtect.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * 开始全局播放empty动画
     *
     * @param emptyView 播放动画的视图
     * @param listener  动画播放监听，如果不需要可传null
     */
    public static void startAnimation(View emptyView, Animator.AnimatorListener listener, int direction, int method) {
        AnimatorSet animSet = null;
        // Only direction MODE_SHOW_START (0) does anything. Within it, method 0 plays the show set
        // and method 1 the hide set; any other direction or method leaves animSet null, so nothing
        // runs.
        if (direction == MODE_SHOW_START) {
            if (method == MODE_SHOW_START) {
                animSet = EmptyViewUtil.createShowAnimator(emptyView);
            } else if (MODE_SHOW_END == method) {
                animSet = EmptyViewUtil.createHideAnimator(emptyView);
            }
        }

        if (animSet != null) {
            // Attached before start() so the listener also receives the start callback.
            if (listener != null) {
                animSet.addListener(listener);
            }
            animSet.start();
        }
    }
}
