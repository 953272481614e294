/*
 * Routes a click on a payment item to a listener that is picked once from the item's type and its
 * useable status string. A Card marked as not supported by the paygate gets a resolve listener. A
 * BalancePayMethod gets one of three listeners chosen by its status, and the link case receives
 * its certificate URL. Any other item or status leaves no delegate, so clicks do nothing.
 */
package app.pay;

import android.text.TextUtils;
import android.view.View;

import com.netease.epay.sdk.base.model.Card;

import pay.chooser.Item;
import pay.info.BalancePayMethod;

/**
 * card click handler
 */
public class CardClickHandler implements View.OnClickListener {

    public Item item;

    private View.OnClickListener delegate;

    public CardClickHandler(Item item) {
        this.item = item;
        // The delegate is fixed here, so reassigning item or changing its status later does not
        // change which listener runs.
        this.delegate = createDelegate(item);
    }

    private View.OnClickListener createDelegate(Item item) {
        if (item instanceof Card) {
            Card card = (Card) item;
            if (TextUtils.equals(card.useable, "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE")) {
                return new CardResolveClickListener(card);
            }
        } else if (item instanceof BalancePayMethod) {
            BalancePayMethod balanceInfo = (BalancePayMethod) item;
            String useable = balanceInfo.useable;
            if (TextUtils.equals("NEED_INSTALL_CERTIFICATE", useable)) {
                return new BalanceResolveListener(balanceInfo);
            } else if (TextUtils.equals("NEED_UPGRADE", useable)) {
                return new BalanceResolveClickListener(balanceInfo);
            } else if (TextUtils.equals("NEED_CERTIFICATE", useable)) {
                return new LinkClickListener(balanceInfo.certificateUrl);
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }
    }
}
