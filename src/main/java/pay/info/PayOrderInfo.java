/*
 * Order result data: second-pay and refund-page info, success-page and biometric-guide flags, the
 * bank jifen used, and the hongbao, promotion, order, discount and precard amounts as strings,
 * plus a merchant wallet dispatcher URL.
 */
package pay.info;

import com.netease.epay.sdk.base_pay.model.SecondPayInfo;

public class PayOrderInfo {

    public SecondPayInfo secondPayInfo;
    public ObjectValidator refundPageInfo;
    public boolean shouldShowBiometricAuthPopGuide;
    public boolean isShowPaySuccessInfo = true;
    public JifenBankInfo bankJifenDto;
    public boolean isUsedHongbao;
    public String hongbaoAmount;
    public String promotionAmount;
    public String orderAmount;
    public String channelDiscountAmount;
    public String precardDeductionAmount;

    public String merchantWalletDispatcherUrl;
}
