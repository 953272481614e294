/*
 * Shows a fixed-size voice chat tip popup with a fade animation, placed above and to the left of a
 * host view; the close icon dismisses it. showAboveWithOffset repeats the placement of showAbove
 * and then shifts it by caller offsets. Both methods do nothing unless the host is attached to a
 * window.
 */
package com.netease.cc.activity.channel.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.cc.R;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

/**
 * 语音聊天提示弹层
 */
public class VoiceChatTipsPopup extends PopupWindow {

    private Context context;
    private ImageView closeView;

    public VoiceChatTipsPopup(Context context) {
        super();
        this.context = context;
        initView();
    }

    private void initView() {
        View view = (View) LayoutInflater.from(context).inflate(R.layout.layout_room_voice_chat_tips_popwin, null);
        closeView = view.findViewById(R.id.iv_voice_chat_tips_close);
        closeView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        // A background drawable plus outside touchability lets a tap outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupWindow_Anim_fade_in_out);
    }

    /**
     * The popup's left edge sits 143dp left of the host's visible left edge, and its bottom sits
     * 6dp above the host's top. For example, with a host at left 300 and top 800, a height of 100
     * and 1dp = 1px, it is placed at (157, 694).
     */
    public void showAbove(View host) {
        if (host != null && host.getWindowToken() != null) {
            int viewWidth = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_voice_chat_tips_width);
            int viewHeight = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_voice_chat_tips_height);
            setWidth(viewWidth);
            setHeight(viewHeight);
            Rect rect = new Rect();
            host.getGlobalVisibleRect(rect);
            int x = rect.left - DensityUtil.dpToPx(AppContext2.getApplication(), 143);
            int y = rect.top - viewHeight - DensityUtil.dpToPx(AppContext2.getApplication(), 6);
            showAtLocation(host, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Positive offsets move the popup further left and up than showAbove would place it; negative
     * ones move it right and down.
     */
    public void showAboveWithOffset(View host, int offsetX, int offsetY) {
        if (host != null && host.getWindowToken() != null) {
            int viewWidth = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_voice_chat_tips_width);
            int viewHeight = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_voice_chat_tips_height);
            setWidth(viewWidth);
            setHeight(viewHeight);
            Rect rect = new Rect();
            host.getGlobalVisibleRect(rect);
            int x = rect.left - DensityUtil.dpToPx(AppContext2.getApplication(), 143) - offsetX;
            int y = rect.top - viewHeight - DensityUtil.dpToPx(AppContext2.getApplication(), 6) - offsetY;
            showAtLocation(host, Gravity.NO_GRAVITY, x, y);
        }
    }
}
