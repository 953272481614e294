/*
 * Adds a room-admin badge to a chat message and, on tap, a popup naming whose admin the sender is
 * and which rights that grants. create returns an interpreter only for room-admin messages.
 * handleEvent stores the admin flag, the top nickname, and a horizontal offset built from the
 * badges shown before this one. applySpans draws the badge and, when a name exists, attaches the
 * tap. The popup, popupEnabled and popupOffset are static and shared by every instance, so the
 * static helpers only act on the most recently shown popup.
 */
package com.netease.cc.activity.channel.common.chat.interpreter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.message2.ChannelMessageUtils;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;
import com.netease.cc.common.tcp.event.RoomAdminShowEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.SpanUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 房管标签
 */

public class RoomAdminInterpreter extends BaseMessageInterpreter {
    private boolean isAdmin;
    private String adminName;
    private int offset = 0;
    /**
     * Passed to UiTools.calcPopupPosition as the positioning offset for every popup.
     */
    public static int[] popupOffset;

    public static boolean popupEnabled = true;
    /**
     * Each showPopup overwrites this field, so an earlier popup that is still showing can no
     * longer be dismissed through dismissPopup.
     */
    private static PopupWindow popup;


    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (message.isRoomAdmin) {
            return new RoomAdminInterpreter();
        }
        return null;
    }

    public static void showAdminPopup(RoomAdminInterpreter interpreter, View view, String name) {
        interpreter.showPopup(view, name);
    }

    public static void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    @Override
    public String getKeyword() {
        return "[userRoomAdmin] ";
    }

    private void showPopup(View widget, String nick) {
        // With popupEnabled false, no popup opens for any instance.
        if (!popupEnabled) {
            return;
        }
        final View view = LayoutInflater.from(widget.getContext()).inflate(R.layout.pop_room_admin_layout, null);
        // The popup is created focusable and set outside-touchable with a background drawable, so
        // a tap outside it dismisses it.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView textView = (TextView) view.findViewById(R.id.pop_room_admin_text);

        // The text is the nickname, truncated by StringUtils.truncate to 7, in blue. Bold admin
        // wording follows, then the rights text in white.
        textView.setText(new SpanUtils()
                .append(StringUtils.truncate(nick, 7))
                .setForegroundColor(ResHelper.getColor2(R.color.color_4eb5ff))
                .append("的房管")
                .setBold()
                .append("拥有权限：禁言，防被踢")
                .setForegroundColor(Color.WHITE)
                .create()
        );
        final Pair<Boolean, int[]> result = UiTools.calcPopupPosition(widget, view, popupOffset);
        // The boolean from calcPopupPosition picks the arrow: true shows the down arrow and false
        // the up arrow. The popup is not shown if either result is null.
        if (result.first != null && result.second != null) {
            /* 根据上下popup来显示指向不同的箭头 */
            view.findViewById(R.id.pop_room_admin_arrow_down).setVisibility(result.first ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.pop_room_admin_arrow_up).setVisibility(!result.first ? View.VISIBLE : View.GONE);
            final int[] popupPos = result.second;
            // The computed x is replaced by 10 dp plus offset so the popup lines up with the
            // badge, while the computed y is kept. For example, an offset of 20 gives x = 30 dp in
            // pixels.
            popupPos[0] = DensityUtil.dpIntToPxRes(widget.getContext().getResources(), 10 + offset);
            popup.showAtLocation(widget, Gravity.START | Gravity.TOP, popupPos[0], popupPos[1]);
            // The show event is posted on the default EventBus only after the popup has actually
            // been placed.
            EventBus.getDefault().post(new RoomAdminShowEvent(true));
        }
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable message) {
        final androidx.core.util.Pair<Integer, Integer> keywordRange = findKeywordRange(message);
        if (keywordRange.first >= 0) {
            final Drawable drawable = ResHelper.getDrawable4(R.drawable.icon_personal_info_room_admin);
            final String hint = StringUtils.format("%s --- AppResHelper.getDrawable(R.drawable.icon_personal_info_room_admin) drawable is null!", getTag());
            /* 设置room admin 标签 */
            message = ChannelMessageUtils.setDrawableSpanOrLog(message,
                    keywordRange.first, keywordRange.second - 1, drawable, hint, highlight);
            // The tap target covers the same range as the badge and is added only when a top
            // nickname is known.
            if (StringUtils.isNotEmpty(adminName)) {
                message.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        showAdminPopup(RoomAdminInterpreter.this, widget, getAdminName(RoomAdminInterpreter.this));
                                    }
                                },
                        keywordRange.first,
                        keywordRange.second - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return message;
    }

    @Override
    public boolean isBlockingSend() {
        return isAdmin;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        isAdmin = message.isRoomAdmin;
        adminName = message.topNick;
        // The offset is reset on every call so a reused interpreter does not accumulate it. An
        // official badge adds the width of a space at 14 sp, in dp, plus 16. A president badge
        // adds that same width plus 30.
        offset = 0;
        // 按前面已有标签的宽度累加弹窗偏移
        if (message.isOfficial()) {
            offset += (DensityUtil.pxToDp(AppContext2.getContext(), UiTools.measureTextWidthAtSize(DensityUtil.spToPxContext(AppContext2.getContext(), 14.0F), " ")) + 16);
        }
        if (message.isPresident) {
            offset += (DensityUtil.pxToDp(AppContext2.getContext(), UiTools.measureTextWidthAtSize(DensityUtil.spToPxContext(AppContext2.getContext(), 14.0F), " ")) + 30);
        }
    }


    public RoomAdminInterpreter setFlags(boolean isAdmin, boolean isPresident, boolean isOfficial) {
        this.isAdmin = isAdmin;
        // The admin name is not set here, so applySpans adds no tap target unless handleEvent also
        // ran. Each set flag adds the width of a space at 14 sp, in dp, plus 16.
        offset = 0;
        // 按前面已有标签的宽度累加弹窗偏移
        if (isPresident) {
            offset += (DensityUtil.pxToDp(AppContext2.getContext(), UiTools.measureTextWidthAtSize(DensityUtil.spToPxContext(AppContext2.getContext(), 14.0F), " ")) + 16);
        }
        if (isOfficial) {
            offset += (DensityUtil.pxToDp(AppContext2.getContext(), UiTools.measureTextWidthAtSize(DensityUtil.spToPxContext(AppContext2.getContext(), 14.0F), " ")) + 16);
        }
        return this;
    }

    /**
     * Returns the top nickname stored by handleEvent, or null if handleEvent has not run.
     */
    public static String getAdminName(RoomAdminInterpreter interpreter) {
        return interpreter.adminName;
    }
}
