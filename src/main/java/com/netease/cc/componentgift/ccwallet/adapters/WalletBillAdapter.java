/*
 * Shows wallet bills in a RecyclerView with two row layouts. An item whose status is 2 gets the
 * banner row, which has a link that routes to a web page. Every other item gets the regular bill
 * row, with a type label, a signed amount and a balance. Each model's status is read as its view
 * type, so onCreateViewHolder and onBindViewHolder must test the same value. addBills appends a
 * page, re-marks month headers across the whole list and refreshes every row. Both row kinds tag
 * their view with the bound model so a scrolling host can read it back.
 */
package com.netease.cc.componentgift.ccwallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;
import com.netease.cc.constants.ApiConstants;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import gift.wallet.GiftWalletUtil;

import app.util6.ResHelper;

import login.tcp2.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the bill list and hands each row the model at its position; the list is mutated only
 * through addBills and clearBills, each followed by a full data-set refresh.
 */
public class WalletBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Banner row holder: beside the optional month header it shows only the reason and the update
     * time, with no amount or balance.
     */
    public static class BannerBillViewHolder extends RecyclerView.ViewHolder {

        private View headerLayout;
        private TextView monthText;
        private TextView linkText;
        private TextView reasonText;
        private TextView timeText;

        public BannerBillViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(R.id.layout_month_header);
            monthText = (TextView) view.findViewById(R.id.tv_month);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            linkText = (TextView) view.findViewById(R.id.tv_link);
            reasonText = (TextView) view.findViewById(R.id.tv_reason);
            // The listener is attached once per holder, not on every bind, because the target URL
            // is a constant that does not depend on the bound bill; it launches from the top
            // fragment activity rather than from the row's own context.
            linkText.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View view2) {
                    Router.createForClassName(AppContext.getTopFragmentActivity(), "bannerweb").putString("linkurl", ApiConstants.BILL_LINK_URL).start();
                }
            });
        }

        public static void bind(BannerBillViewHolder bannerBillViewHolder, WalletBillModel walletBillModel) {
            bannerBillViewHolder.bindModel(walletBillModel);
        }

        private void bindModel(WalletBillModel walletBillModel) {
            this.reasonText.setText(walletBillModel.reason);
            this.timeText.setText(walletBillModel.update_time);
            // Holders are recycled, so the else branch must hide the header explicitly, otherwise
            // a reused view would keep the header of the row it showed before.
            if (walletBillModel.mIsShowHeader) {
                this.headerLayout.setVisibility(0);
                int updateTimeMonth = walletBillModel.getUpdateTimeMonth();
                String[] stringArray = ResHelper.getStringArray2(R.array.wallet_bill_months);
                // The month value is used as a 0-based index into the month names, e.g. 0 picks
                // the first name; if the array is null or the index falls outside it, the month
                // text is left untouched.
                if (stringArray != null && updateTimeMonth >= 0 && updateTimeMonth < stringArray.length) {
                    this.monthText.setText(stringArray[updateTimeMonth]);
                }
            } else {
                this.headerLayout.setVisibility(8);
            }
            // The tag lets the fragment's scroll listener recover the model from whichever view
            // sits under its sticky header.
            this.itemView.setTag(walletBillModel);
        }
    }

    /**
     * Regular bill row holder; the type, count and balance texts all depend on order_type.
     */
    public static class BillItemViewHolder extends RecyclerView.ViewHolder {

        private TextView balanceText;
        private TextView countText;
        private View headerLayout;
        private ImageView iconView;
        private TextView monthText;
        private TextView timeText;
        private TextView typeText;

        public BillItemViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(R.id.layout_month_header);
            monthText = (TextView) view.findViewById(R.id.tv_month);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            balanceText = (TextView) view.findViewById(R.id.tv_balance);
            countText = (TextView) view.findViewById(R.id.tv_count);
        }

        public static void bind(BillItemViewHolder billItemViewHolder, WalletBillModel walletBillModel) {
            billItemViewHolder.bindModel(walletBillModel);
        }

        /**
         * A balance is shown only for order types 1, 2, 6, 7 and 8. Type 3 (the fee row the
         * fragment derives) and unknown types get an empty string, so a recycled view does not
         * keep an old balance.
         */
        private void bindBalance(WalletBillModel walletBillModel) {
            int i11 = walletBillModel.order_type;
            if (i11 == 1 || i11 == 2 || i11 == 7 || i11 == 6 || i11 == 8) {
                this.balanceText.setText(ResHelper.getString4(R.string.text_wallet_bill_balance, GiftWalletUtil.formatRmb(walletBillModel.balance_withtax)));
            } else {
                this.balanceText.setText("");
            }
        }

        private void bindCount(WalletBillModel walletBillModel) {
            String format;
            TextView textView = this.countText;
            // The null checks let a layout without a count view, or a null model, skip this step.
            if (textView != null && walletBillModel != null) {
                int i11 = walletBillModel.order_type;
                // Types 1 and 6 add count_withtax, while 2, 7 and 8 subtract it. Type 3 subtracts
                // fee plus tax instead, so fee 2 and tax 1 give "-" followed by formatRmb(3). Any
                // other type shows an empty string.
                if (i11 == 1) {
                    format = String.format("+%s", GiftWalletUtil.formatRmb(walletBillModel.count_withtax));
                } else if (i11 == 2) {
                    format = String.format("-%s", GiftWalletUtil.formatRmb(walletBillModel.count_withtax));
                } else if (i11 == 3) {
                    format = String.format("-%s", GiftWalletUtil.formatRmb(walletBillModel.fee + walletBillModel.tax));
                } else if (i11 == 6) {
                    format = String.format("+%s", GiftWalletUtil.formatRmb(walletBillModel.count_withtax));
                } else if (i11 != 7 && i11 != 8) {
                    format = "";
                } else {
                    format = String.format("-%s", GiftWalletUtil.formatRmb(walletBillModel.count_withtax));
                }
                textView.setText(format);
            }
        }

        private void bindType(WalletBillModel walletBillModel) {
            String format;
            TextView textView = this.typeText;
            if (textView != null && walletBillModel != null) {
                // The source suffix is added only when source is non-empty, e.g. source "X" turns
                // the type label into the label followed by "—X"; an empty source leaves the bare
                // label.
                String format2 = StringUtils.isEmpty(walletBillModel.source) ? "" : String.format("—%s", walletBillModel.source);
                int i11 = walletBillModel.order_type;
                if (i11 == 1) {
                    format = String.format("%s%s", ResHelper.getString4(R.string.text_wallet_bill_order_type_1), format2);
                } else if (i11 == 2) {
                    format = String.format("%s%s", ResHelper.getString4(R.string.text_wallet_bill_order_type_2), format2);
                } else if (i11 == 3) {
                    format = String.format("%s%s", ResHelper.getString4(R.string.text_wallet_bill_order_type_3), format2);
                } else if (i11 == 6) {
                    format = String.format("%s%s", ResHelper.getString4(R.string.text_wallet_bill_order_type_6), format2);
                } else if (i11 == 7) {
                    format = String.format("%s%s", ResHelper.getString4(R.string.text_wallet_bill_order_type_7), format2);
                } else if (i11 != 8) {
                    format = "";
                } else {
                    format = String.format("%s%s", ResHelper.getString4(R.string.text_wallet_bill_order_type_8), format2);
                }
                textView.setText(format);
            }
        }

        /**
         * Each bind step overwrites its own view on every call, which keeps recycled rows free of
         * the previous bill's text.
         */
        private void bindModel(WalletBillModel walletBillModel) {
            bindType(walletBillModel);
            bindCount(walletBillModel);
            bindBalance(walletBillModel);
            this.timeText.setText(walletBillModel.update_time);
            if (walletBillModel.mIsShowHeader) {
                this.headerLayout.setVisibility(0);
                int updateTimeMonth = walletBillModel.getUpdateTimeMonth();
                String[] stringArray = ResHelper.getStringArray2(R.array.wallet_bill_months);
                if (stringArray != null && updateTimeMonth >= 0 && updateTimeMonth < stringArray.length) {
                    this.monthText.setText(stringArray[updateTimeMonth]);
                }
            } else {
                this.headerLayout.setVisibility(8);
            }
            this.itemView.setTag(walletBillModel);
        }
    }

    private Context context;
    private List<WalletBillModel> bills = new ArrayList();

    public WalletBillAdapter(Context context) {
        this.context = context;
    }

    // Flags the first bill of each month so that it shows the month header.
    private void markMonthHeader() {
        // With no bills there is nothing to flag.
        if (getItemCount() == 0) {
            return;
        }
        // lastMonth starts at -1, so the first bill is flagged unless its month value is also -1.
        // Months 5, 5, 4 flag the first and third bills. Flags are only ever set to true here, and
        // every call rescans all bills, so rows from earlier pages keep their flags.
        int lastMonth = -1;
        for (WalletBillModel walletBillModel : this.bills) {
            if (walletBillModel.getUpdateTimeMonth() != lastMonth) {
                lastMonth = walletBillModel.getUpdateTimeMonth();
                walletBillModel.mIsShowHeader = true;
            }
        }
    }

    /**
     * A null page is ignored. Otherwise headers are re-marked across the whole list, not just the
     * new page, and every row is refreshed.
     */
    public void addBills(List<WalletBillModel> list) {
        if (list == null) {
            return;
        }
        this.bills.addAll(list);
        markMonthHeader();
        notifyDataSetChanged();
    }

    /**
     * The fragment calls this when the month filter changes, before it requests page 1 again.
     */
    public void clearBills() {
        this.bills.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.bills.size();
    }

    @Override
    public int getItemViewType(int i11) {
        // The model's status is the view type; a null entry maps to 1, which, like every value
        // other than 2, selects the regular row.
        WalletBillModel walletBillModel = this.bills.get(i11);
        return walletBillModel != null ? walletBillModel.status : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i11) {
        // The type is worked out again from the model rather than from the holder, so the cast
        // holds only while getItemViewType still returns the value it returned when the holder was
        // created.
        if (getItemViewType(i11) != 2) {
            BillItemViewHolder billItemViewHolder = (BillItemViewHolder) viewHolder;
            // A position outside the list binds nothing and leaves the holder's old content.
            if (i11 >= 0 && i11 < this.bills.size()) {
                BillItemViewHolder.bind(billItemViewHolder, this.bills.get(i11));
                return;
            }
            return;
        }
        BannerBillViewHolder bannerBillViewHolder = (BannerBillViewHolder) viewHolder;
        if (i11 >= 0 && i11 < this.bills.size()) {
            BannerBillViewHolder.bind(bannerBillViewHolder, this.bills.get(i11));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i11) {
        // Only status 2 inflates the banner layout; all other values, including the null-model
        // default of 1, get the regular bill layout.
        if (i11 != 2) {
            return new BillItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_wallet_bill, viewGroup, false));
        }
        return new BannerBillViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_wallet_bill_banner, viewGroup, false));
    }
}
