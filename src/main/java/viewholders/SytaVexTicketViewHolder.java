/*
 * A seat-ticket chat row. It shows the pending hall's name and room ID and, on tap, asks the
 * global service to show a tip for moving to that room and channel, unless the user is already
 * there.
 */
package viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.message.sytavex.viewholder.SytaVexChatMsgViewHolder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

import app.component.ServiceRegistry;

import app.ui.common.AppContext2;

import channel.message.ChannelMessageModel;
import channel.message.ParsedSeatInfo;

import org.jetbrains.annotations.NotNull;

public class SytaVexTicketViewHolder extends SytaVexChatMsgViewHolder {

    private LinearLayout rootLayout;
    private ViewGroup ticketLayout;
    private TextView hallNameView;
    private TextView roomIdView;

    public SytaVexTicketViewHolder(@NonNull @NotNull View itemView) {
        // Passes null as the second constructor argument of the parent view holder.
        super(itemView, null);

        rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
        ticketLayout = (ViewGroup) itemView.findViewById(R.id.layout_ticket);
        hallNameView = itemView.findViewById(R.id.tv_hall_name);
        roomIdView = itemView.findViewById(R.id.tv_room_id);
    }

    @Override
    public void bindDefault(ChannelMessageModel message) {
        // Reuses the parent's bind with isRefresh false before the ticket-specific views are set.
        super.bind(message, false);

        // The dark rounded backgrounds apply only when isModeEleven is false.
        if (!ChannelDataController.getInstance().isModeEleven()) {
            rootLayout.setBackgroundResource(R.drawable.bg_40p_000000_circle_rectangle_25px);
            ticketLayout.setBackgroundResource(R.drawable.bg_40p_000000_circle_rectangle_25px);
        }
        messageText.setBackground(null);

        final ParsedSeatInfo data = message.pendingInfo;
        if (data != null) {
            hallNameView.setText(data.getName());
            roomIdView.setText("ID: " + message.pendingInfo.getRoomId());

            // The listener reads pendingInfo again at click time, from the message captured here.
            itemView.findViewById(R.id.layout_ticket).setOnClickListener(v -> onTicketClick(message, v));
        } else {
            // Texts and listener are cleared so that a recycled row keeps no ticket from an
            // earlier message.
            hallNameView.setText("");
            roomIdView.setText("");
            itemView.findViewById(R.id.layout_ticket).setOnClickListener(null);
        }
    }

    private static void onTicketClick(ChannelMessageModel message, View v) {
        final int sid = message.pendingInfo.getRoomId();
        final int ssid = message.pendingInfo.getChannelId();

        // A tap on a ticket for the room and channel already open does nothing.
        if (sid == ChannelDataController.getInstance().getRoomId() && ssid == ChannelDataController.getInstance().getChannelId()) {
            return;
        }
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.showToastTip(AppContext2.getTopActivity(), sid, ssid, "");
        }
    }
}
