/*
 * Card-entry presenter that adapts the base flow to the card held by the "card" controller. It
 * rejects a phone whose ending differs from the card's stored tail, adds the card's quick-pay id
 * to the request, and shows the masked card number after a refresh. The card is read once, in the
 * constructor. If no controller is registered or it has no card, every override falls back to the
 * base behavior.
 */
package epay.card;

import addcard.AddCardFragment;
import addcard.CardPresenter;

import app.controller.ServiceLocator;
import cardres.R;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import org.json.JSONObject;

public class QuickPayCardPresenter extends CardPresenter {
    private Card card;
    public QuickPayCardPresenter(AddCardFragment fragment) {
        super(fragment);
        AddOrVerifyCardController controller = (AddOrVerifyCardController)ServiceLocator.getController("card");
        if (controller != null) {
            card = controller.card;
        }
    }

    @Override
    public void checkPhoneTail(String phone) {
        String tailPhone = card != null ? card.cardNoTail : null;
        // Example: with tail "1234", the phone "13800001234" goes on to the base check, while one
        // ending in "5678" shows the mismatch dialog. On a mismatch the method returns without
        // calling super, even when the dialog is skipped because the fragment or its manager is
        // gone.
        if (tailPhone != null && !phone.endsWith(tailPhone)) {
            if (fragment != null && fragment.getFragmentManager() != null && !fragment.getFragmentManager().isDestroyed()) {
                OnlyMessageFragment dialogFragment = OnlyMessageFragment.newInstance(fragment.getString(R.string.epaysdk_card_tail_mismatch, tailPhone));
                dialogFragment.show(fragment.getFragmentManager(), "OnlyMessageFragment");
                // Submit is re-enabled so the user can correct the phone after closing the dialog.
                fragment.setSubmitEnabled(true);
            }
            return;
        }
        super.checkPhoneTail(phone);
    }

    @Override
    public JSONObject buildRequest(String code) {
        JSONObject request  = super.buildRequest(code);
        // The id is added only for a quick-pay card, and always on top of the base request.
        if (card != null && card.isQuickPayCard()) {
            JsonUtils.put(request, "prefillQuickPayId", card.getQuickPayId());
        }
        return request;
    }

    @Override
    public void refreshCard() {
        super.refreshCard();
        // This runs after the base refresh, and the quick-pay flag is passed along with the tail.
        if (card != null) {
            fragment.setMaskedCardNo(card.cardNoTail, card.isQuickPayCard());
        }
    }
}
