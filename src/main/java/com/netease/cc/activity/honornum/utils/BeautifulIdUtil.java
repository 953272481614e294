/*
 * Static helpers for honor-number and pretty-id badges. They map a grade number to a badge
 * drawable in 32 or 36 size, with an animated GIF for grade 10, and build the orange gradient
 * shader. They open the pretty-id web page, as an in-room dialog when a room and channel are
 * active or through a scheme otherwise. A lock dialog is placed in front of that page for the
 * qualifying current user. Click statistics are sent through BusinessUtil with tracking ids built
 * from PAGE_ID.
 */
package com.netease.cc.activity.honornum.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.utils.DeviceInfo;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

import app.util6.ResHelper;

import app.log3.TrackingIds;

import app.ui.common.AppContext2;

import user.session.UserDataManager;

import webbrowser.WebBrowserUtil;

import feature.FeatureSwitch;

public class BeautifulIdUtil {

    /**
     * Tag for warnings logged when a GIF badge cannot be decoded.
     */
    private static final String TAG = "BeautifulIdUtil";

    /**
     * 靓号页面地址URL
     */
    private static final String URL_TEST = "http://fe.dev.app.example/beta/m/daily/cute-id/index.html";
    /**
     * showBeautifulIdPage uses this address unless ApiConstants.debugMode is set, in which case it
     * uses the test address above.
     */
    private static final String URL_ONLINE = "https://www.app.example/act/m/daily/cute-id/index.html";

    /**
     * 靓号颜色值
     */
    private static final String COLOR_START = "#FF6D34";
    private static final String COLOR_MIDDLE = "#FFAE12";
    private static final String COLOR_END = "#FF9000";
    public static final String COLOR_LOCKED = "#FFA304";
    public static final String COLOR_GRAY = "#999999";
    public static final int NO_RANK = -2;
    /**
     * Joined with "N10029" through TrackingIds.join to form the tracking id sent when the page is
     * opened.
     */
    public static final String PAGE_ID = "102916";
    public static final String STAT_CLICK_1 = "clk_mob_42_1";
    public static final String STAT_CLICK_3 = "clk_mob_42_3";
    public static final String STAT_CLICK_4 = "clk_mob_42_4";
    public static final String STAT_CLICK_5 = "clk_mob_42_5";
    public static final String STAT_CLICK_6 = "clk_mob_42_6";


    /**
     * Every stat from this helper passes the same fixed "-2" as second argument; only ccid and
     * tracking id vary.
     */
    public static void sendClickStat(String ccid, String trackingId) {
        BusinessUtil.sendClickEvent(ccid, "-2", trackingId);
    }

    /**
     * 获取荣耀靓号图标
     */
    public static Drawable getHonorNumberDrawable(int honorNumber) {
        // Grades below 1 give no badge, so callers must handle a null return.
        if (honorNumber < 1) {
            return null;
        }
        Drawable drawable;
        // 1 ~ 3级S，4 ~ 6级A，10级SSSS，其它B
        switch (honorNumber) {
            case 1:
            case 2:
            case 3: {
                drawable = ResHelper.getDrawable4(R.drawable.icon_honor_number_s_32);
                break;
            }
            case 4:
            case 5:
            case 6: {
                drawable = ResHelper.getDrawable4(R.drawable.icon_honor_number_a_32);
                break;
            }
            case 10: {
                try {
                    // The GIF is built only when resources are available. If GifDrawable throws
                    // IOException while decoding, the warning is logged and the static SSSS image
                    // is used instead.
                    drawable = ResHelper.getResources2() != null ? new GifDrawable(ResHelper.getResources2(),
                            R.drawable.icon_honor_number_ssss_gif_32) :
                            ResHelper.getDrawable4(R.drawable.icon_honor_number_ssss_32);
                } catch (IOException e) {
                    Logger.w(TAG, e);
                    drawable = ResHelper.getDrawable4(R.drawable.icon_honor_number_ssss_32);
                }
                break;
            }
            default: {
                drawable = ResHelper.getDrawable4(R.drawable.icon_honor_number_b_32);
                break;
            }
        }

        return drawable;
    }

    /**
     * 获取靓号图标
     */
    public static Drawable getBeautifulIdDrawable(String ccid, int honorNumber, boolean is36, boolean isGif) {
        // Uses the same grade mapping as getHonorNumberDrawable, but picks 36 or 32 pixel variants
        // and uses the GIF only when isGif is true.
        if (honorNumber < 1) {
            return null;
        }
        // 如果是我自己，显示NONE
        if (UserDataManager.isCurrentUser(ccid) && UserDataManager.getBeautifulIdRecycleTime() != -2) {
            return getNoneDrawable(is36);
        }
        Drawable drawable;
        // 1 ~ 3级S，4 ~ 6级A，10级SSSS，其它B
        switch (honorNumber) {
            case 1:
            case 2:
            case 3: {
                drawable = ResHelper.getDrawable4(is36 ? R.drawable.icon_honor_number_s_36 : R.drawable.icon_honor_number_s_32);
                break;
            }
            case 4:
            case 5:
            case 6: {
                drawable = ResHelper.getDrawable4(is36 ? R.drawable.icon_honor_number_a_36 : R.drawable.icon_honor_number_a_32);
                break;
            }
            case 10: {
                try {
                    // With isGif false and grade 10, the static SSSS image of the chosen size is
                    // returned and no GIF is decoded.
                    drawable = isGif && ResHelper.getResources2() != null ? new GifDrawable(ResHelper.getResources2(),
                            is36 ? R.drawable.icon_honor_number_ssss_gif_36 : R.drawable.icon_honor_number_ssss_gif_32) :
                            ResHelper.getDrawable4(is36 ? R.drawable.icon_honor_number_ssss_36 : R.drawable.icon_honor_number_ssss_32);
                } catch (IOException e) {
                    Logger.w(TAG, e);
                    drawable = ResHelper.getDrawable4(is36 ? R.drawable.icon_honor_number_ssss_36 : R.drawable.icon_honor_number_ssss_32);
                }
                break;
            }
            default: {
                drawable = ResHelper.getDrawable4(is36 ? R.drawable.icon_honor_number_b_36 : R.drawable.icon_honor_number_b_32);
                break;
            }
        }

        return drawable;
    }

    /**
     * 创建渐变shader
     *
     * @param width 渐变宽度
     */
    @SuppressLint("ParseXXXLint")
    public static Shader createGradientShader(float width) {
        // The gradient runs horizontally from x 0 to width; with null positions the three colours
        // are spread evenly, and CLAMP extends the end colour past width.
        return new LinearGradient(0, 0, width, 0, new int[]{Color.parseColor(COLOR_START),
                Color.parseColor(COLOR_MIDDLE), Color.parseColor(COLOR_END)}, null, Shader.TileMode.CLAMP);
    }

    /**
     * 没有靓号认证
     */
    public static Drawable getNoneDrawable(boolean is36) {
        return ResHelper.getDrawable4(is36 ? R.drawable.icon_honor_number_none_36 : R.drawable.icon_honor_number_none_32);
    }

    /**
     * 显示靓号页
     */
    public static void showBeautifulIdPage(Activity fragmentActivity, FragmentManager fragmentManager, String ccid) {
        String url = ApiConstants.debugMode ? URL_TEST : URL_ONLINE;
        // Inside a room and channel, the page opens as a link dialog through the given
        // FragmentManager; otherwise the URL is opened as a scheme from the current top activity.
        if (ChannelDataController.getInstance().hasRoomAndChannel()) {
            // If either argument is null, nothing is shown, but the click stat below is still
            // sent.
            if (fragmentActivity != null && fragmentManager != null) {
                int orientation = DeviceInfo.getRequestedOrientation(fragmentActivity);
                // Portrait is requested before the dialog is shown whenever the activity's
                // requested orientation is not portrait.
                if (!DeviceInfo.isPortraitRotation(orientation)) {
                    DeviceInfo.setOrientationSafely(fragmentActivity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                WebBrowserUtil.showLinkDialogInManager(fragmentActivity, fragmentManager, url);
            }
        } else {
            CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), url);
        }
        // The stat is sent in both branches, but only when ccid is non-empty.
        if (!TextUtils.isEmpty(ccid)) {
            sendClickStat(ccid, TrackingIds.join("N10029", PAGE_ID));
        }
    }

    /**
     * 进入靓号页，有锁定显示锁定弹框，没锁定直接显示靓号页面
     */
    public static void openBeautifulIdEntry(Activity fragmentActivity, FragmentManager fragmentManager, String uid, String ccid) {
        int beautifulIdGrade = UserDataManager.getBeautifulIdGrade();
        int vipLevel = UserDataManager.getVipLevel();
        int wealthLevel = UserDataManager.getWealthLevel();
        // The lock applies only when uid is the current user, the grade is above 0, the VIP level
        // is 0 or below, and wealth is under 20. For example, grade 3, VIP 0 and wealth 19 show
        // the dialog, while wealth 20 opens the page directly.
        if (UserDataManager.isCurrentUser(uid) && beautifulIdGrade > 0 && vipLevel <= 0 && wealthLevel < 20) {
            showLockedDialog(fragmentActivity, fragmentManager, ccid);
        } else {
            showBeautifulIdPage(fragmentActivity, fragmentManager, ccid);
        }
    }

    /**
     * 弹出靓号去除锁定弹窗
     */
    public static void showLockedDialog(Activity fragmentActivity, FragmentManager fragmentManager, String ccid) {
        // Without both activity and manager no dialog is built, and nothing else happens.
        if (fragmentActivity != null && fragmentManager != null) {
            NiftyDialogBuilder dialog = new NiftyDialogBuilder(fragmentActivity);
            dialog.withTitle(ResHelper.getString4(R.string.pretty_id_locked_dialog_title))
                    .setMessage(ResHelper.getString4(R.string.pretty_id_locked_dialog_tips))
                    .setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The positive button opens the page first and then dismisses the
                            // dialog, which the listener reaches through the captured local.
                            showBeautifulIdPage(fragmentActivity, fragmentManager, ccid);
                            dialog.dismiss();
                        }
                    }).setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining notifies FeatureSwitch before the dialog closes; the page is not
                    // opened.
                    FeatureSwitch.onPrettyIdLockDeclined();
                    dialog.dismiss();
                }
            })
                    .setButtonTexts(R.string.pretty_id_locked_dialog_positive, R.string.pretty_id_locked_dialog_negative)
                    .setNegativeTextColorDefault().showCloseButton()
                    .setCancelableAll(true)
                    .show();
        }
    }
}
