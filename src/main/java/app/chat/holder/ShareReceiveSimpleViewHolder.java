/*
 * Shows a received invite card, using a PcShareFlyHolder as actionHelper. The title, description,
 * cover and tag views are filled through bindInviteItem.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.share.PcShareFlyHolder;

public class ShareReceiveSimpleViewHolder extends TipsChatViewHolder {
    public ImageView coverImage;
    public TextView titleText;
    public TextView descText;
    public ImageView tagImage;

    public ShareReceiveSimpleViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        coverImage = itemView.findViewById(R.id.img_cover_receive);
        titleText = itemView.findViewById(R.id.title_share_receive);
        descText = itemView.findViewById(R.id.text_desc_receive);
        tagImage = itemView.findViewById(R.id.img_cover_tag);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        // Unlike the other share holders, this bind does not read the item; it passes only the
        // position to bindInviteItem.
        actionHelper.bindInviteItem(contentLayout, titleText, coverImage, descText, tagImage, position);
    }

    @Override
    public void initHelper() {
        super.initHelper();
        // Replaces whatever the super call set, so this holder uses PcShareFlyHolder. It runs from
        // the base constructor, when adapter is already set.
        actionHelper = new PcShareFlyHolder(adapter);
    }
}
