/*
 * Phone-entry presenter that prefills from the card held by the "card" controller. The constructor
 * copies the card's phone and quick-pay id into phoneInfo and tags it "QuickPay". notifyPhone
 * replaces the base behavior and passes the card's phone to fillMobileIfEmpty.
 */
package epay.card;

import addcard.CardInfoFragment;
import addcard.QuickPayPresenter;

import app.controller.ServiceLocator;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

public class QuickPayPhonePresenter extends QuickPayPresenter {
    private Card card;
    public QuickPayPhonePresenter(CardInfoFragment fragment) {
        super(fragment);
        AddOrVerifyCardController controller = (AddOrVerifyCardController)ServiceLocator.getController("card");
        if (controller != null) {
            card = controller.card;
        }
        // phoneInfo is set up by the superclass constructor. If it or the card is missing, nothing
        // is prefilled.
        if (phoneInfo != null && card != null) {
            phoneInfo.mobilePhone = card.getMobilePhone();
            phoneInfo.phoneType = "QuickPay";
            phoneInfo.quickPayId = card.getQuickPayId();
        }
    }

    @Override
    public void notifyPhone() {
        if (card != null && fragment != null) {
            fragment.fillMobileIfEmpty(card.getMobilePhone());
        }
    }
}
