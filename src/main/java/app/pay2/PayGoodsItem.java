/*
 * Models one recharge option that holds a raw ticket number and a display price derived by
 * dividing it by 1000. setTicketNumber keeps the two in step, and setPrice clamps negatives to 0.
 * create builds a special-type item with zero amounts.
 */
package app.pay2;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

/**
 * 表示一个充值选项
 */
public class PayGoodsItem {
    private static final String TAG = "PayGoodsItem";
    public int type = TYPE_NORMAL;
    public static final int TYPE_NORMAL = 0; // 普通
    public static final int TYPE_SPECIAL = 1; // 特殊
    public String itemId;
    public String itemNameTemplate;
    public int ticketNumber;

    private int price;

    public static PayGoodsItem create(String nameTemplate) {
        PayGoodsItem item = new PayGoodsItem();
        item.price = 0;
        item.ticketNumber = 0;
        item.type = TYPE_SPECIAL;
        item.itemNameTemplate = nameTemplate;
        return item;
    }

    @NonNull
    public String getItemName() {
        // Strips every "%d" placeholder, so "%d tickets" becomes " tickets". itemNameTemplate must
        // be non-null.
        return itemNameTemplate.replace("%d", "");
    }


    public String getPriceText() {
        return String.valueOf(price);
    }

    public int getPrice() {
        return this.price;
    }

    public static int toRawPrice(int price) {
        return price * 1000;
    }

    public static int toDisplayPrice(int ticketNumber) {
        // Integer division truncates toward zero. 2500 gives 2, and -1500 gives -1, which setPrice
        // then turns into 0.
        return ticketNumber / 1000;
    }

    public void setTicketNumber(int rawPrice) {
        this.ticketNumber = rawPrice;
        this.setPrice(toDisplayPrice(rawPrice));
    }

    public void setPrice(int price) {
        if (price < 0) {
            this.price = 0;
            Logger.verbose(TAG, "price 不能小于 0, 重置为0");
        } else {
            this.price = price;
        }
    }

    @Override
    public String toString() {
        return "PayGoodsItem{" +
                "type=" + type +
                ", itemId='" + itemId + '\'' +
                ", itemNameTemplate='" + itemNameTemplate + '\'' +
                ", cTickerNumber=" + ticketNumber +
                ", priceNumber=" + price +
                '}';
    }
}
