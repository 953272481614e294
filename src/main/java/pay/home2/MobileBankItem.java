package pay.home2;

import com.netease.epay.sdk.base_pay.model.HomeData;

import pay.res.PayResources;

/**
 * Fixed title, icon resource and subtitle text.
 */
public class MobileBankItem extends HomeData.a_2.b_2 {
    @Override
    public String getTitle() {
        return "手机网银支付"; // "手机网银支付"
    }

    @Override
    public int d() {
        return PayResources.Drawable.MOBILE_EBANK_ICON;
    }

    @Override
    public String f() {
        return "建议开通过网银的用户使用"; // "建议开通过网银的用户使用"
    }
}
