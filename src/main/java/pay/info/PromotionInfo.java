/*
 * Holds a promotion flag, a market description and a list of RedPacket entries.
 */
package pay.info;

import java.util.ArrayList;

import pay.chooser.RedPacket;

public class PromotionInfo {
    public boolean hasPromotion;
    public String marketDesc;
    public ArrayList<RedPacket> hongbaos;
}
