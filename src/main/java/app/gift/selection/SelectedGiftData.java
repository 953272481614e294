/*
 * Holds one chosen gift model together with its integer type and two flags: whether it is selected
 * and whether it is sent as a package.
 */
package app.gift.selection;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.GiftModel;

public class SelectedGiftData {

    public int giftType;
    @NonNull
    public GiftModel gift;
    public boolean selected;
    public boolean sendAsPackage;

    /**
     * This short form marks the gift as selected and not sent as a package.
     */
    public SelectedGiftData(int giftType, @NonNull GiftModel gift) {
        this.giftType = giftType;
        this.gift = gift;
        this.selected = true;
        this.sendAsPackage = false;
    }

    public SelectedGiftData(int giftType, @NonNull GiftModel gift, boolean selected, boolean sendAsPackage) {
        this.giftType = giftType;
        this.gift = gift;
        this.selected = selected;
        this.sendAsPackage = sendAsPackage;
    }

    @Override
    @NonNull
    public String toString() {
        // Only giftType 0 gets the first label; every other type value is shown with the second
        // label.
        return String.format("SelectedGiftData: %s, %s", giftType == 0 ? "礼物" : "包裹", gift.NAME);
    }

}
