/*
 * Backs a ListView of anchor notification settings, one switch row per SettingItem. setItems
 * copies the caller's list into the adapter's own list and refreshes; getView then reuses row
 * views through a NotificationSettingHolder tag and styles rows by their fixed position. Each
 * switch shows the item's selected and enabled state and carries the item's type as its tag.
 */
package anchor.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import anchor.notification.holder.NotificationSettingHolder;

import app.util6.CollectionUtils;

import item.SettingItem;

import com.netease.cc.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播通知设置列表adapter
 */
public class AnchorNotificationAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and only ever refills it in place, so callers can keep or change
     * their own list without affecting the rows.
     */
    private List<SettingItem> items   = new ArrayList<>();
    private Context        context;

    public AnchorNotificationAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * A null or empty list leaves the current rows untouched, but the view is still told to
     * refresh.
     */
    public void setItems(List<SettingItem> setItems) {
        if(!CollectionUtils.isListEmpty(setItems)) {
            items.clear();
            items.addAll(setItems);
        }
        AnchorNotificationAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        NotificationSettingHolder holder;
        // Rows are inflated only when there is no view to recycle; a recycled view already carries
        // its holder as its tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_anchor_notification_setting, null);
            holder = new NotificationSettingHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationSettingHolder) convertView.getTag();
        }
        SettingItem item = items.get(position);
        // Row decoration depends on fixed indexes: index 3 hides its divider, index 4 shows the
        // section gap and index 5 shows the second title, so the list order must match this
        // layout.
        if(position == 3) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if(position == 4) {
            holder.sectionGap.setVisibility(View.VISIBLE);
        } else {
            holder.sectionGap.setVisibility(View.GONE);
        }

        //所有项都不显示title
        holder.titleView.setVisibility(View.GONE);

        if(position == 5) {
            holder.secondTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.secondTitleView.setVisibility(View.GONE);
        }
        
        holder.nameText.setText(item.name);
        holder.switchButton.setTag(item.type);

        // The listener is removed before setChecked so that setting a recycled switch to this
        // item's state does not fire the previous row's listener.
        holder.switchButton.setOnCheckedChangeListener(null);
        holder.switchButton.setChecked(item.selected);
        holder.switchButton.setOnCheckedChangeListener(item.count);
        holder.switchButton.setEnabled(item.enabled);
        return convertView;
    }

}
