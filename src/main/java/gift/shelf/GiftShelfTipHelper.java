/*
 * Forwards the tip flags to the shelf view, always passing personalVisible as true.
 */
package gift.shelf;

public final class GiftShelfTipHelper {

    public static void showTip(GiftShelfView giftShelfView, boolean isShowTab2Tip, int freeNum) {
        giftShelfView.showGiftTip(isShowTab2Tip, true, freeNum);
    }

}
