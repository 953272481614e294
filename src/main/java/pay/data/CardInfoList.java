/*
 * Holds a mutable list of Card objects; the field starts null.
 */
package pay.data;

import com.netease.epay.sdk.base.model.Card;

import java.util.ArrayList;

public class CardInfoList {
    public ArrayList<Card> cardInfos;
}
