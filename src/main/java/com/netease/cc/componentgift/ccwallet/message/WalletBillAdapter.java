/*
 * Feeds a RecyclerView with wallet bill entries, picking each row's layout from the entry's status
 * field: status 2 gets the bar layout and BillBarViewHolder, and any other status gets the record
 * layout and BillRecordViewHolder. A null entry counts as type 1 and so becomes a record row.
 * Entries arrive through addBills, which appends, and are wiped by clearBills; both refresh the
 * whole list. Tapping the root view of either kind of row opens WalletBillListActivity. Record
 * rows also format a type label, a source and a signed amount from the order type.
 */
package com.netease.cc.componentgift.ccwallet.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.componentgift.ccwallet.activity.WalletBillListActivity;
import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;

import cc.netease.com.componentgift.R;
import gift.wallet.GiftWalletUtil;

import java.util.ArrayList;
import java.util.List;
import app.util6.ResHelper;

public class WalletBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared against WalletBillModel.status, not order_type. Only the value 2 selects the bar
     * layout.
     */
    private static final int VIEW_TYPE_BAR = 2;

    /**
     * The rows in display order. It may hold null entries passed in through addBills, and
     * getItemViewType and the bind methods handle those.
     */
    private List<WalletBillModel> bills = new ArrayList<>();
    private Context context;

    /**
     * One listener shared by every record holder. It uses the adapter's context, which is why
     * BillRecordViewHolder is a non-static inner class.
     */
    private View.OnClickListener billListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            context.startActivity(WalletBillListActivity.intentFor(context));
        }
    };

    public WalletBillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status 2 gives the bar type, status 5 gives 5 and a record row, and a null
        // entry gives 1 and a record row.
        return bills.get(position) != null ? bills.get(position).status : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This test matches the one in onCreateViewHolder, so the cast below always meets the
        // holder class that was created for this view type.
        if (getItemViewType(position) != VIEW_TYPE_BAR) {
            if (position >= 0 && position < getItemCount()) {
                WalletBillModel model = bills.get(position);
                BillRecordViewHolder billRecordViewHolder = (BillRecordViewHolder) holder;
                billRecordViewHolder.bind(billRecordViewHolder, model);
            }
        } else {
            if (position >= 0 && position < getItemCount()) {
                WalletBillModel model = bills.get(position);
                BillBarViewHolder billBarViewHolder = (BillBarViewHolder) holder;
                // Called through the class because bind is static on BillBarViewHolder.
                BillBarViewHolder.bind(billBarViewHolder, model);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the parent while RecyclerView attaches it itself.
        if (viewType != VIEW_TYPE_BAR) {
            View view = LayoutInflater.from(context).inflate(R.layout.wallet_bill_record_item, parent, false);
            BillRecordViewHolder holder = new BillRecordViewHolder(view);
            return holder;

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.wallet_bill_bar_item, parent, false);
            BillBarViewHolder holder = new BillBarViewHolder(view);
            return holder;
        }
    }

    /**
     * A null list is ignored. Entries are appended, not replaced, so passing the same list twice
     * shows each bill twice.
     */
    public void addBills(List<WalletBillModel> dataList) {
        if (dataList == null) {
            return;
        }
        this.bills.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearBills(){
        this.bills.clear();
        notifyDataSetChanged();
    }

    /**
     * A static nested class, so it cannot reach the adapter's listener. It starts the activity
     * from the clicked view's own context instead.
     */
    public static class BillBarViewHolder extends RecyclerView.ViewHolder {
        public View.OnClickListener clickListener = (View v) -> {
            openBillList(v);
        };
        private TextView dateText;
        private TextView reasonText;

        public BillBarViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.billTime);
            reasonText = (TextView) view.findViewById(R.id.billReason);
            view.findViewById(R.id.billItemRoot).setOnClickListener(clickListener);
        }
        private static void openBillList (View v) {
            if (v.getContext() != null) {
                v.getContext().startActivity(WalletBillListActivity.intentFor(v.getContext()));
            }
        }
        public static void bind(BillBarViewHolder holder, WalletBillModel model) {
            holder.bindBar(model);
        }

        /**
         * For a null model or an unknown order type, nothing is set and the views keep their
         * current text.
         */
        private void bindBar(WalletBillModel model) {
            if (model != null && model.isValidOrderType()) {
                dateText.setText(model.update_time);
                reasonText.setText(model.reason);
            }
        }
    }

    /**
     * Non-static so that it can attach the adapter's billListClickListener.
     */
    public class BillRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView typeText;
        private TextView sourceText;
        private TextView amountText;

        public BillRecordViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.billTime);
            amountText = (TextView) view.findViewById(R.id.billAmount);
            typeText = (TextView) view.findViewById(R.id.billType);
            sourceText = (TextView) view.findViewById(R.id.billSource);
            view.findViewById(R.id.billItemRoot).setOnClickListener(billListClickListener);
        }

        public void bind(BillRecordViewHolder holder, WalletBillModel model) {
            holder.bindRecord(model);
        }

        /**
         * Order types 6 and 7 pass isValidOrderType, but they have no label here and get the empty
         * string.
         */
        private String getOrderTypeName(int orderType) {
            if (orderType == WalletBillModel.ORDER_TYPE_AWARD) {
                return ResHelper.getString4(R.string.orderTypeAward);
            } else if (orderType == WalletBillModel.ORDER_TYPE_WITHDRAW) {
                return ResHelper.getString4(R.string.orderTypeWithdraw);
            } else if (orderType == WalletBillModel.ORDER_TYPE_FEE) {
                return ResHelper.getString4(R.string.orderTypeFee);
            } else if (orderType == WalletBillModel.ORDER_TYPE_MANUAL_SETTING) {
                return ResHelper.getString4(R.string.orderTypeManualSetting);
            }
            return "";
        }

        /**
         * Sign rules: a withdraw shows -count, an award shows +count, a fee shows -fee and a
         * manual setting shows -count. For example, a withdraw with count 500 passes -500 to
         * formatYuan. For types 6 and 7, the date, type and source are set, but the amount text is
         * left untouched.
         */
        private void bindRecord(WalletBillModel model) {
            if (model != null && model.isValidOrderType()) {
                dateText.setText(model.update_time);
                typeText.setText(ResHelper.getString4(R.string.billTypeFormat, getOrderTypeName(model.order_type)));
                sourceText.setText(ResHelper.getString4(R.string.billSourceFormat, model.source));

                if (model.order_type == WalletBillModel.ORDER_TYPE_WITHDRAW) {
                    amountText.setText(GiftWalletUtil.formatYuan(-model.count));
                } else if (model.order_type == WalletBillModel.ORDER_TYPE_AWARD) {
                    amountText.setText(GiftWalletUtil.formatYuan(model.count));
                }else if (model.order_type == WalletBillModel.ORDER_TYPE_FEE) {
                    amountText.setText(GiftWalletUtil.formatYuan(-model.fee));
                }else if (model.order_type == WalletBillModel.ORDER_TYPE_MANUAL_SETTING) {
                    amountText.setText(GiftWalletUtil.formatYuan(-model.count));
                }
            }
        }
    }
}
