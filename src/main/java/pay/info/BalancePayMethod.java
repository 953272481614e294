/*
 * Balance pay-method entry whose title, content and visibility come from the shared
 * PayState.channel, not from this object's own fields. The static helpers read that channel and
 * fall back to empty text or false when it is absent. Only getSkinIndex uses the instance useable
 * value, mapping certificate states to a marker drawable.
 */
package pay.info;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.netease.epay.sdk.base_pay.ResourceIds;

import epay.base.PayState;
import pay.chooser.Item;
import pay.chooser.Marker2;
import skin.SkinIndexProvider;

public class BalancePayMethod implements Item, SkinIndexProvider, Marker2 {

    /**
     * Status strings compared against useable in getSkinIndex.
     */
    public static final String NEED_INSTALL_CERTIFICATE = "NEED_INSTALL_CERTIFICATE";
    public static final String NEED_UPGRADE = "NEED_UPGRADE";
    public static final String NEED_CERTIFICATE = "NEED_CERTIFICATE";

    public String useable;
    public String amount;
    public String msg;
    public boolean display = true;
    public String couponInfo;
    public boolean needPaySign;
    public String certificateUrl;

    /**
     * Returns true when the channel balance covers the amount; a null needPayAmount means any
     * known balance passes. Example: a balance of "10.00" checked against 10 compares equal and
     * passes, but against 10.01 it fails. A non-numeric channel amount makes new BigDecimal throw
     * NumberFormatException.
     */
    public static boolean hasEnoughBalance(BigDecimal needPayAmount) {
        boolean ret = false;
        if (PayState.channel != null && PayState.channel.amount != null) {
            BigDecimal balance = new BigDecimal(PayState.channel.amount);
            if (needPayAmount == null || balance.compareTo(needPayAmount) >= 0) {
                ret = true;
            }
        }
        return ret;
    }

    public static String getBalanceLabel() {
        String amount = "";
        if (PayState.channel != null && PayState.channel.amount != null) {
            amount = PayState.channel.amount;
        }
        // An unknown balance leaves the amount slot empty, giving "余额  (余额¥)".
        return String.format("余额  (余额¥%1$s)", amount);
    }

    public static String getCurrentMsg() {
        String ret = "";
        if (PayState.channel == null) {
            return ret;
        }
        // channel.msg may itself be null, so the empty default covers only a missing channel.
        ret = PayState.channel.msg;
        return ret;
    }

    public static String getBalancePayTitle() {
        String amount = "";
        if (PayState.channel != null && PayState.channel.amount != null) {
            amount = PayState.channel.amount;
        }

        return "余额支付(余额¥" + amount + ")";
    }

    public static boolean isCurrentUsable() {
        boolean ret = false;
        if (PayState.channel != null && "USEABLE".equals(PayState.channel.useable)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public int getKind() {
        return ResourceIds.PayKinds.balance;
    }

    @Override
    public String getTitle() {
        return getBalanceLabel();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getContentId() {
        return getCurrentMsg();
    }

    @Override
    public boolean isVisible() {
        return isCurrentUsable();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getSkinIndex() {
        // The install and upgrade states share one mark. Any other state, including null, returns
        // 0 for no mark.
        if (TextUtils.equals(this.useable, NEED_INSTALL_CERTIFICATE) || TextUtils.equals(this.useable, NEED_UPGRADE)) {
            return ResourceIds.Drawables.installCertificateMark;
        } else if (TextUtils.equals(this.useable, NEED_CERTIFICATE)) {
            return ResourceIds.Drawables.needCertificateMark;
        }
        return 0;
    }
}
