/*
 * Row model for the card picker: fromBank makes a new-card row for a bank, bindUserCard turns a
 * row into a bound saved card, and type tells EpayPayStateObserver which kind was chosen.
 */
package app.pay4;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.R;
import com.netease.cc.pay.pageinfo.BankJModel;
import com.netease.cc.pay.pageinfo.UserBankCardJModel;

import app.util6.ResHelper;

public class PayCardItem {

    /**
     * createPayMethod maps these to different e-pay numbers: saved 2, new 1, other 3.
     */
    public static final int TYPE_SAVED_CARD = 1;

    public static final int TYPE_NEW_CARD = 2;

    public static final int TYPE_OTHER = 3;

    public int status;

    public boolean enabled;
    /**
     * 选择项标题
     */
    @NonNull
    public String title = "";

    /**
     * 选择背景颜色
     */
    @ColorInt
    public int bgColor;

    @DrawableRes
    public int iconRes;
    /**
     * 绑卡的icon
     */
    @Nullable
    public String iconUrl;

    @Nullable
    public UserBankCardJModel userCard;

    @Nullable
    public BankJModel bankInfo;

    @Nullable
    public String tips = "";  // 备注

    public int type;

    public static PayCardItem fromBank(BankJModel bank) {
        PayCardItem item = new PayCardItem();
        item.bankInfo = bank;
        item.tips = bank.tips;
        item.iconUrl = bank.logo;
        // Bank name plus a credit or debit label, or nothing for other card types.
        item.title = bank.name + cardTypeLabel(bank.cardType);
        item.bgColor = ResHelper.getColor2(R.color.pay_bg_new_card);
        item.type = TYPE_NEW_CARD;
        return item;
    }

    public static String cardTypeLabel(String type) {
        if (type != null) {
            // Case is ignored; null or unknown types give an empty string.
            if ("credit".equalsIgnoreCase(type)) {
                return ResHelper.getString4(R.string.pay_credit);
            } else if ("debit".equalsIgnoreCase(type)) {
                return ResHelper.getString4(R.string.pay_debit);
            }
        }
        return "";
    }

    public boolean isNewCard() {
        return type == TYPE_NEW_CARD;
    }

    public boolean isSavedCard() {
        return type == TYPE_SAVED_CARD;
    }

    public void bindUserCard(UserBankCardJModel card) {
        this.userCard = card;
        // E.g. bank X, type DEBIT, tail 1234 gives X, the debit label, then (1234).
        this.title = card.bankName + cardTypeLabel(card.cardType) + String.format("(%s)", card.cardNoTail);
        this.iconUrl = card.iconUrlFullPath;
        // As a colour int, -1 is 0xFFFFFFFF, opaque white.
        this.bgColor = -1;
        this.type = TYPE_SAVED_CARD;
    }

    public void bindBankInfo(BankJModel bank) {
        this.bankInfo = bank;
        this.iconUrl = bank.logo;
        // Only bank details change; title, type and colour are kept.
        this.tips = bank.tips;
    }
}
