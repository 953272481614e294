/*
 * Builds bank offers and bound cards by hand, passes them to EPayMethodViewModel through
 * setBankModels and then updateCards, and checks the order and pairing of getCardItems.
 * TestContextProvider is installed before each test, and Robolectric runs on a plain Application.
 */
package com.netease.cc.pay.method.epay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.cc.pay.pageinfo.BankJModel;
import com.netease.cc.pay.pageinfo.UserBankCardJModel;

import app.pay4.PayCardItem;
import app.ui.common.TestContextProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Epay method lists the user's bound cards first, each with the offer of its bank and card
 * type, and then the remaining new-card offers, one per bank and card type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EPayMethodViewModelTest {

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    /**
     * Names each bank "bank" plus its id, so item titles are predictable from the id.
     */
    private static BankJModel bank(String id, String cardType, String profitCond) {
        BankJModel bank = new BankJModel();
        bank.bankid = id;
        bank.cardType = cardType;
        bank.name = "bank" + id;
        bank.profitCond = profitCond;
        return bank;
    }

    /**
     * Gives the card the same "bank" plus id name as the matching offer, and the tail shown in its
     * title.
     */
    private static UserBankCardJModel card(String id, String cardType, String tail) {
        UserBankCardJModel card = new UserBankCardJModel();
        card.bankId = id;
        card.cardType = cardType;
        card.bankName = "bank" + id;
        card.cardNoTail = tail;
        return card;
    }

    @Test
    public void boundCardsComeFirstAndOffersAreNotRepeated() {
        // Bank 2 debit appears twice, once with "new" and once with an empty condition. Banks 1
        // and 3 each match a bound card.
        BankJModel boundNewOffer = bank("1", "credit", "new");
        BankJModel newOffer = bank("2", "debit", "new");
        BankJModel plainOffer = bank("2", "debit", "");
        BankJModel boundOffer = bank("3", "debit", "all");
        UserBankCardJModel creditCard = card("1", "credit", "1234");
        UserBankCardJModel debitCard = card("3", "debit", "5678");

        EPayMethodViewModel viewModel = new EPayMethodViewModel();
        viewModel.setBankModels(Arrays.asList(boundNewOffer, newOffer, plainOffer, boundOffer));
        viewModel.updateCards(Arrays.asList(creditCard, debitCard));

        List<PayCardItem> items = viewModel.getCardItems();
        // The three items are the credit card, the debit card and a single new-card offer for bank
        // 2 debit. Bank 1's offer never becomes a new-card item, and bank 2's second offer is left
        // out.
        assertEquals(3, items.size());
        assertSame(creditCard, items.get(0).userCard);
        // The bound credit card carries no offer, even though bank 1 credit has one with condition
        // "new".
        assertNull(items.get(0).bankInfo);
        // The title joins the bank name, the credit-card label and the card tail in parentheses.
        assertEquals("bank1信用卡(1234)", items.get(0).title);
        assertSame(debitCard, items.get(1).userCard);
        // The bound debit card carries its bank's offer, whose condition is "all".
        assertSame(boundOffer, items.get(1).bankInfo);
        assertTrue(items.get(2).isNewCard());
        // The new-card item for bank 2 debit is the "new" offer, not the one with the empty
        // condition.
        assertSame(newOffer, items.get(2).bankInfo);
        assertTrue(viewModel.isHasNewCards());
    }
}
