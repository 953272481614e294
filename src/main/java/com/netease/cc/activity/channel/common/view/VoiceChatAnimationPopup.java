/*
 * Shows a voice recording popup over a host view with two circles. One loops a ripple that grows
 * and fades, and the other is resized by setVoiceLevel to follow the input loudness. Tapping the
 * empty area, or dismissing the popup, calls the speech listener's reset, and the delete view
 * forwards clicks to the caller's listener. Dismissal cancels the ripple and detaches its
 * listener, which showAtView reattaches before restarting the ripple.
 */
package com.netease.cc.activity.channel.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.cc.R;

import app.speech.SpeechViewListener;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

/**
 * 语音聊天动画弹层
 */
public class VoiceChatAnimationPopup extends PopupWindow {
    /**
     * Circle diameters in pixels: 100dp at the loudest level and 38dp at silence. The ripple also
     * scales from the minimum to the maximum.
     */
    private final float maxSize = DensityUtil.dpToPx(AppContext2.getApplication(), 100);
    private final float minSize = DensityUtil.dpToPx(AppContext2.getApplication(), 38);

    /**
     * Voice levels are clamped to this range of 0 to 30.
     */
    private final int maxLevel = 30;
    private final int minLevel = 0;

    /**
     * Starts at 0, so early levels of 0 or 1 cause no resize.
     */
    private int currentLevel = 0;

    private AnimationSet animationSet;
    private Animation.AnimationListener rippleListener;

    private View.OnClickListener clickListener; //右下角删除按钮监听
    private SpeechViewListener listener; //点击界面空白处监听
    private Context context;

    private ImageView regularCircleView; //快速扩散的圆圈
    private ImageView voiceCircleView; //跟随声音大小变化的圆圈
    private View deleteView; //用来取消发送删除的内容

    public VoiceChatAnimationPopup(Context context, SpeechViewListener listener, View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.listener = listener;
        this.clickListener = clickListener;
        setOnDismissListener(dismissListener);
        initView();
    }

    private void initView() {
        View view = (View) LayoutInflater.from(context).inflate(R.layout.layout_room_voice_chat_animation_popwin, null);
        regularCircleView = view.findViewById(R.id.iv_circle_regular);
        voiceCircleView = view.findViewById(R.id.iv_circle_voice);
        deleteView = view.findViewById(R.id.view_delete);

        //定义缩放动画效果
        float scale = maxSize / minSize;
        // A factor of 100 / 38, about 2.63, grows the circle from the minimum to the maximum
        // diameter around its center over 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);

        //定义透明度动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(400);
        // The fade starts as the scale ends, so one ripple lasts 1000 ms: 600 ms growing, then 400
        // ms fading out.
        alphaAnimation.setStartOffset(600);

        //把两个动画效果组合起来 延迟开始
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(rippleListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != regularCircleView) {
                    regularCircleView.startAnimation(animationSet);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != listener) {
                    listener.reset();
                }
            }
        });

        // Without a caller listener, the delete view gets no click handler.
        if (null != clickListener) {
            deleteView.setOnClickListener(clickListener);
        }

        setContentView(view);
        // A background drawable combined with outside touchability lets touches outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * 设置响度大小
     */
    public void setVoiceLevel(int level) {
        if (level > maxLevel) {
            level = maxLevel;
        }
        if (level < minLevel) {
            level = minLevel;
        }

        //避免不必要的频繁刷新
        if (Math.abs(currentLevel - level) <= 1) {
            return;
        }

        currentLevel = level;
        //当前大小
        float rate = (float) (level - minLevel) / (float) (maxLevel - minLevel);
        int size = (int) (minSize + (maxSize - minSize) * rate);
        int widthMargin = (int) ((maxSize - size) / 2);

        if (voiceCircleView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceCircleView.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            // Offsetting left and top by half the leftover space centers the circle within a
            // square of the maximum size.
            layoutParams.setMargins(widthMargin, widthMargin, 0, 0);
            voiceCircleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Centers a square popup on the host's visible rectangle, and does nothing unless the host is
     * attached to a window. If the popup would pass the right screen edge, the width is cut to the
     * space right of x; otherwise, if it would pass the bottom, the width becomes screenHeight
     * minus y. Height is always set equal to width. The ripple listener is reattached because
     * dismissal removes it.
     */
    public void showAtView(View host) {
        if (host != null && host.getWindowToken() != null) {
            int viewWidth = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_voice_chat_animation_max_width);
            int viewHeight = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_voice_chat_animation_max_height);
            Rect rect = new Rect();
            host.getGlobalVisibleRect(rect);
            int x = (rect.left + rect.right - viewWidth) / 2;
            int y = (rect.top + rect.bottom - viewHeight) / 2;
            int screenWidth = ResHelper.getScreenWidth();
            int screenHeight = ResHelper.getScreenHeight();
            int width = viewWidth;
            if (x + width > screenWidth) {
                width = screenWidth - x;
            } else if (y + viewHeight > screenHeight) {
                width = screenHeight - y;
            }
            setWidth(width);
            setHeight(width);
            showAtLocation(host, Gravity.NO_GRAVITY, x, y);
            animationSet.setAnimationListener(rippleListener);
            regularCircleView.startAnimation(animationSet);
        }
    }

    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            // Resets the speech listener, then cancels the ripple and clears its listener so
            // onAnimationEnd cannot restart it after dismissal.
            if (null != listener) {
                listener.reset();
            }

            if (null != animationSet) {
                animationSet.cancel();
                animationSet.setAnimationListener(null);
            }

            if (null != regularCircleView) {
                regularCircleView.clearAnimation();
            }
        }
    };
}
