/*
 * Shows a small popup above a gift button that either offers a jump to another room or, when the
 * current room is one of the jump targets, offers to open the gift tab. show stores the listener,
 * the model and a weak reference to the anchor, then checks canShow. It calls showAt at once, or
 * after the anchor's next layout pass if the anchor's width is still 0. showAt fills in the text
 * and icon, places the popup and its arrow from the anchor's screen rectangle, sets
 * matchedCurrentRoom and the jump index, wires the action button and schedules an automatic
 * dismiss. dismiss cancels that scheduled runnable.
 */
package com.netease.cc.gift.jumpgift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.GiftClickModel;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 点击礼物按钮跳转其他房间的提示PopupWindow
 */
public class GiftClickTipWindow extends PopupWindow {

    private Context context;
    private GiftClickModel model;
    private GiftClickListener listener;
    /**
     * Held weakly so a pending tip does not keep the anchor view alive; canShow rejects an anchor
     * that has already been collected.
     */
    private WeakReference<View> anchorRef;

    private View rootView;
    private ImageView arrowView;

    /**
     * Reset and set on every showAt, and read by the button listener and isMatchedCurrentRoom;
     * true means the action button opens the gift tab instead of jumping.
     */
    private boolean matchedCurrentRoom = false;

    /**
     * Posted with the tip's lifetime in showAt and removed in dismiss; the isShowing check makes a
     * run after the window has closed do nothing.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public GiftClickTipWindow(Context context) {
        super();
        this.context = context;
        // initViews inflates with this.context, so the field must be assigned before this call.
        initViews();
    }

    /**
     * Requires show to have set anchorRef first. Returns false when the anchor is gone, the model
     * lacks desc, icon_static or any jump, either context is null, or an Activity context is
     * finishing or destroyed. showAt relies on these checks when it reads model.jumps.
     */
    private boolean canShow() {
        if (anchorRef.get() == null) {
            return false;
        }
        if (model == null) {
            return false;
        }
        if (StringUtils.isEmpty(model.desc)) {
            return false;
        }
        if (StringUtils.isEmpty(model.icon_static)) {
            return false;
        }
        if (model.jumps == null || model.jumps.size() == 0) {
            return false;
        }

        if (anchorRef.get().getContext() == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    private void initViews() {

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_gift_click_tip, null);

        /** 对控件进行关联、赋值 */
        //文案
        descText = (TextView) rootView.findViewById(R.id.tv_tip_desc);

        //关闭按钮
        closeButton = (ImageView) rootView.findViewById(R.id.img_tip_close);

        //内容布局
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_tip_content);

        //箭头View
        arrowView = (ImageView) rootView.findViewById(R.id.img_tip_arrow);

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭直接dismiss
                dismiss();
            }
        });

        //图标
        iconView = (ImageView) rootView.findViewById(R.id.img_tip_icon);

        //按钮
        openButton = (Button) rootView.findViewById(R.id.btn_tip_action);

        // Outside touches do not close the tip; it is closed by the close button, the timer or a
        // call to dismiss.
        this.setOutsideTouchable(false);
        setContentView(rootView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置宽高自适应
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showAt(View view) {

        //获取 view 相对于整个屏幕的位置
        Rect windowVisibleDisplayFrame = new Rect();
        // Screen coordinates of the anchor's visible part; its left and top drive both the popup
        // offsets and the arrow margin.
        view.getGlobalVisibleRect(windowVisibleDisplayFrame);

        //把文案、图标填入控件
        if (StringUtils.isNotEmpty(model.desc)) {
            descText.setText(Html.fromHtml(model.desc));
        }
        ImgLoadUtils.loadImage(model.icon_static, iconView);

        //测量整个弹窗View
        rootView.measure(0, 0);
        //弹窗View宽
        int popWindowWidth = rootView.getMeasuredWidth();

        //x、y轴偏移量
        int dx, dy;


        //设置箭头位置
        RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!DeviceInfo.isLandscapeOrientation2(view.getContext())) {
            //竖屏
            dy = ResHelper.getMaxScreenSize(AppContext2.getTopActivity()) -
                    windowVisibleDisplayFrame.top;
            dx = windowVisibleDisplayFrame.left;
            // Equals anchorLeft - (screenWidth - popupWidth) + anchorWidth/2 - 3dp, the anchor's
            // centre measured from a popup whose right edge meets the screen's right edge.
            // Example: popup 300, screen 1080, anchor left 900, width 60, 3dp = 9px gives 300 -
            // 180 + 30 - 9 = 141.
            arrowLP.leftMargin = popWindowWidth
                    - (ResHelper.getMinScreenSize(AppContext2.getTopActivity()) - windowVisibleDisplayFrame.left)
                    + (view.getWidth() / 2) - DensityUtil.dpToPx(AppContext2.getContext(), 3.0F);
        } else {
            //横屏
            dy = view.getHeight() + DensityUtil.dpToPx(AppContext2.getContext(), 5.0F);
            dx = windowVisibleDisplayFrame.left;
            arrowLP.leftMargin = popWindowWidth
                    - (ResHelper.getMaxScreenSize(AppContext2.getTopActivity()) - windowVisibleDisplayFrame.left)
                    + (view.getWidth() / 2) - DensityUtil.dpToPx(AppContext2.getContext(), 5.0F);

        }

        //箭头显示在内容布局下方
        arrowLP.addRule(RelativeLayout.BELOW, contentLayout.getId());

        arrowView.setLayoutParams(arrowLP);

        //获取当前房间room_id
        int room_id = ChannelDataController.getInstance().getRoomId();
        //获取当前房间sub_channel_id
        int sub_channel_id = ChannelDataController.getInstance().getChannelId();

        int index = 0;
        // Cleared before the search so the result from a previous show never carries over.
        matchedCurrentRoom = false;

        if (model.jumps != null && model.jumps.size() > 0) {

            // A match needs both the room id and the sub-channel id to equal the current ones.
            for (GiftClickModel.Jumps jumps : model.jumps) {
                //对比判断跳转的房间成员中是否有当前房间
                if (jumps.roomid == room_id && jumps.subcid == sub_channel_id) {
                    matchedCurrentRoom = true;
                    break;
                }
            }

            if (!matchedCurrentRoom) {
                //跳转的房间成员中没有当前房间，取随机数
                index = new Random().nextInt(model.jumps.size());
            } else {
                //房间内有当前房间，记录为0
                index = 0;
            }
        }

        // Gift-tab label: the model's text, or the default string when that text is empty.
        CharSequence buttonText;
        if (StringUtils.isEmpty(model.button_open_gift_tab_text)) {
            buttonText = ResHelper.getFormattedString(R.string.text_open_gift_tab);
        } else {
            buttonText = model.button_open_gift_tab_text;
        }

        // With no match the button shows button_text, or the default jump text when it is empty;
        // with a match it shows the gift-tab label built above.
        openButton.setText(!matchedCurrentRoom ? StringUtils.isEmpty(model.button_text) ? ResHelper.getText3(
                R.string.text_tip_jump) : model.button_text : buttonText);

        // The listener captures this final copy of the index, but it reads the matchedCurrentRoom
        // field at click time.
        final int finalIndex = index;
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (matchedCurrentRoom) {
                        listener.onOpenGiftTab();
                    } else {
                        listener.onJumpSelected(model.jumps.get(finalIndex));
                    }
                }
            }
        });

        //基于anchor坐标系展示，整个坐标系显示在屏幕的左下角，所以y轴需要用高度减去
        showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, dx, dy);

        // tip_ttl counts seconds, and 0 or a negative value falls back to 30 s. Example: tip_ttl 5
        // posts the dismiss after 5000 ms.
        rootView.postDelayed(dismissRunnable, model.tip_ttl <= 0 ? 30 * 1000 : model.tip_ttl * 1000);
    }

    @Override
    public void dismiss() {
        if (rootView != null) {
            // Cancels the pending auto-dismiss so it cannot close a later showing of the same
            // window.
            rootView.removeCallbacks(dismissRunnable);
        }
        // Any exception from the platform dismiss is logged and swallowed, so callers never see
        // it.
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.warn("GiftClickTipWindow", e);
        }
    }

    /**
     * Reflects the most recent showAt; it is false before any tip has been shown.
     */
    public boolean isMatchedCurrentRoom() {
        return matchedCurrentRoom;
    }

    /**
     * 礼物按钮点击提示框
     *
     * @param view     锚点View
     * @param model    model数据
     * @param listener listener回调
     */
    public void show(View view, GiftClickModel model, GiftClickListener listener) {
        this.listener = listener;
        this.model = model;
        anchorRef = new WeakReference<>(view);
        // canShow is checked only here; the deferred path does not check it again when the posted
        // runnable runs.
        if (canShow()) {
            View anchor = anchorRef.get();
            if (anchor.getWidth() == 0) { // 宽度为0时等布局完成后再显示
                // The posted runnable holds a strong reference to the anchor until it runs.
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        showAt(anchor);
                    }
                });
            } else {
                showAt(anchor);
            }
        }
    }

    private LinearLayout contentLayout;
    private TextView descText;
    private ImageView iconView;
    private Button openButton;
    private ImageView closeButton;

    /**
     * Implemented by the caller of show. Each click fires one of the two methods, or neither if
     * the listener is null.
     */
    public interface GiftClickListener {
        void onJumpSelected(GiftClickModel.Jumps jumps);

        void onOpenGiftTab();
    }
}
