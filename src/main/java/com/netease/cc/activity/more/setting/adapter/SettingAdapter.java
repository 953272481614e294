/*
 * Shows a list of setting rows in a RecyclerView, choosing a row layout from each SettingItem's
 * viewType and filling it with one of four bind methods. onBindViewHolder first gives every row a
 * click listener that reports the item id to the OnItemClickListener, and toggle rows may then
 * replace it. Toggle rows also show a red-point tip, whose state is a boolean that KVUtils keeps
 * under the item's prefKey in the "com.netease.cc.app.setting" store. The tip is turned off by
 * writing false there, either when the user moves the toggle away from the item's checked state or
 * when the user taps the row while the tip shows. The adapter keeps its own list, filled once in
 * the constructor.
 */
package com.netease.cc.activity.more.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.kv.KVUtils;
import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.CircleProgressBar;
import com.netease.cc.widget.MarqueeTextView;

import app.ui.common.StringUtils;
import app.util6.ResHelper;

import model.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Values that SettingItem.viewType is expected to hold. onCreateViewHolder maps 0 to 2 to
     * SettingViewHolder and 3 to FloatWindowViewHolder, and any other value to Setting2ViewHolder.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_RIGHT_TEXT = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_TOGGLE = 3;

    private OnItemClickListener listener;

    /**
     * The adapter's own list, so later changes to the caller's list do not reach it; only the
     * constructor fills it.
     */
    private List<SettingItem> items = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    /**
     * A null list gives an empty adapter, and a null listener makes row clicks do nothing.
     */
    public SettingAdapter(List<SettingItem> items, OnItemClickListener listener) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
    }

    /**
     * Hides the avatar layout and fills the title and tip text before wiring the toggle and the
     * red point.
     */
    private void bindToggleItem(FloatWindowViewHolder h, SettingItem item) {
        h.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);

        h.layoutAvatar.setVisibility(View.GONE);
        h.titleText.setText(item.title);
        h.tipText.setText(item.tipText);
        // The listener is detached while setChecked runs, so binding a recycled button whose
        // state differs does not run onToggleChecked.
        h.toggleButton.setOnCheckedChangeListener(null);
        h.toggleButton.setChecked(item.checked);
        h.toggleButton.setOnCheckedChangeListener((compoundButton, b) -> onToggleChecked(item, h, compoundButton, b));
        // KVUtils returns true for a key that was never written, so a new prefKey shows the red
        // point until something stores false. While the tip shows, a tap on the row dismisses the
        // tip instead of reporting the click to the listener.
        if (item.prefKey != null && KVUtils.getBoolean("com.netease.cc.app.setting", item.prefKey, true)) {
            h.redPointIcon.setVisibility(View.VISIBLE);
            h.itemView.setOnClickListener(v -> onToggleTipDismissed(h, item, v));
        } else {
            h.redPointIcon.setVisibility(View.GONE);
            h.redPointIcon.setOnClickListener(null);
        }
    }

    private void bindDefaultItem(SettingViewHolder h, SettingItem item) {
        h.titleText.setText(item.title);
        h.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right layout and the icon with no right text.
     */
    private void bindProgressItem(SettingViewHolder h, SettingItem item) {
        h.titleText.setText(item.title);
        h.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);

        h.rightLayout.setVisibility(View.VISIBLE);
        h.rightIcon.setVisibility(View.VISIBLE);
        h.rightTitleText.setVisibility(View.GONE);
    }

    private void bindRightTextItem(SettingViewHolder h, SettingItem item) {
        h.titleText.setText(item.title);
        h.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);

        h.rightLayout.setVisibility(View.VISIBLE);
        h.rightIcon.setVisibility(item.showRightIcon ? View.VISIBLE : View.GONE);

        // With an empty rightText the progress bar shows and both the right text and rightLayout
        // are hidden, so the rightLayout line above only holds for non-empty text, which is drawn
        // in a fixed color.
        if (StringUtils.isEmpty(item.rightText)) {
            h.progressBar.setVisibility(View.VISIBLE);
            h.rightTitleText.setVisibility(View.GONE);
            h.rightLayout.setVisibility(View.GONE);
        } else {
            h.progressBar.setVisibility(View.GONE);
            h.rightLayout.setVisibility(View.VISIBLE);
            h.rightTitleText.setVisibility(View.VISIBLE);
            h.rightTitleText.setText(item.rightText);
            h.rightTitleText.setTextColor(ResHelper.getColor2(R.color.color_99000000));
        }
    }

    /**
     * Toggle handler. It forwards to the item's own listener first, then updates the
     * red-point flag.
     */
    private void onToggleChecked(SettingItem item, FloatWindowViewHolder holder, CompoundButton compoundButton, boolean b) {
        if (item.checkedListener != null) {
            item.checkedListener.onCheckedChanged(compoundButton, b);
        }

        // Example: item.checked is true and the user switches the toggle off, so b is false. The
        // stored flag becomes false, item.checked becomes false, state below reads false and the
        // red point hides.
        if (item.checked != b) {
            // 用户操作的开关和默认状态不一样，设置红点开关为false
            String prefKey = item.prefKey;
            KVUtils.setBoolean("com.netease.cc.app.setting", prefKey, false);
        }
        item.checked = b;

        // A null prefKey always counts as no tip, so rows without a key never show the red point.
        boolean state = item.prefKey != null && KVUtils.getBoolean("com.netease.cc.app.setting", item.prefKey, true);
        if (state) {
            holder.redPointIcon.setVisibility(View.VISIBLE);

        } else {
            holder.redPointIcon.setVisibility(View.GONE);
            // Once the tip is gone the row goes back to the generic click listener.
            holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
        }
    }

    /**
     * Stores false so later binds keep the tip hidden. The row keeps this listener until it is
     * bound again or the toggle changes, so further taps still do not reach the
     * OnItemClickListener.
     */
    private static void onToggleTipDismissed(FloatWindowViewHolder h, SettingItem item, View view) {
        h.redPointIcon.setVisibility(View.GONE);
        KVUtils.setBoolean("com.netease.cc.app.setting", item.prefKey, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's viewType is returned unchanged and selects the holder class in
        // onCreateViewHolder.
        SettingItem item = items.get(position);
        return item.viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingItem item = items.get(position);
        // Set before the switch so that bindToggleItem can replace it. Each bind of a recycled
        // holder resets it here first.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
        // The casts rely on onCreateViewHolder having built the holder for the same view type.
        // Types the switch does not list get no binding beyond the click listener.
        switch (getItemViewType(position)) {
            case TYPE_DEFAULT:
                bindDefaultItem((SettingViewHolder) holder, item);
                break;
            case TYPE_PROGRESS:
                bindProgressItem((SettingViewHolder) holder, item);
                break;
            case TYPE_RIGHT_TEXT:
                bindRightTextItem((SettingViewHolder) holder, item);
                break;
            case TYPE_TOGGLE:
                bindToggleItem((FloatWindowViewHolder) holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Reports only the item's id, not its position.
     */
    private void onItemClicked(SettingItem item, View view) {
        if (listener != null) {
            listener.onItemClick(item.id);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_DEFAULT, TYPE_PROGRESS and TYPE_RIGHT_TEXT share one layout and differ only in what
        // their bind methods show or hide.
        switch (viewType) {
            case TYPE_DEFAULT:
            case TYPE_PROGRESS:
            case TYPE_RIGHT_TEXT:
                return new SettingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_setting, parent, false));
            case TYPE_TOGGLE:
                return new FloatWindowViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_floatwindow_setting, parent, false));
            default: {
                return new Setting2ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_setting2, parent, false));
            }
        }
    }

    /**
     * Holder for the shared list_item_setting layout used by the three non-toggle types.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconImage;
        public TextView titleText;
        public CircleProgressBar progressBar;
        public ToggleButton toggleButton;

        public LinearLayout rightLayout;
        public TextView rightTitleText;
        public ImageView rightIcon;
        public View dividerView;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconImage = itemView.findViewById(R.id.img_icon);
            this.titleText = itemView.findViewById(R.id.text_setting_title);
            this.progressBar = itemView.findViewById(R.id.progressbar);
            this.toggleButton = itemView.findViewById(R.id.item_toggle);

            this.rightLayout = itemView.findViewById(R.id.layout_right);
            this.rightTitleText = itemView.findViewById(R.id.text_setting_right_title);
            this.rightIcon = itemView.findViewById(R.id.img_item_right);
            this.dividerView = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Holder for view types the switches do not list. It keeps no views, and nothing is bound into
     * it except the row click listener.
     */
    public static class Setting2ViewHolder extends RecyclerView.ViewHolder {

        public Setting2ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for TYPE_TOGGLE rows built from list_item_floatwindow_setting.
     */
    public static class FloatWindowViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutAvatar;
        public CircleImageView avatarImage;
        public MarqueeTextView titleText;
        public ImageView redPointIcon;
        public MarqueeTextView tipText;
        public ToggleButton toggleButton;

        public View dividerView;

        public FloatWindowViewHolder(@NonNull View itemView) {
            super(itemView);

            this.layoutAvatar = itemView.findViewById(R.id.layout_msg_avatar);
            this.avatarImage = itemView.findViewById(R.id.img_msg_avatar);
            this.titleText = itemView.findViewById(R.id.text_messagenotificationoption);
            this.redPointIcon = itemView.findViewById(R.id.icon_item_red_point);
            this.tipText = itemView.findViewById(R.id.text_messagenotificationoptiontip);
            this.toggleButton = itemView.findViewById(R.id.toggleButton);
            this.dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
