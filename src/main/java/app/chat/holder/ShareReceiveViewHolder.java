/*
 * Shows a received share card that is either a ticket or an invite. A ShareCardBinder set in
 * initHelper does the binding. bind picks the ticket binding only when showType is 1 and ticket
 * info is present, and uses the invite binding otherwise.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.share.ShareCardBinder;

import app.chat.ChatAdapterBean;

public class ShareReceiveViewHolder extends TipsChatViewHolder {
    private ImageView coverImage;
    private TextView titleText;
    private TextView descText;
    private ImageView tagImage;

    public ShareReceiveViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        coverImage = itemView.findViewById(R.id.img_cover_receive);
        titleText = itemView.findViewById(R.id.title_share_receive);
        descText = itemView.findViewById(R.id.text_desc_receive);
        tagImage = itemView.findViewById(R.id.img_cover_tag);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // For example, showType 1 with a null shareTicketInfo, or showType 0 with ticket info,
        // both go to bindInviteItem.
        if (item.showType == 1 && item.shareTicketInfo != null) {
            actionHelper.bindTicketItem(contentLayout, titleText, coverImage, descText, tagImage,
                    position, item.shareTicketInfo);
        } else {
            actionHelper.bindInviteItem(contentLayout, titleText, coverImage, descText, tagImage, position);
        }

    }

    @Override
    public void initHelper() {
        super.initHelper();
        // Set from the base constructor before the view fields above are looked up; it needs only
        // the adapter.
        actionHelper = new ShareCardBinder(adapter);
    }
}
