/*
 * Turns the server's HomeData into ordered lists of PayItem rows. buildPayItems makes the main
 * list of card, promotion, new-card, split and balance rows, with usable rows first and grey rows
 * appended last. fillFoldedItems fills a separate pair of lists for WeChat, online banking,
 * UnionPay and cross-border options, split by each entry's fold flag. syncDeductionDetail and
 * setDeductionDetail move a DeductionInfo between an AbstractPayMethod's order amount and the
 * shared PayState.cashier field. isCardItemOfChooser matches a chooser selection to the new-card
 * row.
 */
package app.cashier;

import android.text.TextUtils;

import app.config.DependencyGovernConfig;
import app.epay.pay.AdvertisingPayment;
import app.epay.pay.PromoteLimitPayment;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PayCard;
import epay.base.PayState;
import pay.chooser.Item;
import pay.home2.EbankItem;
import pay.home2.FirstBindCardItem;
import pay.home2.MobileBankItem;
import pay.home2.NewBankCardItem;
import pay.info.BalancePayMethod;
import pay.info.BankCardStylePayMethod;
import pay.info.DeductionInfo;
import pay.info.NewCardPayMethod;
import pay.info.UnionPayOnlinePayMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 HomeData 构建支付方式列表的构建器。
 * 负责将服务端返回的 HomeData 转换为 List&lt;PayItem&gt;，并按可用性排序。
 */
public class PayItemBuilder {

    /**
     * 从 HomeData 构建支付方式列表。
     * 排序规则：可用项在前、灰显不可用项在后。
     * 处理逻辑：快捷支付卡、优惠提示、首绑卡、新绑卡、拆分支付、余额。
     *
     * @param homeData    服务端返回的首页数据
     * @param payMethodJson 原始 JSON，用于构建请求
     * @return 构建好的 PayItem 列表
     */
    public static List<PayItem> buildPayItems(HomeData homeData, String payMethodJson) {
        List<PayItem> payItems = new ArrayList<>();

        // When the server forbids these methods the result is an empty list, not null.
        if (homeData.epayMethodForbidden) {
            return payItems;
        }

        // 灰显（不可用）的支付方式暂存
        List<PayItem> grayItems = new ArrayList<>();

        // 0. 快捷支付卡（排在优惠提示上方）
        ArrayList<PayCard> payCards = homeData.cardInfos;
        if (payCards != null) {
            for (PayCard card : payCards) {
                QuickPayCardItem item = new QuickPayCardItem(homeData, card, payMethodJson);
                // Usable cards keep server order. Unusable ones are inserted at index 0 of the
                // grey list, so they end up reversed: cards A (usable), B and C (unusable) give
                // [A] with grey [C, B].
                if (card.isUseable()) {
                    payItems.add(item);
                } else {
                    grayItems.add(0, item);
                }
            }
        }

        HomeData.PromoteLimitDto promoteLimitDto = homeData.promoteLimitDto;
        if (promoteLimitDto != null) {
            // The promotion row is added whenever the dto is present, with no usability check,
            // right after the usable cards.
            payItems.add(new PromoteLimitPayment(homeData, promoteLimitDto, payMethodJson));
        }

        // 1. 首绑卡
        List<BankCardStylePayMethod> firstBindCardInfos = homeData.firstBindCardInfos;
        if (firstBindCardInfos != null) {
            for (BankCardStylePayMethod info : firstBindCardInfos) {
                // Each server entry is copied into a FirstBindCardItem, and FirstAddCardPayItem
                // reads its coupon, bank style and gate-sign values from that item.
                FirstBindCardItem item = new FirstBindCardItem();
                item.msg = info.msg;
                item.useable = info.useable;
                item.couponInfo = info.couponInfo;
                item.bankName = info.bankName;
                item.bankStyleId = info.bankStyleId;
                item.supportGateSign = info.supportGateSign;
                FirstAddCardPayItem firstItem = new FirstAddCardPayItem(homeData, item, payMethodJson);
                if (item.isUseable()) {
                    payItems.add(firstItem);
                } else {
                    grayItems.add(firstItem);
                }
            }
        }

        // 2. 新绑卡
        NewBankCardItem newBankCardItem = new NewBankCardItem();
        NewCardPayMethod cardInfo = homeData.newBindCardInfo;
        // Without newBindCardInfo the row is still built, with a null message and the useable
        // string "USEABLE". A new-card row is therefore always produced, in one list or the other.
        if (cardInfo == null) {
            newBankCardItem.msg = null;
            newBankCardItem.useable = "USEABLE";
        } else {
            newBankCardItem.msg = cardInfo.msg;
            newBankCardItem.useable = cardInfo.useable;
            newBankCardItem.couponInfo = cardInfo.couponInfo;
        }
        NewAccountAddCardPayItem newAccountItem = new NewAccountAddCardPayItem(homeData, newBankCardItem, payMethodJson);

        if (newBankCardItem.isUseable()) {
            payItems.add(newAccountItem);
        } else {
            grayItems.add(newAccountItem);
        }

        // 3.1 拆分支付（普通）
        if (homeData.splitInfo != null && homeData.splitInfo.isUseable()) {
            payItems.add(new SplitPayItem(homeData, homeData.splitInfo, payMethodJson));
        }

        // 3.2 拆分支付（大额）
        if (homeData.splitLargeAmountInfo != null && homeData.splitLargeAmountInfo.isUseable()) {
            payItems.add(new SplitPayItem(homeData, homeData.splitLargeAmountInfo, payMethodJson));
        }

        // 5. 余额
        BalancePayMethod balanceInfo = homeData.balanceInfo;
        // Balance appears only when display is set. A usable balance goes to index 0, ahead of the
        // cards. Continuing the card example with a usable new card and balance gives [balance, A,
        // newCard, C, B].
        if (balanceInfo != null && balanceInfo.display) {
            BalancePayOption balanceItem = new BalancePayOption(homeData, balanceInfo, payMethodJson);
            if (homeData.balanceInfo.isUseable()) {
                payItems.add(0, balanceItem);
            } else {
                grayItems.add(balanceItem);
            }
        }


        // 9. 灰显项移到最后
        payItems.addAll(grayItems);

        return payItems;
    }

    /**
     * 将 AbstractPayMethod 上的 DeductionInfo 同步到 PayState.cashier，
     * 其他类型的支付方式则清空。
     *
     * @param item 支付方式
     */
    public static void syncDeductionDetail(PayItem item) {
        // Only AbstractPayMethod rows carry an order, and any other row type clears
        // PayState.cashier. An AbstractPayMethod without an order or amount is reported and leaves
        // PayState.cashier untouched.
        if (item instanceof AbstractPayMethod) {
            AbstractPayMethod baseItem = (AbstractPayMethod) item;
            if (baseItem.order != null && baseItem.order.amount != null) {
                PayState.cashier = baseItem.order.amount.deductionDetail;
            } else {
                ErrorReporter.reportBusinessError("EP1206_P");
            }
        } else {
            PayState.cashier = null;
        }
    }

    /**
     * 设置支付方式的抵扣详情。
     *
     *  @param item          支付方式
     *  @param nonPurseDetail 抵扣方案
     */
    public static void setDeductionDetail(PayItem item, DeductionInfo nonPurseDetail) {
        // Rows that are not AbstractPayMethod are ignored silently. A missing order or amount is
        // reported and nothing is written.
        if (item instanceof AbstractPayMethod) {
            AbstractPayMethod baseItem = (AbstractPayMethod) item;
            if (baseItem.order != null && baseItem.order.amount != null) {
                baseItem.order.amount.deductionDetail = nonPurseDetail;
                return;
            }
            ErrorReporter.reportBusinessError("EP1207");
        }
    }

    /**
     * 从 HomeData 构建微信、网银、银联、跨境支付的列表，
     * fold 为 true 的放入折叠列表。
     */
    public static void fillFoldedItems(List<PayItem> payItems, List<PayItem> foldedPayItems,
                                       HomeData homeData, String payMethodJson) {
        // Both lists are cleared first, so the call replaces their contents instead of appending.
        payItems.clear();
        foldedPayItems.clear();

        // 2. 微信支付
        if (homeData.weixinInfo != null
                && !DependencyGovernConfig.getInstance().isWeixinPayProtected()) {
            // WeChat is skipped while DependencyGovernConfig marks WeChat pay as protected.
            // Otherwise its fold flag picks the target list.
            RealFeePayOption weixinItem = new RealFeePayOption(homeData, homeData.weixinInfo, payMethodJson);
            if (homeData.weixinInfo.fold) {
                foldedPayItems.add(weixinItem);
            } else {
                payItems.add(weixinItem);
            }
        }
        // 3. 网银
        HomeData.EbankInfo ebankInfo = homeData.ebankInfo;
        if (ebankInfo != null && ebankInfo.isDisplay) {
            // All online-bank rows go to one list, chosen by the ebankInfo-level fold flag, not
            // per bank.
            List<PayItem> ebankTargetList = ebankInfo.fold ? foldedPayItems : payItems;
            List<HomeData.EbankInfo.Ebank> ebankList = ebankInfo.ebanks;
            if (ebankList != null && !ebankList.isEmpty()) {
                for (HomeData.EbankInfo.Ebank ebank : homeData.ebankInfo.ebanks) {
                    EbankItem item = new EbankItem(ebank);
                    ebankTargetList.add(new OnlineBankPayOption(homeData, item, payMethodJson));
                }
                // A MobileBankItem row always follows the listed banks. With an empty bank list it
                // is added alone only when ebankListUrl is non-empty; otherwise no online-bank row
                // appears.
                ebankTargetList.add(new OnlineBankPayOption(homeData, new MobileBankItem(), payMethodJson));
            } else if (!TextUtils.isEmpty(homeData.ebankInfo.ebankListUrl)) {
                // 网银列表为空但有网银列表地址时，仅添加 MobileBankItem
                ebankTargetList.add(new OnlineBankPayOption(homeData, new MobileBankItem(), payMethodJson));
            }
        }
        // 4. 银联支付
        if (homeData.quickPassInfo != null && !DependencyGovernConfig.getInstance().isUnionPayProtected()) {
            // UnionPay follows the same protected-flag and fold rule as WeChat.
            AdvertisingPayment item = new AdvertisingPayment(homeData, homeData.quickPassInfo, payMethodJson);
            if (homeData.quickPassInfo.fold) {
                foldedPayItems.add(item);
            } else {
                payItems.add(item);
            }
        }
        // 8. 跨境支付
        UnionPayOnlinePayMethod abroadUnionPayInfo = homeData.abroadUnionPayInfo;
        if (abroadUnionPayInfo != null) {
            AbroadPayMethod abroadItem = new AbroadPayMethod(homeData, abroadUnionPayInfo, payMethodJson);
            if (homeData.abroadUnionPayInfo.fold) {
                foldedPayItems.add(abroadItem);
            } else {
                payItems.add(abroadItem);
            }
        }
    }

    /**
     * 判断某个支付方式是否对应所选的新卡选项。
     * 通过类名匹配 anonymous inner class 特征和类型匹配来识别。
     *
     * @param chooseBankCard 所选的选项
     * @param item           待判断的支付方式
     * @return true 表示该 item 对应 chooseBankCard
     */
    public static boolean isCardItemOfChooser(Item chooseBankCard,
                                          PayItem item) {
        // A null chooser never matches.
        if (chooseBankCard == null) {
            return false;
        }
        String chooserClassName = chooseBankCard.getClass().getName();
        // Matches only when the chooser's runtime class name contains "PayChooserImpl$1" and the
        // item's pay info class is exactly NewBankCardItem, not a subclass.
        return chooserClassName.contains("PayChooserImpl$1")
                && item != null
                && item.getPayInfo() != null
                && item.getPayInfo().getClass() == NewBankCardItem.class;
    }
}
