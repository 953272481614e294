/*
 * Entry with a fixed title and subtitle that uses the default bank drawable as its logo; other
 * behaviour comes from MoreEbank.
 */
package pay.home2;

import com.netease.epay.sdk.base_pay.model.HomeData;

import epay.config.ResourceIds;

public class MobileBankItem extends HomeData.EbankInfo.MoreEbank {
    @Override
    public String getTitle() {
        return "手机网银支付"; // "手机网银支付"
    }

    @Override
    public int getLogoRes() {
        return ResourceIds.DrawableIds.epaysdk_icon_bank_default;
    }

    @Override
    public String getSubtitleText() {
        return "建议开通过网银的用户使用"; // "建议开通过网银的用户使用"
    }
}
