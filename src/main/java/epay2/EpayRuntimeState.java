/*
 * Static flags for the current payment scene, business type and screenshot-feedback switch, read
 * and changed directly by other code.
 */
package epay2;

import com.netease.epay.sdk.base.model.EpayScenes;

import pay.chooser.BizType;

public class EpayRuntimeState {

    public static final int ERROR_CODE = -2;

    public static EpayScenes scenes = EpayScenes.NEPAY;
    public static BizType bizType = BizType.ORIGINAL_BIZ;
    public static long timestamp = 0L;
    public static boolean initialized = false;
    /** The global switch that turns the screenshot feedback off for every page. */
    public static boolean screenFeedbackDisabled = false;

    /**
     * 获取业务编号
     */
    public static int getBizCode() {
        // A null bizType counts as ORIGINAL_BIZ, so callers always get a code; resetBizType
        // restores the same default.
        return bizType == null ? BizType.ORIGINAL_BIZ.getType() : bizType.getType();
    }

    public static boolean isScreenFeedbackDisabled() {
        return screenFeedbackDisabled;
    }

    public static boolean isKaola() {
        return scenes == EpayScenes.KAOLA;
    }

    public static void resetBizType() {
        bizType = BizType.ORIGINAL_BIZ;
    }
}
