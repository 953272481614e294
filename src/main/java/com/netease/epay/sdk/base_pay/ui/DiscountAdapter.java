/*
 * Renders discounts as groups of an ExpandableListView, with red packets from the global
 * PayState.cashier as the children of any group flagged hasChild. A group row shows its amount,
 * tag, message, deadline and check state, and greys out when the item is not usable. Tapping a
 * usable group that differs from selectedIndex reports the position through
 * OnItemSelectedListener, and every group tap redraws. Groups with more red packets than
 * collapsedChildCount show a shortened list ending in a "more" row, which sets the item's isMore
 * flag and lets the full list show.
 */
package com.netease.epay.sdk.base_pay.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.ResourceIds;
import com.netease.epay.sdk.base_pay.view.DottedLineView;

import java.util.ArrayList;
import java.util.List;

import epay.base.PayState;

import pay.info.DiscountItem;

import pay.chooser.RedPacket;

public class DiscountAdapter extends BaseExpandableListAdapter {
    private static final int ITEM_TYPE_COUNT = 1;
    /**
     * One group per entry; the list is kept by reference, and the adapter writes isMark and isMore
     * on these items.
     */
    private List<DiscountItem> items;//groupItem
    private OnItemSelectedListener listener;
    //显示3条红包。如果超过3条，则提供更多入口
    public int collapsedChildCount = 3;
    /**
     * Position of the marked group, or -1 for none; selectItem compares against it but does not
     * update it, while clearSelection resets it.
     */
    public int selectedIndex;
    /**
     * Needed only so a row's expand text can expand or collapse its own group; a null list makes
     * that tap do nothing.
     */
    private ExpandableListView listView;

    public DiscountAdapter(ExpandableListView listView, List<DiscountItem> data, int selectedIndex, OnItemSelectedListener l) {
        this.listView = listView;
        this.items = data;
        this.selectedIndex = selectedIndex;
        this.listener = l;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        final GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.discount_group_item, null, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        final DiscountItem item = items.get(groupPosition);
        // A usable group picks the expanded or plain background by isExpanded; an unusable one
        // always gets the disabled background, whatever its expansion.
        int backgroundRes = item.isUseable
                ? (isExpanded ? ResourceIds.drawable.discount_group_expanded_bg : ResourceIds.drawable.discount_group_bg)
                : ResourceIds.drawable.discount_group_disabled_bg;
        viewHolder.containerView.setBackgroundResource(backgroundRes);

        // The 10dp gap between cards is applied only when the container's layout params are
        // FrameLayout params; otherwise they stay as inflated. The first group always gets 0 so
        // the list starts flush.
        if (viewHolder.containerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.containerView.getLayoutParams();
            int topMargin = 0;
            if (groupPosition != 0) {
                topMargin = UiUtil.dpToPx(parent.getContext(), 10);
            }

            params.topMargin = topMargin;
            viewHolder.containerView.setLayoutParams(params);
        }


        // Listeners are set again on every bind, because a recycled row may have been bound to
        // another position before.
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(groupPosition);
            }
        });
        viewHolder.titleView.setText(items.get(groupPosition).name);
        viewHolder.titleView.setAlpha(item.isUseable ? 1.0f : 0.8f);
        viewHolder.tagView.setVisibility(TextUtils.isEmpty(item.tag) ? View.GONE : View.VISIBLE);
        viewHolder.tagView.setText(item.tag);
        viewHolder.expandView.setVisibility(item.isNeedExpand ? View.VISIBLE : View.GONE);
        viewHolder.expandView.setText(isExpanded ? parent.getContext().getResources().getString(ResourceIds.string.discount_collapse) : parent.getContext().getResources().getString(ResourceIds.string.discount_expand));

        // Uses the isExpanded of this bind; the list rebinds the row after an expand or collapse,
        // which refreshes both this value and the label.
        viewHolder.expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView == null) return;
                if (isExpanded) {
                    listView.collapseGroup(groupPosition);
                } else {
                    listView.expandGroup(groupPosition);
                }
            }
        });
        // Unusable items get no check icon; for the rest, the checked drawable follows the item's
        // own isMark, not selectedIndex.
        viewHolder.checkIcon.setVisibility(!item.isUseable ? View.GONE : View.VISIBLE);
        viewHolder.checkIcon.setBackgroundResource(item.isMark ? ResourceIds.drawable.discount_checked : ResourceIds.drawable.discount_unchecked);

        // Amounts starting with "¥" get a 20dp symbol and a 30dp figure in the normal typeface, so
        // "¥5" shows "¥" at 20 and "5" at 30; any other text, such as a discount label, is 19dp
        // bold throughout.
        SpannableString spannableString = new SpannableString(item.amount);
        if (item.amount.startsWith("¥")) {
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(30, true), 1, item.amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.amountView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, item.amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.amountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        viewHolder.amountView.setText(spannableString);

        viewHolder.amountView.setAlpha(item.isUseable ? 1f : 0.8f);
        viewHolder.msgView.setAlpha(item.isUseable ? 1f : 0.8f);
        viewHolder.msgView.setText(item.msg);

        // An empty deadline hides the view entirely, so the row shrinks rather than leaving a
        // blank line.
        if (TextUtils.isEmpty(item.deadline)) {
            viewHolder.deadlineView.setVisibility(View.GONE);
        } else {
            viewHolder.deadlineView.setVisibility(View.VISIBLE);
            viewHolder.deadlineView.setAlpha(!item.isUseable ? 0.8f : 1);
            viewHolder.deadlineView.setText(item.deadline);
        }

        //上色逻辑
        applyGroupState(parent, viewHolder, item.isUseable);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group with hasChild reads the same global red-packet list, and a null list gives
        // zero children.
        if (items.get(groupPosition).hasChild) {
            ArrayList<RedPacket> hongbaoList = getHongbaoList();
            if (hongbaoList == null) return 0;
            int sz = hongbaoList.size();
            // Example with collapsedChildCount 3: five packets give 4 rows (three packets plus the
            // "more" row) until isMore is set, then 5; two packets give 2 with no "more" row.
            if (sz > collapsedChildCount) {
                if (items.get(groupPosition).isMore) {
                    return sz;
                }
                return collapsedChildCount + 1;
            }
            return sz;

        } else {
            return 0;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // the last row of a collapsed group is the "more" entry
        if (isLastChild && getChildrenCount(groupPosition) > collapsedChildCount && !items.get(groupPosition).isMore) {
            // A fresh view with no tag; if the list later hands it back as convertView, the
            // null-tag branch below inflates a proper child row rather than casting it.
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.discount_more_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once set, nothing in this adapter clears isMore, so the group stays fully
                    // listed; the redraw makes getChildrenCount return the full size.
                    items.get(groupPosition).isMore = true;
                    notifyDataSetChanged();
                }
            });
            return view;
        }
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.discount_child_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            ChildViewHolder tempHolder = (ChildViewHolder) convertView.getTag();
            if (tempHolder == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.discount_child_item, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = tempHolder;
            }
        }


        ArrayList<RedPacket> hongbaoList = getHongbaoList();
        if (hongbaoList != null) {
            // childPosition indexes the global list directly; in the collapsed case it stays below
            // collapsedChildCount, because the last index goes to the "more" row above.
            RedPacket redPacket = hongbaoList.get(childPosition);
            // The mask is hidden on the last child row and shown on every other row.
            holder.maskView.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
            holder.amountView.setText("¥" + redPacket.hongbaoAmount);
            holder.deadlineView.setText(redPacket.deadline);
            holder.msgView.setText(redPacket.msg);
            applyChildState(parent, holder, redPacket.isMark);
        }
        // Recycled rows may have been the last child before, so non-last rows restore the
        // background captured when their holder was built.
        if (isLastChild) {
            convertView.setBackgroundResource(ResourceIds.drawable.discount_child_last_bg);
        } else {
            convertView.setBackground(holder.defaultBackground);
        }

        return convertView;
    }

    /**
     * Marked packets keep their normal line and text colors; all others take the disabled color,
     * and the amount's enabled state follows the same flag.
     */
    private void applyChildState(ViewGroup parent, ChildViewHolder holder, boolean isSelect) {
        holder.amountView.setEnabled(isSelect);
        holder.lineView.setLineColor(ContextCompat.getColor(parent.getContext(), isSelect ? ResourceIds.color.discount_line : ResourceIds.color.discount_disabled));
        holder.msgView.setTextColor(ContextCompat.getColor(parent.getContext(), isSelect ? ResourceIds.color.discount_title : ResourceIds.color.discount_disabled));
        holder.deadlineView.setTextColor(ContextCompat.getColor(parent.getContext(), isSelect ? ResourceIds.color.discount_subtitle : ResourceIds.color.discount_disabled));

    }

    /**
     * isNormal is the item's usability: usable items get title and subtitle colors, unusable ones
     * the disabled color, and the amount's enabled state tracks the same flag.
     */
    private void applyGroupState(ViewGroup parent, GroupViewHolder holder, boolean isNormal) {
        holder.amountView.setEnabled(isNormal);
        holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), isNormal ? ResourceIds.color.discount_title : ResourceIds.color.discount_disabled));
        holder.msgView.setTextColor(ContextCompat.getColor(parent.getContext(), isNormal ? ResourceIds.color.discount_subtitle : ResourceIds.color.discount_disabled));
        holder.deadlineView.setTextColor(ContextCompat.getColor(parent.getContext(), isNormal ? ResourceIds.color.discount_subtitle : ResourceIds.color.discount_disabled));
    }

    /**
     * Unmarks the previously selected item and resets the index to -1, then always reports -1 to
     * the listener, even if nothing was selected. It does not redraw, so the caller must refresh
     * the list.
     */
    public void clearSelection() {
        if (selectedIndex != -1) {
            items.get(selectedIndex).isMark = false;
            selectedIndex = -1;
        }
        if (listener != null) {
            listener.onItemSelected(selectedIndex);
        }
    }


    /**
     * Unusable items and the position already held in selectedIndex produce no callback. The
     * item's own state is never changed here; the redraw only shows whatever the listener changed
     * in isMark.
     */
    private void selectItem(int position) {
        final DiscountItem item = items.get(position);

        if (item.isUseable && selectedIndex != position) {
            //变更状态，通知选择的发生
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }

        notifyDataSetChanged();
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }


    /**
     * Read fresh on every call, so counts and rows follow the current cashier state. A null
     * cashier or null hongbaoInfo yields null, which callers treat as no children.
     */
    private ArrayList<RedPacket> getHongbaoList() {
        if (PayState.cashier == null) return null;
        if (PayState.cashier.hongbaoInfo == null) return null;
        return PayState.cashier.hongbaoInfo.hongbaos;
    }

    public static class GroupViewHolder {
        public View dividerView;
        public TextView titleView;
        public TextView tagView;
        public TextView expandView;
        public ImageView checkIcon;
        public TextView amountView;
        public TextView msgView;
        public TextView deadlineView;
        public RelativeLayout containerView;

        public GroupViewHolder(View itemView) {
            dividerView = itemView.findViewById(ResourceIds.id.discount_divider_line);
            titleView = itemView.findViewById(ResourceIds.id.discount_title);
            expandView = itemView.findViewById(ResourceIds.id.discount_expand);
            tagView = itemView.findViewById(ResourceIds.id.discount_tag);
            checkIcon = itemView.findViewById(ResourceIds.id.discount_check_icon);
            amountView = itemView.findViewById(ResourceIds.id.discount_amount);
            msgView = itemView.findViewById(ResourceIds.id.discount_msg);
            deadlineView = itemView.findViewById(ResourceIds.id.discount_deadline);
            containerView = itemView.findViewById(ResourceIds.id.discount_container);
        }
    }

    public static class ChildViewHolder {
        public TextView amountView;
        public TextView msgView;
        public TextView deadlineView;
        public DottedLineView lineView;
        //隐藏最后一条的view
        public View maskView;
        public Drawable defaultBackground;

        public ChildViewHolder(View itemView) {
            // Captured before any binding changes it, so getChildView can restore it on rows that
            // are no longer last.
            defaultBackground = itemView.getBackground();
            amountView = itemView.findViewById(ResourceIds.id.discount_child_amount);
            deadlineView = itemView.findViewById(ResourceIds.id.discount_deadline);
            msgView = itemView.findViewById(ResourceIds.id.discount_msg);
            lineView = itemView.findViewById(ResourceIds.id.discount_divider_line);
            maskView = itemView.findViewById(ResourceIds.id.discount_mask);
        }
    }
}
