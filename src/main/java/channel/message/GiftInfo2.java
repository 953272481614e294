/*
 * Plain mutable holder for one gift's sender, price, picture, name and count.
 */
package channel.message;

public class GiftInfo2 {
    public int saleId;
    public String fromNick;
    public float giftPrice;
    public String giftPic;
    public String giftName;
    public int giftNum;
}
