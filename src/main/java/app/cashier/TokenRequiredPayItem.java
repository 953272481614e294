/*
 * A base for rows that need a back-pay token before paying. Subclasses supply the
 * BackPayTokenFetcher. pay fetches a token only while loginToken is empty, stores the token it
 * receives, and leaves the actual payment to BasePayOption.pay.
 */
package app.cashier;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.epay.pay.PayLimitProvider;
import com.netease.epay.sdk.base_pay.model.HomeData;
import pay.chooser.Item;
import pay.home2.TokenHolder;

public abstract class TokenRequiredPayItem extends BasePayOption implements PayLimitProvider {

    public String loginToken;

    public TokenRequiredPayItem(HomeData homeData, Item payInfo, String payMethodJson) {
        super(homeData, payInfo, payMethodJson);
    }

    public abstract BackPayTokenFetcher createBackPayFetcher();

    @Override
    public void pay(FragmentActivity activity, PayItem.PayResultCallback callback) {
        // With a stored token, pay skips the request and starts the payment at once.
        if (!TextUtils.isEmpty(loginToken)) {
            super.pay(activity, callback);
            return;
        }
        createBackPayFetcher().fetchBackPayToken(activity, new BackPayTokenFetcher.TokenCallback() {
            @Override
            public void onToken(TokenHolder holder) {
                // The payment starts before the token is stored, and later pay calls then skip the
                // fetch. If no non-empty token arrives, onToken never runs, so the payment never
                // starts and the callback gets no result.
                TokenRequiredPayItem.super.pay(activity, callback);
                loginToken = holder.token;
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return payInfo.isUseable();
    }

    /**
     * Rows of this kind are never drawn as checked, so their look depends only on isAvailable.
     */
    @Override
    public boolean isChecked() {
        return false;
    }
}
