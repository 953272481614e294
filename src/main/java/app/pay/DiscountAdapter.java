/*
 * Backs a list widget with installment coupons: each row shows the coupon's discountName and a
 * check icon chosen from its isMark flag. A row click asks the owning CouponSelectFragment to
 * reset check icons, reports the position to the listener when it differs from selectedIndex, and
 * redraws every row. The click handler never writes selectedIndex itself; only setItems,
 * clearSelection or outside code (the field is public) change it.
 */
package app.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base_pay.model.InstallmentInfo.InstallmentCoupon;
import com.netease.epay.sdk.pay.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    /**
     * Null until setItems runs; getItem and getCount treat null as an empty list.
     */
    private List<InstallmentCoupon> discounts = null;
    private DiscountAdapter.OnDiscountSelectedListener selectionListener;
    /**
     * -1 means no coupon is selected; clearSelection tests for this value.
     */
    public int selectedIndex = -1;
    private CouponSelectFragment owner;

    public DiscountAdapter(CouponSelectFragment fragment) {
        owner = fragment;
    }

    @Override
    public InstallmentCoupon getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (discounts == null || discounts.size() <= position) return null;
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does nothing when nothing is selected; otherwise clears isMark on the selected coupon,
     * resets the index and reports -1 so the listener learns the selection is empty. It does not
     * redraw rows by itself.
     */
    public void clearSelection() {
        if (selectedIndex != -1) {
            discounts.get(selectedIndex).isMark = false;
            selectedIndex = -1;
            if (selectionListener != null)
                selectionListener.onSelected(-1);
        }
    }

    public void setSelectionListener(@Nullable DiscountAdapter.OnDiscountSelectedListener listener) {
        selectionListener = listener;
    }

    public void setItems(List<InstallmentCoupon> arrayList, int defaultIndex) {
        // A null list becomes an empty list. A non-null list is kept by reference, so isMark
        // changes made here are seen by the caller's list. defaultIndex is stored without a range
        // check.
        discounts = arrayList == null ? new ArrayList<>() : arrayList;
        selectedIndex = defaultIndex;
    }

    @Override
    public int getCount() {
        return discounts == null ? 0 : discounts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DiscountAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_discount, null);
            holder = new ViewHolder();
            holder.row = (LinearLayout) convertView.findViewById(R.id.ll_discount_item);

            holder.label = (TextView) convertView.findViewById(R.id.tv_discount_label);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.iv_discount_check);
            holder.divider = convertView.findViewById(R.id.discount_divider);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag, so findViewById runs only once per
            // inflated row.
            holder = (DiscountAdapter.ViewHolder) convertView.getTag();
        }

        final InstallmentCoupon discount = discounts.get(position);
        // The icon follows each coupon's isMark flag, not selectedIndex.
        holder.checkMark.setBackgroundResource(discount.isMark ? R.drawable.epaysdk_coupon_selected : R.drawable.epaysdk_coupon_unselected);
        holder.label.setText(discount.discountName);

        // A fresh listener is set on every bind, so a recycled row always reports the position it
        // shows now.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.resetCheckIcon();
                // Clicking the row that already matches selectedIndex skips the listener but still
                // redraws.
                if (selectedIndex != position) {
                    if (selectionListener != null)
                        selectionListener.onSelected(position);
                }
                notifyDataSetChanged();
            }
        });
        // Both branches are needed because rows are recycled: with 3 items, the row hidden at
        // position 2 can come back at position 0 and must show its divider again.
        if (position == getCount() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        return convertView;
    }

    public static class ViewHolder {
        public LinearLayout row;
        public TextView label;
        public ImageView checkMark;
        public View divider;


    }


    /**
     * Receives the clicked position, or -1 from clearSelection.
     */
    public interface OnDiscountSelectedListener {
        void onSelected(int position);
    }
}
