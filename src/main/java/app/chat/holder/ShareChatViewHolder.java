/*
 * Shows a shared card. initHelper installs a ShareCardBinder as actionHelper. bind passes the
 * content layout, the text, cover and source views, and the item's shareTicketInfo to
 * bindShareItem.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.share.ShareCardBinder;

import app.chat.ChatAdapterBean;

public class ShareChatViewHolder extends TipsChatViewHolder {

    public ImageView coverImage;
    public TextView contentText;
    public TextView sourceText;

    public ShareChatViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        coverImage = itemView.findViewById(R.id.img_cover);
        contentText = itemView.findViewById(R.id.text_content);
        sourceText = itemView.findViewById(R.id.text_source_comefrom);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Reached only for a non-null item; shareTicketInfo is passed as it is.
        actionHelper.bindShareItem(contentLayout, contentText, coverImage, sourceText, position, item.shareTicketInfo);
    }

    /**
     * Called from the base constructor, so actionHelper exists before any bind. The binder gets
     * the adapter, which is already set at that point.
     */
    @Override
    public void initHelper() {
        super.initHelper();
        actionHelper = new ShareCardBinder(adapter);
    }
}
