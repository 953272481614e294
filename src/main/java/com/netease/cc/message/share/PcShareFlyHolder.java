/*
 * Fills a chat list item that shares a live room link: it reads the message's first text segment,
 * takes the room and channel ids from the last live-room URL match, and parses the item's JSON
 * into a PcShareFlyBean. The title, description and cover are chosen by whether that bean carries
 * info, and a click handler joins the room. Only invite items are bound; share and ticket items
 * are left unchanged. The roomId, channelId and flyBean fields are written on each bind and read
 * again by the click listener.
 */
package com.netease.cc.message.share;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatAdapterBean;
import app.chat.MessageSegment;
import app.ui.common.StringUtils;
import app.util6.ActivityStack;
import app.util6.ResHelper;
import app.component.ServiceRegistry;

import chat.share.ui.ShareItemBinder;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.share.PcShareFlyBean;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.utils.JsonModel;

import java.util.List;
import java.util.regex.Matcher;

public class PcShareFlyHolder implements ShareItemBinder {

    private PcShareFlyBean flyBean;

    private String roomId = "";
    private String channelId = "";

    private AbstractChatAdapter adapter;

    public PcShareFlyHolder(AbstractChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void bindInviteItem(View itemView, TextView title, ImageView image, TextView desc, ImageView flag,
                               final int position) {


        // A null item leaves the views as they were and sets no click listener.
        ChatAdapterBean itemData = adapter.getItem(position);
        if (itemData == null) {
            return;
        }

        List<MessageSegment> list = itemData.message.emojiList;
        // emojiList must hold at least one segment, because this get(0) runs outside the try
        // block.
        MessageSegment messageSegment = list.get(0);
        Matcher matcher = ChatTextParser.liveUrlPattern.matcher(messageSegment.getText());

        boolean isValid = false;

        try {
            // Each match overwrites roomId and channelId and parses the JSON again, so the last
            // live URL in the text wins. isValid stays false only when nothing matches.
            while (matcher.find()) {
                roomId = matcher.group(1);
                channelId = matcher.group(2);
                flyBean = JsonModel.parseObject(itemData.jsonInfo, PcShareFlyBean.class);
                isValid = true;
            }
        } catch (Exception e) {
            // A parse failure returns before any view or listener is set.
            return;
        }

        if (!isValid) {
            return;
        }

        if (flyBean != null) {
            // Without info, the title falls back to the sender's nickname when the bean's title is
            // empty; with info, the info nickname is used.
            if (flyBean.getInfo() == null) {
                if (title != null) {
                    title.setText(StringUtils.isNotEmpty(flyBean.title) ? flyBean.title : itemData.nickname);
                }
            } else {
                if (title != null) {
                    title.setText(flyBean.getInfo().nickname);
                }
            }

            if (desc != null) {
                if (flyBean.getInfo() != null) {
                    String source = messageSegment.getText();
                    //移除字符串中包含的直播间链接
                    Matcher matcher2 = ChatTextParser.liveUrlPattern.matcher(source);
                    // Every live-room URL match is cut out, so only the user's own text is left as
                    // the description.
                    while (matcher2.find()) {
                        source = source.replace(matcher2.group(), "");
                    }
                    desc.setText(source);
                } else {
                    SpannableString spannableString = new SpannableString("我在CC频道[" + roomId + "]看直播，一起来围观吧！");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResHelper.getColor2(R.color.color_0069ff));
                    // The prefix "我在CC频道[" is 7 characters long, so the colour covers exactly the
                    // room id; for room id 1234 the span runs from index 7 to 11.
                    spannableString.setSpan(foregroundColorSpan, 7, 7 + roomId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.setText(spannableString);
                }
            }

            // The image is shown only when a cover URL exists; otherwise it is hidden so no stale
            // picture from an earlier bind remains.
            if (flyBean != null && flyBean.getInfo() != null && flyBean.getInfo().getCover() != null) {
                image.setVisibility(View.VISIBLE);
                ImgLoadUtils.displayWithPlaceholder(flyBean.getInfo().getCover(), image, R.drawable.face_0);
            } else {
                image.setVisibility(View.GONE);
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The join flow needs an Activity to finish or to launch from, so other contexts
                // make the click do nothing.
                if (!(adapter.context instanceof Activity)) {
                    return;
                }

                String jumpUrl = "cc://join-room/" + roomId + "/" + channelId;
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null && ActivityStack.getInstance().hasActivityNamed(globalService.getDeviceId())) {
                    // If the running room and channel equal the shared ones, the current activity
                    // is closed instead of re-joining the same room.
                    if (String.valueOf(ChannelDataController.getInstance().getRoomId()).equals(roomId) && String.valueOf(ChannelDataController.getInstance().getChannelId()).equals(channelId)) {
                        ((Activity) adapter.context).finish();
                    } else {
                        CcSchemeParseHelper.openScheme((Activity) adapter.context, jumpUrl);
                    }
                } else {
                    CcSchemeParseHelper.openScheme((Activity) adapter.context, jumpUrl);
                }
            }
        });
    }

    @Override
    public void bindShareItem(View itemView, TextView title, ImageView image, TextView desc, int position, ShareTicketInfo shareTicketInfo) {

    }

    @Override
    public void bindTicketItem(View itemView, TextView title, ImageView image, TextView desc, ImageView flag, int position, ShareTicketInfo shareTicketInfo) {

    }
}
