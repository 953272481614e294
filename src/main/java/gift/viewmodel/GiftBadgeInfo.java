/*
 * Plain badge data. The two-argument constructor leaves visible false unless the field is set
 * later.
 */
package gift.viewmodel;

public class GiftBadgeInfo {
    public boolean visible = false;
    public int     count;
    public String text;

    public GiftBadgeInfo(boolean visible, int count, String text) {
        this.visible = visible;
        this.count = count;
        this.text = text;
    }

    public GiftBadgeInfo(int count, String text) {
        this.count = count;
        this.text = text;
    }
}
