/*
 * Wraps one SDK Card object as a single public field.
 */
package pay.chooser;

import com.netease.epay.sdk.base.model.Card;

public class CardWrapper {
    public Card cardInfo;
}
