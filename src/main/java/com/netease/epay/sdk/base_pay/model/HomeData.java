package com.netease.epay.sdk.base_pay.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import epay.base.PayState;
import pay.chooser.Item;
import pay.info.AccountSwitchState;
import pay.info.AdvertisingBankPayMethod;
import pay.info.BalancePayMethod;
import pay.info.BankCardStylePayMethod;
import pay.info.DeductionInfo;
import pay.info.JifenBankInfo;
import pay.info.LargeAmountPayMethod;
import pay.info.NewCardPayMethod;
import pay.info.PayAmountResult;
import pay.info.SplitPayMethod;
import pay.info.UnionPayOnlinePayMethod;
import pay.info.WechatPayMethod;

/**
 * Cashier home data, parsed by Gson from the get_pay_method.htm body. Field names are the JSON keys.
 * It carries the order amount (PayAmountResult.amount), so it also answers a pay option's amount
 * request.
 */
public class HomeData extends PayAmountResult {
    public boolean epayMethodForbidden;
    public String accountState;
    public boolean walletCombinedPay;
    public BalancePayMethod balanceInfo;
    public ArrayList<PayCard> cardInfos;
    public List<BankCardStylePayMethod> firstBindCardInfos;
    public NewCardPayMethod newBindCardInfo;
    public PromoteLimitDto promoteLimitDto;
    public SplitPayMethod splitInfo;
    public LargeAmountPayMethod splitLargeAmountInfo;
    public WechatPayMethod weixinInfo;
    public EbankInfo ebankInfo;
    public AdvertisingBankPayMethod quickPassInfo;
    public UnionPayOnlinePayMethod abroadUnionPayInfo;
    public JifenBankInfo bankJifenInfo;
    /** Set when the order is paid on the H5 cashier instead. */
    public H5Info h5Info;
    /** The user may pay with another account of theirs; else the reason shown, if any. */
    public boolean hasChangeAccountPower;
    public String changeAccountDisableReason;

    /**
     * Publishes the parsed home data to the shared pay state. A missing list of first-bind cards
     * becomes an empty list, as PayState.reset leaves it.
     */
    public void publishToPayState(Activity activity) {
        PayState.channel = balanceInfo;
        PayState.homeData = ebankInfo;
        PayState.promoteLimit = promoteLimitDto;
        PayState.couponInfo = newBindCardInfo;
        PayState.verifyInfo = AccountSwitchState.create(hasChangeAccountPower, changeAccountDisableReason);
        PayState.payItems = firstBindCardInfos != null ? firstBindCardInfos : new ArrayList<>();
    }

    /** Order amount with its deduction detail; amounts stay as received strings. */
    public static class Amount {
        public String orderAmount;
        public DeductionInfo deductionDetail;
    }

    /** H5 cashier of the order; directUrl opens it. */
    public static class H5Info {
        public String directUrl;
    }

    /** Entry that raises the payment limit after a face check; listed only when code is set. */
    public static class PromoteLimitDto implements Item {
        public String code;
        public String title;
        public String msg;
        public int count;

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public int getKind() {
            return 0;
        }

        @Override
        public String getContentId() {
            return msg;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public boolean isVisible() {
            return code != null;
        }
    }

    /** Online bank (网银) group: the banks, the bank list page and whether the group shows or folds. */
    public static class EbankInfo {
        public boolean isDisplay;
        public boolean fold;
        public String ebankListUrl;
        public List<Ebank> ebanks;

        /**
         * One online bank. getLogoRes() is a local icon resource (0: the icon comes from
         * getLogoUrl(), the URL), getSubtitleText() the subtitle, canUse() whether it is usable
         * ("USEABLE"), getExtraName() the bank's extra name.
         */
        public static class Ebank implements Item {
            public String bankId;
            public String bankName;
            public String ebankUrl;
            public String iconUrl;
            public String desc;
            public String subName;
            public String useable;

            public int getLogoRes() {
                return 0;
            }

            public String getSubtitleText() {
                return desc;
            }

            public boolean canUse() {
                return "USEABLE".equals(useable);
            }

            public String getLogoUrl() {
                return iconUrl;
            }

            public String getExtraName() {
                return subName;
            }

            @Override
            public int getKind() {
                return 0;
            }

            @Override
            public String getContentId() {
                return null;
            }

            @Override
            public String getTitle() {
                return bankName;
            }

            @Override
            public String getSubtitle() {
                return getSubtitleText();
            }

            @Override
            public String getIconUrl() {
                return getLogoUrl();
            }

            @Override
            public boolean isVisible() {
                return canUse();
            }
        }

        /** The "more banks" entry; a tap opens ebankListUrl. */
        public static class MoreEbank extends Ebank {
            @Override
            public String getTitle() {
                return "更多银行";
            }

            @Override
            public boolean canUse() {
                return true;
            }
        }
    }
}
