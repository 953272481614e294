/*
 * Turns gift data into display strings and copies wallet balance pushes into user config.
 * getExpireText picks a day, hour or minute countdown phrase; getGiftPriceText picks one price
 * string from a fixed cascade of gift model fields; applyBalanceUpdate reads a JSON message whose
 * sendby code decides which balances are written to UserConfig, or whether the normal gift list is
 * requested again.
 */
package gift.price;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.tcpclient.GiftTcpManager;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import org.json.JSONObject;

public class GiftPriceUtil {

    private static final int SENDBY_NONE = 0;
    private static final int SENDBY_SILVER = 1; //银票
    private static final int SENDBY_GOLD = 2; //金券
    private static final int SENDBY_CTICKET = 3; //C票
    private static final int SENDBY_DIAMOND = 4 ; //钻石

    private static final String KEY_CQUAN = "cquan";//C票
    private static final String KEY_GENERAL_GOLD = "generalgold";//金券
    private static final String KEY_GIFT_GOLD = "giftgold";//金券
    private static final String KEY_GENERAL_SILVER = "generalsilver";//银票
    private static final String KEY_GIFT_SILVER = "giftsilver";//银票
    private static final String KEY_DIAMOND = "diamond";//钻石
    private static final String KEY_GIFT_DIAMOND = "giftdiamond";//钻石

    /**
     * Integer division makes the boundaries fall late: 1500 minutes gives days 1, which is not
     * above 1, then hours 25, so the hour text is used; more than seven days yields an empty
     * string, and 119 minutes or fewer give the minute text.
     */
    public static String getExpireText(int minutes) {
        String text = "";
        //天
        int days = minutes / (24 * 60);
        if (days > 1) {
            if (days > 7) {
                text = "";
            } else {
                text = StringUtils.format("%d天后过期", days);
            }
            return text;
        }

        //小时
        int hours = minutes / 60;
        if (hours > 1) {
            text = StringUtils.format("%d小时后过期", hours);
            return text;
        }

        //分钟
        text = StringUtils.format("%d分钟后过期", minutes);
        return text;
    }

    /**
     * The checks run in order and the first match wins: a positive cn shows a count, PRICE 0 shows
     * free, paidonly 0 shows silver, then type 3 shows diamond, price_unit 2 shows gold, and
     * anything else shows the plain price; a null model returns an empty string.
     */
    public static String getGiftPriceText(GiftModel model) {
        if (model == null) {
            return "";
        }

        String content = "";
        if (model.cn > 0) {
            content = ResHelper.getString4(R.string.text_package_gift_num2, model.cn);
        } else {
            int gift_num = model.PRICE;
            if (gift_num == 0) {
                content = ResHelper.getString4(R.string.text_gift_free);
            } else {
                if (model.paidonly == 0) {
                    // Silver is shown as ten times PRICE, so PRICE 5 displays 50.
                    content = ResHelper.getString4(R.string.text_gift_price_silver_no_blank, gift_num * 10); // 这里乘以10
                } else {
                    if (model.type == 3) {
                        content = ResHelper.getString4(R.string.text_gift_price_diamond_no_blank, gift_num);
                    } else {
                        if (model.price_unit == 2) {
                            content = ResHelper.getString4(R.string.text_gift_price_gold_no_blank, gift_num);
                        } else {
                            content = ResHelper.getString4(R.string.text_gift_price_no_blank, gift_num);
                        }
                    }
                }
            }
        }

        return content;
    }


    //更新钱包
    public static void applyBalanceUpdate(JSONObject data) {
        if (data == null) {
            return;
        }

        // A message without sendby changes nothing; a sendby that is present but not numeric reads
        // as 0 through optInt and takes the SENDBY_NONE path.
        if (!data.has("sendby")) {
            return;
        }

        int sendBy = data.optInt("sendby");
        switch (sendBy) {
            // Code 0 carries no balances; instead the normal gift list is requested again through
            // GiftTcpManager.
            case SENDBY_NONE:
                GiftTcpManager.getInstance().requestNormalGifts();
                break;
            case SENDBY_SILVER://银票
                // Each balance is written only when its key is present, because optLong would
                // otherwise return 0 and overwrite the stored value.
                if (data.has(KEY_GENERAL_SILVER)) {
                    UserConfig.setUserSilverCoin(data.optLong(KEY_GENERAL_SILVER));
                }

                if (data.has(KEY_GIFT_SILVER)) {
                    UserConfig.setUserGiftSilver(data.optLong(KEY_GIFT_SILVER));
                }

                break;

            case SENDBY_GOLD://金券
                if (data.has(KEY_GENERAL_GOLD)) {
                    UserConfig.setUserGoldCoin(data.optLong(KEY_GENERAL_GOLD));
                }

                if (data.has(KEY_GIFT_GOLD)) {
                    UserConfig.setUserGiftGold(data.optLong(KEY_GIFT_GOLD));
                }

                // A gold payment also refreshes the C-ticket balance when the message includes it.
                if (data.has(KEY_CQUAN)) {
                    UserConfig.setUserCTicketPaid(data.optLong(KEY_CQUAN));
                }
                break;

            case SENDBY_CTICKET://C票
                if (data.has(KEY_CQUAN)) {
                    UserConfig.setUserCTicketPaid(data.optLong(KEY_CQUAN));
                }
                break;

            case SENDBY_DIAMOND://钻石
                if (data.has(KEY_DIAMOND)) {
                    UserConfig.setUserDiamondNum(data.optLong(KEY_DIAMOND));
                }
                if (data.has(KEY_GIFT_DIAMOND)) {
                    UserConfig.setUserGiftDiamond(data.optLong(KEY_GIFT_DIAMOND));
                }
                break;
            // Unrecognised codes are ignored.
            default:
                break;

        }


    }

}
