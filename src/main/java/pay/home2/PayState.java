/*
 * Copies the static payment state held by epay.base.PayState into an instance and writes it back
 * later. snapshotState reads each static into one field, and restoreState assigns each field back
 * to that same static. A snapshot taken before some flow can then undo reassignments of those
 * statics made during it. The field names differ from the static names, and the pairing is set
 * only by the assignments in the two methods.
 */
package pay.home2;

import com.netease.epay.sdk.base_pay.model.HomeData;

import java.util.ArrayList;
import java.util.List;

import epay.net.JsonSource;
import pay.chooser.Item;
import pay.info.AccountSwitchState;
import pay.info.BalancePayMethod;
import pay.info.BankCardStylePayMethod;
import pay.info.DeductionInfo;
import pay.info.NewCardPayMethod;
import pay.info.PrepayInfo;

/**
 * Field-for-field copy of the epay.base.PayState statics. Any field added here must be added to both
 * snapshotState and restoreState.
 */
public class PayState {
    public BalancePayMethod balanceInfo;
    public HomeData.EbankInfo ebankInfo;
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
    /**
     * These empty lists survive only in instances built with new PayState(); restoreState on such
     * an instance puts these fresh lists into the statics.
     */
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
     * epay.base.PayState, so later changes to them show up in the snapshot too. The list initialisers
     * above are replaced here, so a list is null whenever its epay.base.PayState source is.
     */
    public static PayState snapshotState() {
        PayState ret = new PayState();
        ret.balanceInfo = epay.base.PayState.channel;
        ret.ebankInfo = epay.base.PayState.homeData;
        ret.deduction = epay.base.PayState.cashier;
        ret.isCanSetFingerprintPay = epay.base.PayState.loading;
        ret.isCanUseFingerprintPay = epay.base.PayState.submitting;
        ret.isOpenFingerprintPay = epay.base.PayState.verifying;
        ret.isUseFingerprintOnce = epay.base.PayState.agreed;
        ret.todoFingerRequest = epay.base.PayState.payInfo;
        ret.promoteLimitDto = epay.base.PayState.promoteLimit;
        ret.nowPayChooser = epay.base.PayState.userInfo;
        ret.mainOrderId = epay.base.PayState.orderNo;
        ret.mainAccountId = epay.base.PayState.payToken;
        ret.pwdInputTimeStamps = epay.base.PayState.bankCardList;
        ret.pwdDelTimeStamps = epay.base.PayState.cardTypeList;
        ret.prepayInfo = epay.base.PayState.selectableItem;
        ret.lastCheckPhonePayMethodTag = epay.base.PayState.bankCardNo;
        ret.useBankJifenAsDefault = epay.base.PayState.cashierShown;
        ret.newBindCardInfo = epay.base.PayState.couponInfo;
        ret.firstBindCardInfos = epay.base.PayState.payItems;
        ret.switchAccountPermit = epay.base.PayState.verifyInfo;
        return ret;
    }

    /**
     * Every static is overwritten, including with null or false, and a null argument throws
     * NullPointerException on the first assignment. Reassigned statics revert fully: if orderNo
     * was changed after the snapshot, it gets the old string back. The lists and objects are the
     * same instances, though, so items added to payItems after the snapshot are still there after
     * restore.
     */
    public static void restoreState(PayState st) {
        epay.base.PayState.channel = st.balanceInfo;
        epay.base.PayState.homeData = st.ebankInfo;
        epay.base.PayState.cashier = st.deduction;
        epay.base.PayState.loading = st.isCanSetFingerprintPay;
        epay.base.PayState.submitting = st.isCanUseFingerprintPay;
        epay.base.PayState.verifying = st.isOpenFingerprintPay;
        epay.base.PayState.agreed = st.isUseFingerprintOnce;
        epay.base.PayState.payInfo = st.todoFingerRequest;
        epay.base.PayState.promoteLimit = st.promoteLimitDto;
        epay.base.PayState.userInfo = st.nowPayChooser;
        epay.base.PayState.orderNo = st.mainOrderId;
        epay.base.PayState.payToken = st.mainAccountId;
        // The snapshot's list becomes the static list itself, so later edits made through either
        // one affect both.
        epay.base.PayState.bankCardList = st.pwdInputTimeStamps;
        epay.base.PayState.cardTypeList = st.pwdDelTimeStamps;
        epay.base.PayState.selectableItem = st.prepayInfo;
        epay.base.PayState.bankCardNo = st.lastCheckPhonePayMethodTag;
        epay.base.PayState.cashierShown = st.useBankJifenAsDefault;
        epay.base.PayState.couponInfo = st.newBindCardInfo;
        epay.base.PayState.payItems = st.firstBindCardInfos;
        epay.base.PayState.verifyInfo = st.switchAccountPermit;
    }
}
