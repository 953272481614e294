/*
 * RecyclerView adapter that shows a list of channel messages and picks a view holder for each one
 * from its type field. onCreateViewHolder and onBindViewHolder group the types identically, so
 * each cast during binding matches the holder created for that type, and any type outside the
 * listed groups gets the default chat holder. Messages come in through setMessages or
 * clearMessages, and both trigger a full refresh. The click listener for seat holders must be set
 * before those holders are created.
 */
package app.sytavex;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.message.sytavex.viewholder.SytaVexChatMsgViewHolder;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod;

import app.roommsg.RoomMsgStyleManager;

import channel.message.ChannelMessageModel;

import viewholder.DetachableViewHolder;
import viewholders.RichTextViewHolder;
import viewholder.TeamAudioCommonViewHolder;
import viewholder.TeamAudioSeatViewHolder;
import viewholder.TeamAudioSimpleViewHolder;
import viewholders.SytaVexTicketViewHolder;

import roomevent.EventMsgClickListener;

import java.util.ArrayList;
import java.util.List;

public class SytaVexMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "SytaVexMessageAdapter";

    /**
     * Owned by the adapter. setMessages copies the elements in, so later changes to the caller's
     * list are not seen until the next call.
     */
    private List<ChannelMessageModel> messages = new ArrayList<>();

    /**
     * Read only when a seat holder is created, so setting it later does not reach holders that
     * already exist.
     */
    private EventMsgClickListener listener;

    private ClickSpanMovementMethod.SpanClickListener chatCallback;

    public SytaVexMessageAdapter(ClickSpanMovementMethod.SpanClickListener callback) {
        chatCallback = callback;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A null entry maps to 0, which no case lists, so it gets the default chat holder.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position) == null ? 0 : messages.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        ChannelMessageModel message = messages.get(position);
        if (message != null) {
            // The mapped style replaces the value stored in the model itself, not in a copy.
            message.bubbleActivityId = RoomMsgStyleManager.getInstance().mapStyleType(message.bubbleActivityId);
        }
        // These case groups must match onCreateViewHolder, or the cast fails with
        // ClassCastException.
        switch (type) {
            case 1:
            case 5:
            case 9:
                ((RichTextViewHolder) holder).bindDefault(message);
                break;
            case 2:
                ((TeamAudioSimpleViewHolder) holder).bindDefault(message);
                break;
            case 3:
                ((TeamAudioSeatViewHolder) holder).bindDefault(message);
                break;
            case 50:
                ((SytaVexTicketViewHolder) holder).bindDefault(message);
                break;
            case 17:
            case 18:
                ((TeamAudioCommonViewHolder) holder).bindDefault(message);
                break;
            default:
                ((SytaVexChatMsgViewHolder) holder).bindDefault(message);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 50 is the only type that inflates the ticket layout; all others share the channel
        // message layout.
        switch (viewType) {
            case 1:
            case 5:
            case 9:
                holder = new RichTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_audio_channel_message, parent, false));
                break;
            case 2:
                holder = new TeamAudioSimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_audio_channel_message, parent, false));
                break;
            case 3:
                TeamAudioSeatViewHolder seatHolder = new TeamAudioSeatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_audio_channel_message, parent, false));
                seatHolder.setListener(listener);
                holder = seatHolder;
                break;
            case 50:
                holder = new SytaVexTicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_audio_ticket, parent, false));
                break;
            case 17:
            case 18:
                holder = new TeamAudioCommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_audio_channel_message, parent, false));
                break;
            default:
                // Only the default holder receives the span click callback passed to the
                // constructor.
                holder = new SytaVexChatMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_audio_channel_message, parent, false), chatCallback);
                break;
        }

        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Lets holders that implement DetachableViewHolder react before the base handling runs.
        if (holder instanceof DetachableViewHolder) {
            ((DetachableViewHolder) holder).onDetached();
        }

        super.onViewDetachedFromWindow(holder);
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void setMessages(List<ChannelMessageModel> models) {
        // A null list is ignored and the current messages stay; clearMessages is the way to empty
        // the list.
        if (models == null) return;
        messages.clear();
        messages.addAll(models);
        notifyDataSetChanged();
    }

    public void setListener(EventMsgClickListener listener) {
        this.listener = listener;
    }
}
