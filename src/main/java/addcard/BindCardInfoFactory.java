package addcard;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.FullSdkFragment;

import java.util.ArrayList;

import pay.bank.BankCardInfo;
import pay.bank.BankInfo;

/**
 * Builds the page that goes on with a card chosen from the user's card list: the bank detail page
 * for that card's bank and type only, with the holder's name filled in.
 */
public final class BindCardInfoFactory {

    private BindCardInfoFactory() {
    }

    /**
     * cardDesc (e.g. "招商银行 储蓄卡 (尾号1234)") is the page's bank title. isSmsVerified does not
     * change the page: its own steps decide what is checked.
     */
    public static FullSdkFragment create(String bankId, String cardLabel, boolean isCredit, String cardDesc,
                                         String accountName, boolean isSmsVerified) {
        BankCardInfo card = new BankCardInfo();
        card.bankId = bankId;
        card.bankName = cardLabel;
        card.cardType = isCredit ? Card.CREDIT : Card.DEBIT;
        card.defaultSelect = true;

        BankInfo bank = new BankInfo();
        bank.bankName = cardDesc;
        bank.bankCardList = new ArrayList<>();
        bank.bankCardList.add(card);
        return BankDetailFragment.newInstance(bank.toString(), accountName, null);
    }
}
