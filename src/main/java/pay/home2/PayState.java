package pay.home2;

import com.netease.epay.sdk.base_pay.model.HomeData;

import java.util.ArrayList;
import java.util.List;

import epay.net.JsonSource;
import pay.chooser.Item;
import pay.core.PayContext;
import pay.info.AccountSwitchState;
import pay.info.BalancePayMethod;
import pay.info.BankCardStylePayMethod;
import pay.info.DeductionInfo;
import pay.info.NewCardPayMethod;
import pay.info.PrepayInfo;

/**
 * Field-for-field copy of the PayContext statics. Any field added here must be added to both
 * snapshotState and restoreState.
 */
public class PayState {
    public BalancePayMethod balanceInfo;
    public HomeData.a_2 ebankInfo;
    public DeductionInfo deduction;
    public boolean isCanSetFingerprintPay;
    public boolean isCanUseFingerprintPay;
    public boolean isOpenFingerprintPay;
    public boolean isUseFingerprintOnce;
    public JsonSource todoFingerRequest;
    public HomeData.PromoteLimitDto promoteLimitDto;
    public Item nowPayChooser;
    public String mainOrderId;
    public String mainAccountId;
    public List<String> pwdInputTimeStamps = new ArrayList<>();
    public List<String> pwdDelTimeStamps = new ArrayList<>();
    public PrepayInfo prepayInfo;
    public String lastCheckPhonePayMethodTag;
    public boolean useBankJifenAsDefault;
    public NewCardPayMethod newBindCardInfo;
    public List<BankCardStylePayMethod> firstBindCardInfos = new ArrayList<>();
    public AccountSwitchState switchAccountPermit;

    /**
     * Copies references, not contents. The two lists and all the objects are shared with
     * PayContext, so later changes to them show up in the snapshot too. The list initialisers
     * above are replaced here, so a list is null whenever its PayContext source is.
     */
    public static PayState snapshotState() {
        PayState ret = new PayState();
        ret.balanceInfo = PayContext.channel;
        ret.ebankInfo = PayContext.payInfo;
        ret.deduction = PayContext.cashier;
        ret.isCanSetFingerprintPay = PayContext.loading;
        ret.isCanUseFingerprintPay = PayContext.submitting;
        ret.isOpenFingerprintPay = PayContext.verifying;
        ret.isUseFingerprintOnce = PayContext.agreed;
        ret.todoFingerRequest = PayContext.userInfo;
        ret.promoteLimitDto = PayContext.promoteLimit;
        ret.nowPayChooser = PayContext.homeData;
        ret.mainOrderId = PayContext.orderNo;
        ret.mainAccountId = PayContext.payToken;
        ret.pwdInputTimeStamps = PayContext.bankCardList;
        ret.pwdDelTimeStamps = PayContext.cardTypeList;
        ret.prepayInfo = PayContext.selectableItem;
        ret.lastCheckPhonePayMethodTag = PayContext.bankCardNo;
        ret.useBankJifenAsDefault = PayContext.cashierShown;
        ret.newBindCardInfo = PayContext.couponInfo;
        ret.firstBindCardInfos = PayContext.payItems;
        ret.switchAccountPermit = PayContext.verifyInfo;
        return ret;
    }

    /**
     * Throws NullPointerException on a null st. Every listed static is overwritten, including with
     * nulls stored in st.
     */
    public static void restoreState(PayState st) {
        PayContext.channel = st.balanceInfo;
        PayContext.payInfo = st.ebankInfo;
        PayContext.cashier = st.deduction;
        PayContext.loading = st.isCanSetFingerprintPay;
        PayContext.submitting = st.isCanUseFingerprintPay;
        PayContext.verifying = st.isOpenFingerprintPay;
        PayContext.agreed = st.isUseFingerprintOnce;
        PayContext.userInfo = st.todoFingerRequest;
        PayContext.promoteLimit = st.promoteLimitDto;
        PayContext.homeData = st.nowPayChooser;
        PayContext.orderNo = st.mainOrderId;
        PayContext.payToken = st.mainAccountId;
        PayContext.bankCardList = st.pwdInputTimeStamps;
        PayContext.cardTypeList = st.pwdDelTimeStamps;
        PayContext.selectableItem = st.prepayInfo;
        PayContext.bankCardNo = st.lastCheckPhonePayMethodTag;
        PayContext.cashierShown = st.useBankJifenAsDefault;
        PayContext.couponInfo = st.newBindCardInfo;
        PayContext.payItems = st.firstBindCardInfos;
        PayContext.verifyInfo = st.switchAccountPermit;
    }
}
