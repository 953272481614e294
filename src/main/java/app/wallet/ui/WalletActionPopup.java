/*
 * Shows a small wallet popup menu whose items open the bill list, a balance action, an
 * introduction page and, optionally, the withdraw record. The constructor inflates the menu, sizes
 * it and wires each item to onClick. onClick picks the target from the clicked view's id and then
 * dismisses the popup. The balance item's label is set only in refreshBalanceHint, while its click
 * target is chosen from the wallet's bound state at click time. If that state changes while the
 * popup exists, the label stays stale until refreshBalanceHint runs again.
 */
package app.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.componentgift.ccwallet.activity.WalletBillListActivity;
import com.netease.cc.componentgift.ccwallet.activity.WalletBonusWithdrawActivity;
import com.netease.cc.componentgift.ccwallet.activity.WalletUnbindAlipayActivity;
import com.netease.cc.componentgift.ccwallet.activity.WithdrawRecordActivity;

import com.netease.cc.R;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import gift.wallet.GiftWalletUtil;
import login.tcp2.Router;
import com.netease.cc.constants.ApiConstants;

/**
 * 余额动作弹出框(账单,绑定)
 */
public class WalletActionPopup extends PopupWindow implements View.OnClickListener {

    private TextView balanceHint;
    /**
     * When false, the exchange record item and its divider are hidden and never get a click
     * listener.
     */
    private boolean showWithdrawRecord;
    private Context context;

    public WalletActionPopup(Context context, boolean showWithdrawRecord) {
        this.context = context;
        this.showWithdrawRecord = showWithdrawRecord;
        View view = View.inflate(context, R.layout.popup_wallet_action, null);
        setContentView(view);
        // Fixed width of 90 dp, converted to pixels for this context; the height follows the
        // content.
        setWidth(DensityUtil.dpToPx(this.context, 90f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        bindViews(view);
    }

    private void bindViews(View view) {
        TextView tvBill = view.findViewById(R.id.tx_bill);
        balanceHint = view.findViewById(R.id.balance_hint);
        TextView introduction = view.findViewById(R.id.introduction);
        setBackgroundDrawable(ResHelper.getDrawable4(R.drawable.bg_wallet_action_popup));

        tvBill.setOnClickListener(this);
        balanceHint.setOnClickListener(this);
        introduction.setOnClickListener(this);
        // Runs after balanceHint is assigned, so the first label already matches the current bound
        // state.
        refreshBalanceHint();

        TextView exchangeRecord = view.findViewById(R.id.exchange_record);
        if (showWithdrawRecord) {
            exchangeRecord.setOnClickListener(this);
        } else {
            exchangeRecord.setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    /**
     * 余额提示,钱包绑定/解绑状态下区分展示
     */
    public void refreshBalanceHint() {
        // Returns quietly if the inflated layout has no balance_hint view.
        if (balanceHint == null) {
            return;
        }
        if (GiftWalletUtil.isWalletBound()) {
            balanceHint.setText(ResHelper.getString4(R.string.gift_wallet_bound_unbind_balance));
        } else {
            balanceHint.setText(ResHelper.getString4(R.string.unbind_balance));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tx_bill) {
            context.startActivity(WalletBillListActivity.intentFor(context));
        } else if (id == R.id.balance_hint) {
            // A bound wallet opens the unbind screen; otherwise the bonus withdraw screen opens
            // with the flag true. The state is read again here, not taken from the label.
            if (GiftWalletUtil.isWalletBound()) {
                context.startActivity(WalletUnbindAlipayActivity.intentFor(context));
            } else {
                context.startActivity(WalletBonusWithdrawActivity.intentFor(context, true));
            }
        } else if (id == R.id.introduction) {
            // Starts from the top fragment activity rather than the popup's own context, passing
            // the introduction address under the key linkurl.
            Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb")
                    .putString("linkurl", ApiConstants.WALLET_INTRODUCTION_URL).start();
        } else if (id == R.id.exchange_record) {
            context.startActivity(new Intent(context, WithdrawRecordActivity.class));
        }
        // Every click closes the popup after starting any target, including a click from an id
        // that matched no branch.
        dismiss();
    }
}
