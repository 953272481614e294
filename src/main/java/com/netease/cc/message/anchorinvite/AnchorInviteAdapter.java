/*
 * Shows a list of invitation chat messages, each row with an avatar, a nickname and the message
 * text, and opens the message's room when a row is tapped. getView inflates a row once, keeps its
 * ViewHolder in the view's tag, and rebinds the recycled row for each position. A tap goes through
 * the registered GlobalService when one exists and through EnterRoomBuilder otherwise, and a click
 * report is sent in both cases.
 */
package com.netease.cc.message.anchorinvite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.message.ChatMessage;
import app.component.ServiceRegistry;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.message.R;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import java.util.List;

public class AnchorInviteAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Held by reference with no copy; setItems does not refresh the list by itself, and null
     * counts as empty.
     */
    private List<ChatMessage> items;

    public AnchorInviteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ChatMessage getItem(int i) {
        // Out-of-range positions yield null rather than throwing; with 3 items, index 3 or -1
        // returns null.
        return i >= 0 && i < getCount() ? items.get(i) : null;
    }

    public void setItems(List<ChatMessage> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatMessage chatMessage = getItem(i);
        ViewHolder itemHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_anchor_invite, viewGroup, false);
            itemHolder = new ViewHolder(view);
            view.setTag(itemHolder);
        } else {
            // A recycled row already carries the holder that was stored in its tag when it was
            // first inflated.
            itemHolder = (ViewHolder) view.getTag();
        }
        if (itemHolder != null) {
            itemHolder.bind(chatMessage, i);
        }
        return view;
    }


    /**
     * Non-static, so bind and its click listener can use the adapter's context.
     */
    public class ViewHolder {

        private final CircleImageView avatarView;

        private final TextView nicknameView;

        private final TextView inviteContentView;

        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.avatarView = (CircleImageView) itemView.findViewById(R.id.img_anchoravatar);
            this.nicknameView = (TextView) itemView.findViewById(R.id.text_anchornickname);
            this.inviteContentView = (TextView) itemView.findViewById(R.id.text_anchorinvitecontent);
        }

        /**
         * A null message leaves the row untouched, so a recycled row keeps whatever it showed
         * before and keeps its old click listener.
         */
        public void bind(ChatMessage chatMessage, final int index) {
            if (chatMessage != null) {
                ImageLoaderUtil.loadTypedAvatar(context, avatarView, ApiConstants.cgiSignatureValue, chatMessage.portraitUrl, chatMessage.ptype);
                nicknameView.setText(chatMessage.nickname);
                inviteContentView.setText(chatMessage.message);
                final ChatMessage finalMessage = chatMessage;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                        if (globalService != null) {
                            // The join tag uses a 1-based position; the row at index 0 gets the
                            // suffix "1".
                            globalService.openLink(context, finalMessage.roomId, finalMessage.channelId, String.format("mob-kaibotongzhi-%s", index + 1));
                        } else {
                            new EnterRoomBuilder(context)
                                    .setRoomIds(finalMessage.roomId, finalMessage.channelId)
                                    .setCcid(finalMessage.cuteId)
                                    .setAnchorUid(finalMessage.uid)
                                    .setJoinType(String.format("mob-kaibotongzhi-%s", index + 1))
                                    .enter();
                        }
                        // Runs after either way of entering the room, so every tap is reported
                        // with the room and channel ids.
                        BusinessUtil.reportClick("clk_mob_4_9",
                                                 finalMessage.roomId, finalMessage.channelId);
                    }
                });
            }
        }

    }

}
