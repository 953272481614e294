/*
 * Static helpers around the user's wallet. Token, phone, password flag, bound state and enabled
 * flag are read and written through WalletSPUtil, while the int balance lives in GiftConfig.
 * Updating the balance also posts a UserRelationEvent on the default EventBus.
 */
package gift.wallet;

import com.netease.cc.common.config.GiftConfig;

import events.UserRelationEvent;

import org.greenrobot.eventbus.EventBus;

import walletcache.WalletSPUtil;

public class GiftWalletUtil {
    public static final int CODE_NONE = -1;
    public static final int CODE_OK = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_130 = 130;
    public static final int CODE_131 = 131;

    public static final String STATUS_UNKNOWN = "unknown";
    public static final String STATUS_INVALID_RET = "invalid_ret";
    public static final String STATUS_INVALID_IMAGE_LEN = "invalid_image_len";
    public static final String STATUS_NON_IDCARD = "non_idcard";
    public static final String STATUS_BLURRED = "blurred";
    public static final String STATUS_OVER_EXPOSURE = "over_exposure";

    //证件照
    public static final String MESSAGE_RECOGNIZE_ERROR = "recognize id card error";
    //正常
    public static final String STATUS_NORMAL = "normal";

    /**
     * 钱包余额是否为空
     *
     * @return boolean
     */
    public static boolean isWalletEmpty() {
        // Zero and negative balances both count as empty.
        return getWalletBalance() <= 0;
    }

    /**
     * 格式化本位币
     */
    public static String formatRmb(int i) {
        // Divides as float and rounds to two decimals: 1234 gives 12.34, 5 gives 0.05 and -250
        // gives -2.50. String.format uses the default locale, so the decimal separator may be a
        // comma.
        return String.format("%.2f", (i / 100F));
    }

    /**
     * 格式化元
     */
    public static String formatYuan(int i) {
        // Same as formatRmb with a ¥ sign in front, so 1234 gives ¥12.34.
        return String.format("\u00a5%.2f", (i / 100F));
    }

    /**
     * 获取用户钱包token
     */
    public static String getWalletToken() {
        return WalletSPUtil.getToken();
    }

    /**
     * 获取用户钱包绑定电话
     */
    public static String getWalletPhone() {
        return WalletSPUtil.getPhone();
    }

    /**
     * 钱包密码是否已经设置
     */
    public static boolean hasWalletPassword() {
        return WalletSPUtil.hasPassword();
    }

    /**
     * 钱包余额
     */
    public static int getWalletBalance() {
        return GiftConfig.getUserWalletRmb();
    }

    /**
     * 判断钱包是否创建成功
     */
    public static boolean isWalletBound() {
        return WalletSPUtil.isBound();
    }

    /**
     * 保存钱包信息
     * @param token       token
     * @param phone       phone
     * @param hasPassword 是否有密码
     */
    public static void saveWalletInfo(String token, String phone, boolean hasPassword) {
        // Written one after another in this order, with nothing grouping the three writes.
        WalletSPUtil.setToken(token);
        WalletSPUtil.setPhone(phone);
        WalletSPUtil.setHasPassword(hasPassword);
    }

    /**
     * 本地缓存钱包注销与启用状态
     */
    public static void setWalletEnabled(boolean canUse) {
        WalletSPUtil.setCanUse(canUse);
    }

    /**
     * 更新钱包余额
     */
    public static void updateWalletBalance(int balance) {
        // Compared with the old balance before the store below. For example, with 500 stored, an
        // update to 800 clears the new-function flag, while 300 or another 500 leaves it as it is.
        if ((float) balance > GiftConfig.getUserWalletRmb()) {
            GiftConfig.setCCWalletNewFunctionHasShow(false);
        }
        GiftConfig.setUserWalletRmb(balance);
        // Posted on every call, even when the balance is unchanged, carrying the new value.
        EventBus.getDefault().post(new UserRelationEvent(balance));
    }
}
