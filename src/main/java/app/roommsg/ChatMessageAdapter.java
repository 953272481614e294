/*
 * RecyclerView adapter that shows a room's chat messages held in a ChatMessageList. The list
 * supplies the row count and each row's integer type. onCreateViewHolder turns that type into a
 * holder with a layout, and onBindViewHolder casts the holder back by the same type and fills it
 * with the message at that position, so the two switches must stay in step for every type. The
 * span click callback goes to the plain and bubble text holders, the event click listener goes to
 * seat holders, and detached holders that support it are notified.
 */
package app.roommsg;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.message.viewholder.BubbleMsgViewHolder;
import com.netease.cc.activity.channel.game.message.viewholder.ChatMsgViewHolder;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod.SpanClickListener;

import channel.message.ChannelMessageModel;

import viewholders.AudioCaptureViewHolder;
import viewholders.BottomMessageViewHolder;
import viewholders.ChatAuxViewHolder;
import viewholders.ChatTextViewHolder;
import viewholders.FootViewHolder;
import viewholders.HighlightPhotoViewHolder;
import viewholders.KeyboardViewHolder;
import viewholders.RichTextViewHolder;
import viewholders.SystemMsgViewHolder;
import viewholders.SytaVexTicketViewHolder;
import viewholders.ImageMsgViewHolder;
import viewholders.WeddingMomentViewHolder;

import viewholder.DetachableViewHolder;
import viewholder.TeamAudioCommonViewHolder;
import viewholder.TeamAudioSeatViewHolder;
import viewholder.TeamAudioSimpleViewHolder;

import roomevent.EventMsgClickListener;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "Room2020MessageAdapter";

    /**
     * Shared with its owner and read on every count, type and bind call; the adapter never adds or
     * removes items, so the owner must notify the adapter after changing the list.
     */
    private final ChatMessageList messageList;
    /**
     * Passed to most holders' bind; it is set to true in the constructor and nothing in this class
     * changes it.
     */
    private boolean showHeader;
    private SpanClickListener callback;
    /**
     * Read only when a type 3 holder is created, so holders made before setListener keep the value
     * they got, which may be null.
     */
    private EventMsgClickListener listener;

    public ChatMessageAdapter(ChatMessageList messageList, SpanClickListener callback) {
        this.messageList = messageList;
        this.callback = callback;
        this.showHeader = true;
    }

    @Override
    public int getItemCount() {
        return messageList.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        return messageList.getTypeAt(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is read again from the list; RecyclerView supplies a holder created for this
        // same type, which keeps the casts below valid.
        int viewType = getItemViewType(position);
        final ChannelMessageModel messageModel = messageList.getDisplayList().get(position);
        // Rewrites the bubble id on the model itself before binding. Mapped values map to
        // themselves, so rebinding gives the same result: 1 becomes 502 on the first bind and
        // stays 502 on later binds.
        messageModel.bubbleActivityId = RoomMsgStyleManager.getInstance().mapStyleType(messageModel.bubbleActivityId);
        // Each case must cast to the class that onCreateViewHolder builds for that type; a type
        // with no case here gets no bind call.
        switch (viewType) {
            case 0:
            // Type 22 has no case in onCreateViewHolder, so it falls to the default
            // ChatMsgViewHolder, which is why it can share bindDefault with type 0.
            case 22:
                ((ChatMsgViewHolder) viewHolder).bindDefault(messageModel);
                break;
            // Types 1, 5 and 9 all bind through RichTextViewHolder, matching the holder built for
            // them.
            case 1:
                 ((RichTextViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 2:
                ((TeamAudioSimpleViewHolder) viewHolder).bind(messageModel,showHeader);
                break;
            case 3:
                ((TeamAudioSeatViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 4:
                ((ImageMsgViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 5:
                ((RichTextViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 7:
                ((SystemMsgViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 9:
                ((RichTextViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            // Type 50 binds without showHeader and is created with its own ticket layout.
            case 50:
                ((SytaVexTicketViewHolder) viewHolder).bindDefault(messageModel);
                break;
            case 11:
                ((HighlightPhotoViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 12:
                ((ChatTextViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 13:
                ((KeyboardViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 14:
                ((BubbleMsgViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            // These three types share one holder class, so any difference in how they look can
            // only come from the model it receives.
            case 17:
            case 18:
            case 19:
                ((TeamAudioCommonViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 20:
                ((BottomMessageViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            // Type 21 is the footer row that ChatMessageList.replaceMessages appends; its model
            // carries footHeight.
            case 21:
                ((FootViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 23:
                ((WeddingMomentViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            case 24:
                ((ChatAuxViewHolder) viewHolder).bind(messageModel, showHeader);
                break;
            // Like types 0, 22 and 50, type 25 uses bindDefault and ignores showHeader.
            case 25:
                ((AudioCaptureViewHolder) viewHolder).bindDefault(messageModel);
                break;
        }
    }


    /**
     * Every layout is inflated with attachToRoot false, which leaves attaching to the
     * RecyclerView; the parent is passed so the layout params are resolved against it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new ChatMsgViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_2020_channel_message, viewGroup, false), this.callback);
                break;
            case 2:
                holder = new TeamAudioSimpleViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            case 3:
                TeamAudioSeatViewHolder clickableHolder = new TeamAudioSeatViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                // Only seat holders get the event click listener, and they take the field's value
                // at creation time.
                clickableHolder.setListener(listener);
                holder = clickableHolder;
                break;
            case 4:
                holder = new ImageMsgViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            // Types 5 and 1 share one case; type 9 builds the same holder in a separate case.
            case 5:
            case 1:
                holder = new RichTextViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            case 9:
                holder = new RichTextViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            case 7:
                holder = new SystemMsgViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            case 50:
                holder = new SytaVexTicketViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_team_audio_ticket, viewGroup, false));
                break;
            case 11:
                holder = new HighlightPhotoViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_msg_highlight, viewGroup, false));
                break;
            case 12:
                holder = new ChatTextViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            case 13:
                holder = new KeyboardViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            // Bubble rows use the bubble layout and, along with type 0 and the default, are the
            // only holders given the span callback.
            case 14:
                holder = new BubbleMsgViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.list_item_2020_channel_bubble_message, viewGroup, false), this.callback);
                break;
            case 17:
            case 18:
            case 19:
                holder = new TeamAudioCommonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_2020_channel_message, viewGroup, false));
                break;
            case 20:
                holder = new BottomMessageViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_bottom_notice_msg, viewGroup, false));
                break;
            case 21:
                holder = new FootViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_2020_msg_foot, viewGroup, false));
                break;
            case 23:
                // This holder gets the parent itself rather than an inflated view.
                holder = new WeddingMomentViewHolder(viewGroup);
                break;
            case 24:
                holder = new ChatAuxViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_bottom_bless_notice_msg, viewGroup, false));
                break;
            case 25:
                holder = new AudioCaptureViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cc_layout_audio_capture_chat_item, viewGroup, false));
                break;
            // Unlisted types such as 22 get the same plain holder as type 0, so their bind must
            // use only ChatMsgViewHolder methods.
            default:
                holder = new ChatMsgViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_2020_channel_message, viewGroup, false), this.callback);
                break;
        }
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only holders that implement DetachableViewHolder are told; the notification runs before
        // the superclass handling.
        if(holder instanceof DetachableViewHolder){
            ((DetachableViewHolder) holder).onDetached();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Affects only type 3 holders created after this call.
     */
    public void setListener(EventMsgClickListener listener) {
        this.listener = listener;
    }
}
