/*
 * Token-based pay option that launches a flow when its activity starts. It shows a fixed title
 * string with the dto's advertising text as the subtitle, fetches back-pay tokens with
 * QuickPassRequest and reports a maximum count of 3.
 */
package app.epay.pay;

import android.app.Activity;
import android.text.TextUtils;

import app.cashier.AggregatePayLauncher;
import app.cashier.BackPayTokenFetcher;
import app.cashier.TokenRequiredPayItem;

import com.netease.epay.sdk.base.api.ServiceRegistry;
import com.netease.epay.sdk.base_pay.model.HomeData;

import epay.sdk.api.ActivityStarter;

import epayres.R;

import pay.info.AdvertisingBankPayMethod;

/**
 * 广告
 */
public class AdvertisingPayment extends TokenRequiredPayItem implements TitleProvider {
    private String advertising;

    public AdvertisingPayment(HomeData data, AdvertisingBankPayMethod dto, String requestData) {
        super(data, dto, requestData);
        // Copied once here, so later changes to dto.advertising do not reach getSubtitle.
        advertising = dto.advertising;
    }

    @Override
    public void onActivityStart(Activity activity) {
        // With an empty or null inherited loginToken, nothing is registered or launched.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        // Registration happens on every start and before the lookup, so an ActivityStarter is
        // registered by the time getService runs.
        ServiceRegistry.getInstance().register(ActivityStarter.class, new AggregatePayLauncher());
        ActivityStarter activityStarter = ServiceRegistry.getInstance().getService(ActivityStarter.class);
        activityStarter.startActivityWithMessage(activity, loginToken);
    }

    @Override
    public int getTitleResId() {
        return R.string.epaysdk___dialog_pay_scheme;
    }

    @Override
    public String getSubtitle() {
        return advertising;
    }

    @Override
    public BackPayTokenFetcher createBackPayFetcher() {
        return new QuickPassRequest();
    }

    @Override
    public int getMaxCount() {
        return 3;
    }
}
