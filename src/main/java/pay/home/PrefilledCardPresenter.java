/*
 * Binds a card when the pay selection is already a Card: the card is captured once in the
 * constructor, its masked tail is shown, its quick-pay id is sent with the card parameters, and
 * the entered number must end with its tail before the normal submit runs. Without a Card
 * selection it behaves like CardBindPresenter.
 */
package pay.home;

import app.pay.BindCardFragment;
import app.pay.CardBindPresenter;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.pay.R;

import epay.base.PayState;

import org.json.JSONObject;

public class PrefilledCardPresenter extends CardBindPresenter {

    private Card card;

    public PrefilledCardPresenter(BindCardFragment fragment) {
        super(fragment);
        if (PayState.userInfo instanceof Card) {
            card = (Card) PayState.userInfo;
        }
    }

    @Override
    public JSONObject buildCardParams(String cardNo) {
        JSONObject jsonObject = super.buildCardParams(cardNo);
        // prefillQuickPayId is added only when the card has a quick-pay id.
        if (card != null && card.hasQuickPayId())
            JsonUtils.put(jsonObject, "prefillQuickPayId", card.getQuickPayId());
        return jsonObject;
    }

    @Override
    public void initView() {
        super.initView();
        if (card != null)
            fragment.showMaskedCard(card.cardNoTail, card.hasQuickPayId());
    }

    @Override
    public void submitCardNo(String cardNo) {
        String cardNoTail = card != null ? card.cardNoTail : null;
        // Example: tail "1234" rejects a number ending "5678" and returns without calling super;
        // the message and the enabled submit button appear only while the fragment manager is
        // alive, but the return happens either way.
        if (cardNoTail != null && !cardNo.endsWith(cardNoTail)) {
            if (fragment != null && fragment.getFragmentManager() != null &&
                    !fragment.getFragmentManager().isDestroyed()) {
                OnlyMessageFragment.newInstance(fragment.getString(R.string.epaysdk_card_tail_mismatch, cardNoTail))
                        .show(fragment.getFragmentManager(), "OnlyMessageFragment");
                fragment.setSubmitEnabled(true);
            }
            return;
        }
        super.submitCardNo(cardNo);
    }
}
