/*
 * ListView adapter that shows message-center entries as rows with an icon and a title. setItems
 * copies a caller's list into the adapter's own list and notifies the view. getView builds the row
 * and chooses how the icon is loaded from the entry's viewType. clearItems empties and drops the
 * list, so getCount reports zero until setItems creates a new one.
 */
package chat.share.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.message.R;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.ViewHolder2;

import im.message.MsgCenterListBean;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageAdapter extends BaseAdapter {

    /**
     * Becomes null after clearItems; getCount checks for that and setItems recreates the list.
     */
    private List<MsgCenterListBean> items;
    private Context context;

    public ShareMessageAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MsgCenterListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list are
     * not seen until setItems runs again; a null argument makes addAll throw.
     */
    public void setItems(List<MsgCenterListBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder2 holder = ViewHolder2.create(context, convertView, root, R.layout.list_item_message_share);
        MsgCenterListBean item = items.get(position);
        int type = item.viewType;
        // viewType picks the icon: 6 loads a remote avatar from pUrl and pType, 7 shows the fixed
        // notice drawable, and every other value goes to bindAvatar.
        switch (type) {
            // icon loaded from the item's picture url
            case 6:
                ImageLoaderUtil.loadTypedAvatar(context, (ImageView) holder.getView(R.id.img_icon), ApiConstants.cgiSignatureValue, item.pUrl, item.pType);
                break;
            // fixed notice icon
            case 7:
                ((CircleImageView) holder.getView(R.id.img_icon)).setBorderColor(Color.TRANSPARENT);
                UiTools.loadImageByRes((ImageView) holder.getView(R.id.img_icon), R.drawable.img_contact_notice);
                break;
            default:
                bindAvatar(item, (CircleImageView) holder.getView(R.id.img_icon));
                break;
        }
        // Background and title are set for every type, so a reused row always gets the current
        // entry's title.
        holder.getRootView().setBackgroundResource(R.drawable.selector_group_item);
        holder.setTextString(R.id.item_title, item.title);
        return holder.getRootView();
    }

    /**
     * Clears the border, then sets a fixed drawable only for types 2 and 3; any other viewType
     * leaves the image view's current content in place.
     */
    private void bindAvatar(MsgCenterListBean item, CircleImageView imgAvatar) {
        imgAvatar.setBorderColor(Color.TRANSPARENT);
        int type = item.viewType;
        switch (type) {
            case 2:
                UiTools.loadImageByRes(imgAvatar, R.drawable.img_anchor_invite);
                break;
            case 3:
                UiTools.loadImageByRes(imgAvatar, R.drawable.img_subscribe_avatar);
                break;
        }

    }
}
