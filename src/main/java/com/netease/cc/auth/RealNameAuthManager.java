/*
 * Keeps the signed-in account's real-name auth state in a local cache and gates features on it.
 * Status, adult flag, raw auth payload and wallet payload sit under a fixed prefix plus the uid,
 * so each account reads only its own entries. updateRealNameInfo fills them from a server payload
 * and posts an IntPair with the new status. checkRealNameAndRun and checkEltaTra combine that
 * status with the login type and agreement flags, then return, show a dialog, open an auth page or
 * open login. Agreement flags live in SignAgreementHelper, and the static authCheckPending flag
 * lets checkEltaTra steer RealNameAuthLauncher to the Zhima page.
 */
package com.netease.cc.auth;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.zhimaauth.ZhimaJwtNetImp;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.services.global.model.WithdrawAuthInfo;
import com.netease.cc.user.model.WalletRealNameModel;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.utils.JsonModel;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.eltatra.EltaTraStats;

import app.config4.SignAgreementHelper;

import app.log4.Logger2;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import user.session.UserDataManager;

import geometry.IntPair;

import login.tcp2.Router;

import listener.BooleanResultListener;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import realname.RealNameInfoUploader;

public class RealNameAuthManager {

    //认证状态 key
    private static final String authStatusKey = "real_name_auth_status";
    //认证信息json串 key
    private static final String authDataKey = "real_name_auth_data";
    //上次输入的未认证信息 key
    private static final String lastInputAuthKey = "last_input_auth_data";
    //是否成年状态 key
    private static final String adultStatusKey = "real_name_is_adult_status";
    //钱包实名信息 json 串 key
    private static final String walletDataKey = "real_wallet_data";
    //历史输入的未认证信息key，加入了用户ID用于区分
    private static final String lastInputWithdrawAuthKey = "last_input_withdraw_auth_data_";

    /**
     * Stores the whole server payload, not just parsed fields. getRealNameInfo parses it back on
     * every read.
     */
    private static void saveAuthDataJson(int uid, JSONObject data) {
        CacheUtil.saveJSON(getAuthDataKey(uid), data);
    }

    public static void saveAuthStatus(int uid, int authStatus) {
        // Stored as text; getAuthStatus turns it back into an int.
        CacheUtil.save(getAuthStatusKey(uid), String.valueOf(authStatus));
    }

    public static void saveWalletDataJson(int uid, JSONObject data) {
        CacheUtil.saveJSON(getWalletDataKey(uid), data);
    }

    public static void saveCanLiveSign(boolean isSigned) {
        // Delegates to SignAgreementHelper and uses no uid, unlike the cache writes above.
        SignAgreementHelper.setCanLiveForSignAgreement(isSigned);
    }

    public static void saveCanZalrebexSign(boolean isSigned) {
        SignAgreementHelper.setCanZalreBexForSignAgreement(isSigned);
    }

    public static void saveAdultStatus(int uid, int adultStatus) {
        CacheUtil.save(getAdultStatusKey(uid), String.valueOf(adultStatus));
    }

    public static void saveLastInputAuth(RealNameInfo realNameInfo) {
        // Null is the clear request. A record that serialises to an empty string is neither saved
        // nor removes the old entry.
        if (realNameInfo == null) {
            CacheUtil.remove(lastInputAuthKey);
            return;
        }
        String json = RealNameInfo.createJsonString(realNameInfo);
        if (StringUtils.isNotEmpty(json)) {
            CacheUtil.save(lastInputAuthKey, json);
        }
    }

    public static void saveLastInputWithdrawAuth(WithdrawAuthInfo authInfo) {
        if (authInfo == null) {
            // Keyed by UserConfig.getUserUID(), not by UserDataManager.getUid() as the status keys
            // are.
            CacheUtil.remove(lastInputWithdrawAuthKey + UserConfig.getUserUID());
            return;
        }
        String json = WithdrawAuthInfo.createJsonString(authInfo);
        if (StringUtils.isNotEmpty(json)) {
            // For example, uid 42 writes under last_input_withdraw_auth_data_42.
            CacheUtil.save(lastInputWithdrawAuthKey + UserConfig.getUserUID(), json);
        }
    }

    public static void updateRealNameInfo(JSONObject data) {
        final int uid = UserDataManager.getUid();
        // Without a signed-in uid, nothing is written and no event is posted.
        if (uid <= 0) {
            return;
        }

        if (data == null) {
            // A null payload resets the status to -1 and adult to 0, but leaves the stored record
            // and wallet data as they were. The event is posted before the two writes.
            EventBus.getDefault().post(new IntPair(-1, 0));
            saveAuthStatus(uid, -1);
            saveAdultStatus(uid, 0);
            return;
        }
        RealNameInfo realNameInfo = JsonModel.parseObject(data, RealNameInfo.class);
        //账号不一致，不更新
        if (realNameInfo.uid != uid) {
            return;
        }
        // updateStatus on the parsed record yields the status that is both cached and posted.
        int authStatus = realNameInfo.updateStatus();
        saveAuthStatus(uid, authStatus);
        saveAdultStatus(uid, realNameInfo.isAdult);
        saveAuthDataJson(uid, data);
        if (realNameInfo.isAuthNotInitialAuthFailed()) {
            // Wallet data is refreshed only when the parsed record reports the not-initial-failed
            // case; otherwise the previous wallet entry stays.
            saveWalletDataJson(uid, data.optJSONObject("wallet_realname"));
        }
        // The posted status is the same value just cached.
        EventBus.getDefault().post(new IntPair(authStatus, 0));
    }

    /**
     * A commit puts the account under review until the server reports another status.
     */
    public static void onAuthInfoCommitted() {
        final int uid = UserDataManager.getUid();
        if (uid > 0) {
            // Written locally before the refresh, so checks made before the server replies already
            // see the review status.
            saveAuthStatus(uid, RealNameInfo.AUTH_VERIFYING);
        }
        refreshAuthState();
    }

    public static void saveSignedSignAgreement(boolean isSigned) {
        SignAgreementHelper.setSignedForSignAgreement(isSigned);
    }

    public static void saveSignAgreementFlag(boolean isSigned) {
        // Sets the upgrade flag, which isZalrebexSignSaved reads.
        SignAgreementHelper.setUpgradeForSignAgreement(isSigned);
    }

    //为 true 时可跳转芝麻认证页面
    private static boolean authCheckPending;

    /**
     * checkEltaTra sets this to true before showing the real-name dialog, and launchAuthByType
     * reads it through isAuthCheckPending.
     */
    public static void setAuthCheckPending(boolean authExecute) {
        authCheckPending = authExecute;
    }


    // 提示进行实名认证的弹窗
    private static void showRealNameDialog(final Runnable callback) {
        final Activity activity = AppContext2.getTopActivity();
        // With no usable top activity, no dialog is shown and no stats are reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The positive button opens the auth page; the negative one only reports its label.
        AlertDialog2 alertDialog2 = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageRes(R.string.txt_a_a_real_name_dialog)
                .setPositiveTextRes(R.string.txt_a_a_real_name_positive)
                .setNegativeTextRes(R.string.txt_a_a_real_name_negtive)
                .setPositiveClickListener(new ActionDialog.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                        // The record is read again at click time, not captured when the dialog
                        // opened. A null record only logs, and nothing opens.
                        RealNameInfo realNameInfo = RealNameAuthManager.getRealNameInfo();
                        if (realNameInfo == null) {
                            Logger2.log("RealNameInfo", "realnameinfo null", true);
                            return false;
                        }
                        EltaTraStats.reportTypeTwo(ResHelper.getString4(R.string.txt_a_a_real_name_positive));
                        // Always uses auth source 101 here. The callback reaches the Zhima page
                        // only if launchAuthByType takes that branch.
                        RealNameAuthLauncher.launchAuthByType(activity, realNameInfo, callback, 101);
                        return false;
                    }
                })
                .setNegativeClickListener(new ActionDialog.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(@NotNull ActionDialog dialog, @NotNull ActionDialog.ButtonAction action) {
                        EltaTraStats.reportTypeTwo(ResHelper.getString4(R.string.txt_a_a_real_name_negtive));
                        return false;
                    }
                }).build();
        alertDialog2.show();
        // Reported once the dialog is showing, before any button is pressed.
        EltaTraStats.reportPowerNext();
    }

    private static void showSwitchAccountDialog() {
        final Activity activity = AppContext2.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The positive button opens login; each button also reports its own label.
        AlertDialog2 alertDialog2 = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageRes(R.string.txt_a_a_switch_account)
                .setPositiveTextRes(R.string.txt_a_a_switch_account_positive)
                .setNegativeTextRes(R.string.text_cancel)
                .setPositiveClickListener(new ActionDialog.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                        Router.openLogin();
                        EltaTraStats.reportType(ResHelper.getString4(R.string
                                .txt_a_a_switch_account_positive));
                        return false;
                    }
                })
                .setNegativeClickListener(new ActionDialog.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(@NotNull ActionDialog dialog, @NotNull ActionDialog.ButtonAction action) {
                        EltaTraStats.reportType(ResHelper.getString4(R.string.text_cancel));
                        return false;
                    }
                }).build();
        alertDialog2.show();
        // Reported right after show(), before any button is pressed.
        EltaTraStats.reportClose();
    }

    private static void showSignAgreementDialog(final Activity activity, final Runnable callback) {
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(activity);
        // The WebView is 300 by 350 dp and starts empty. Its content arrives later from
        // loadMobileAuthStatus.
        final WebView webView = new WebView(activity);
        webView.setWebChromeClient(new WebChromeClient());
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPxApp(300.0F), DensityUtil.dpIntToPx(350));
        webView.setLayoutParams(layoutParams);
        // A fresh request object for each dialog, separate from the one AuthComponent keeps.
        final ZhimaJwtNetImp jwtNetImp = new ZhimaJwtNetImp();

        UiTools.showStyledTitleDialog(dialogBuilder, webView,
                ResHelper.getString4(R.string.text_dont_agree_sign_agreement),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining destroys the WebView and closes the dialog without running the
                        // callback.
                        webView.destroy();
                        dialogBuilder.dismiss();
                        EltaTraStats.reportTypeCurrent(ResHelper.getString4(R.string.text_dont_agree_sign_agreement));
                    }
                },//取消
                ResHelper.getString4(R.string.text_agree_sign_agreement),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = "同意";
                        EltaTraStats.reportTypeCurrent(value);
                        // Agreeing sends the sign request. Only an OK code saves the flags and
                        // runs the callback.
                        jwtNetImp.loadSignAuthStatus(new JwtJsonObjectCallBack() {
                            @Override
                            public void onFailure(Exception e, int errorCode, JSONObject response) {
                                // A failed sign request still closes the dialog and runs the
                                // callback, on the UI thread.
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.destroy();
                                        dialogBuilder.dismiss();
                                        if (callback != null) {
                                            callback.run();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onJsonSuccess(JSONObject jsonObject, int errorCode) {
                                webView.destroy();
                                dialogBuilder.dismiss();
                                // On code OK, the signed and Zalrebex flags are set before the
                                // callback runs.
                                if (TextUtils.equals(jsonObject.optString("code"), "OK")) {
                                    saveSignedSignAgreement(true);
                                    saveCanZalrebexSign(true);
                                    if (callback != null) {
                                        callback.run();
                                    }
                                } else {
                                    // Any other code has already closed the dialog without the
                                    // callback. A non-empty why text is shown as a long toast on
                                    // the activity's UI thread.
                                    String why = jsonObject.optString("why");
                                    if (StringUtils.isNotEmpty(why)) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(activity, why, Toast.LENGTH_LONG);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                },
                true);
        // Reported right after the dialog is built, before the content request starts.
        EltaTraStats.reportPowerSkip();

        jwtNetImp.loadMobileAuthStatus(new JwtJsonObjectCallBack() {
            @Override
            public void onJsonSuccess(final JSONObject jsonObject, int errorCode) {
                // Content is loaded only when data exists, its status is 1 and the content is
                // non-empty. Otherwise the dialog stays open with a blank WebView.
                JSONObject object = jsonObject.optJSONObject("data");
                if (object == null) {
                    return;
                }
                int status = object.optInt("status");
                if (status == 1) {
                    String content = object.optString("content");
                    if (StringUtils.isNotEmpty(content)) {
                        // With no base URL, the HTML is rendered from the string alone.
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, int errorCode, JSONObject response) {
                // If the content cannot be fetched, the dialog closes and the callback runs
                // anyway.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.destroy();
                        dialogBuilder.dismiss();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
            }
        });
    }

    public static void refreshAuthState() {
        // Delegates to the uploader singleton; its result is not awaited here.
        RealNameInfoUploader.getInstance().refresh();
    }

    public static void checkRealNameAndRun(final Runnable callback, final String msg, final int authSource) {
        final Activity activity = AppContext2.getTopActivity();
        // With no live top activity, the check ends silently.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 仅登录类型 0、5 的账号走实名认证流程，其余提示切换账号
        if ((UserConfig.getLoginType() == 0)
                || (UserConfig.getLoginType() == 5)) {
            // Status 2 stops here with no dialog, and status 1 sends the user to the regular page.
            // Any other value, 0 included, falls through.
            int authStatus = getAuthStatus();
            if (authStatus == 2) {//通过
                return;
            } else if (authStatus == 1) {//审核中
                RealNameAuthLauncher.startRealNameAuthDefault(activity);
                return;
            }
            // The wallet dialogs apply only for status 3 or -1 with a valid wallet record, and
            // usable picks between the two dialogs.
            WalletRealNameModel model = getWalletRealNameInfo();
            if (isAuthNotInitialAuthFailed() && WalletRealNameModel.valid(model)) {
                if (model.usable) {
                    // When usable is true, the dialog shows the masked name and number. Its
                    // negative button, labelled continue, syncs the wallet real name.
                    final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(AppContext2.getTopActivity());
                    dialogBuilder.withTitle("您的账号已实名认证")
                            .setMessage(ResHelper.getString4(R.string.text_dialog_msg_real_name_not_conflict,
                                    model.shieldedName(), model.shieldedNum()))
                            .setNegativeText(ResHelper.getString4(R.string.btn_real_name_not_conflict_continue))
                            .setNegativeClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    // Continue triggers the wallet real-name sync; the auth page
                                    // is not opened.
                                    RealNameInfoUploader.syncWalletRealName();
                                }
                            })
                            .setNegativeTextColorDefault()
                            .setPositiveText(ResHelper.getString4(R.string.text_cancel))
                            .setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                }
                            })
                            .show();
                } else {
                    // When usable is false, a conflict dialog appears whose negative button opens
                    // the feedback page by class name.
                    final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(AppContext2.getTopActivity());
                    dialogBuilder.withTitle(null)
                            .setMessage(ResHelper.getString4(R.string.text_dialog_msg_real_name_conflict))
                            .setNegativeText("联系CC客服")
                            .setNegativeClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    Router.createForClassName(AppContext2.getTopActivity(), "FeedBackUploadActivity")
                                            .navigate();
                                }
                            })
                            .setNegativeTextColorDefault()
                            .setPositiveText(ResHelper.getString4(R.string.text_i_know))
                            .setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                }
                            })
                            .show();
                }
                // After either wallet dialog, the auth page is never launched.
                return;
            }
            final RealNameInfo realNameInfo = getRealNameInfo();
            if (realNameInfo == null) {
                Logger2.log("RealNameInfo", "realnameinfo null", true);
                return;
            }
            // All remaining cases open an auth page with the caller's source and callback.
            RealNameAuthLauncher.launchAuthByType(activity, realNameInfo, callback, authSource);
        } else {
            // Other login types only see msg rendered as HTML. A false result from the dialog
            // opens login with loginFromType 105.
            DialogHelper.showMessageDialog(activity, Html.fromHtml(msg),
                    new BooleanResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (!result) {
                                Router.createLogin(activity).withInt("loginFromType", 105).navigate();
                            }
                        }
                    })
                    .setNegativeTextColorDefault()
                    .setButtonTexts(R.string.text_cancel, R.string.btn_switch_user)
                    .show();
        }

    }

    /**
     * 检查登录类型、实名认证与协议状态，全部满足时返回 true，否则引导用户进行后续操作
     */
    public static boolean checkEltaTra(final Runnable callback) {
        // Example: TCP login, login type 5, status 2 and the Zalrebex flag set gives true. The
        // same case with status 0 sets the pending flag, shows the real-name dialog and gives
        // false.
        if (UserConfig.isTcpLogin()) {
            int authStatus = getAuthStatus();
            // Login types 0 and 5 go through the status checks; any other type gets the
            // switch-account dialog.
            if (UserConfig.getLoginType() == 0
                    || UserConfig.getLoginType() == 5) {
                // Under review: the regular page opens when a top activity exists, and the method
                // returns false either way.
                if (authStatus == 1) {//已经在审核
                    Activity activity = AppContext2.getTopActivity();
                    if (activity != null && !activity.isFinishing()) {
                        RealNameAuthLauncher.startRealNameAuthDefault(activity);
                    }
                    return false;
                } else if (authStatus != 2) {//未通过实名认证
                    RealNameAuthManager.setAuthCheckPending(true);
                    RealNameAuthManager.showRealNameDialog(callback);
                    return false;
                } else if (!isZalrebexAgreementSigned()) {//未同意协议

                    final Activity activity = AppContext2.getTopActivity();
                    if (activity != null && !activity.isFinishing()) {
                        RealNameAuthManager.showSignAgreementDialog(activity, callback);
                    }
                    return false;
                }
            } else {
                showSwitchAccountDialog();
                return false;
            }
            // Reached only when the status is 2 and the Zalrebex flag is set.
            return true;
        } else {
            // When not signed in over TCP, login opens and the caller gets false.
            Router.openLogin();
            return false;
        }
    }

    public static void clearLastWithdrawAuth() {
        // Removes the same uid-suffixed key that saveLastInputWithdrawAuth writes.
        CacheUtil.remove(lastInputWithdrawAuthKey + UserConfig.getUserUID());
    }

    private static String getAuthDataJson(int uid) {
        return CacheUtil.get(getAuthDataKey(uid));
    }

    private static String getAuthDataKey(int uid) {
        // For example, uid 123 gives real_name_auth_data123.
        return authDataKey + uid;
    }

    public static int getAuthStatus() {
        final int uid = UserDataManager.getUid();
        // Without a uid, this returns 0 without reading the cache, so isRealNameAuthSuccess and
        // isAuthVerifying are false.
        if (uid <= 0) {
            return 0;
        }
        String auth = CacheUtil.get(getAuthStatusKey(uid));
        return StringUtils.toInt(auth);
    }

    private static String getAuthStatusKey(int uid) {
        return authStatusKey + uid;
    }

    public static String getWalletDataJson() {
        final int uid = UserDataManager.getUid();
        if (uid <= 0) {
            return null;
        }
        // Returns null without a uid, and getWalletRealNameInfo passes that null on to the parser.
        return CacheUtil.get(getWalletDataKey(uid));
    }

    public static int getAdultStatus() {
        int uid = UserDataManager.getUid();
        if (uid <= 0) {
            return 0;
        }
        String s = CacheUtil.get(getAdultStatusKey(uid));
        return StringUtils.toInt(s);
    }

    private static String getAdultStatusKey(int uid) {
        return adultStatusKey + uid;
    }

    public static RealNameInfo getLastInputAuth() {
        // Read from the unsuffixed key, so it holds whatever the last account stored.
        String json = CacheUtil.get(lastInputAuthKey);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return RealNameInfo.parseRealNameInfoFromJsonStr(json);
    }

    public static WithdrawAuthInfo getLastInputWithdrawAuth() {
        String json = CacheUtil.get(lastInputWithdrawAuthKey + UserConfig.getUserUID());
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return WithdrawAuthInfo.parseFromJsonStr(json);
    }

    public static RealNameInfo getRealNameInfo() {
        final int uid = UserDataManager.getUid();
        if (uid <= 0) {
            return null;
        }
        String data = getAuthDataJson(uid);
        // Parsed from the stored payload on each call; nothing is kept in memory.
        return RealNameInfo.parseRealNameInfoFromJsonStr(data);
    }

    private static String getWalletDataKey(int uid) {
        return walletDataKey + uid;
    }

    public static WalletRealNameModel getWalletRealNameInfo() {
        String walletJson = getWalletDataJson();
        return WalletRealNameModel.parseWalletRealNameInfoFromJsonStr(walletJson);
    }

    public static boolean isAdult() {
        // Only an adult status of exactly 1 counts.
        return getAdultStatus() == 1;
    }

    public static boolean isAuthNotInitialAuthFailed() {
        // True for 3 and -1; -1 is also what a null server payload stores.
        return getAuthStatus() == 3 || getAuthStatus() == -1;
    }

    public static boolean isAuthVerifying() {
        return getAuthStatus() == 1;
    }

    // 当前用户是否同意过协议
    public static boolean isSignAgreementSigned() {
        // Backed by the can-live flag, which the sign-agreement dialog does not set.
        return SignAgreementHelper.canLiveForSignAgreement();
    }

    // 当前用户是否同意过陪玩协议
    public static boolean isZalrebexAgreementSigned() {
        // Backed by the flag that saveCanZalrebexSign writes.
        return SignAgreementHelper.canZalreBexForSignAgreement();
    }

    public static boolean isAuthCheckPending() {
        return authCheckPending;
    }

    public static boolean isRealNameAuthSuccess() {
        return getAuthStatus() == 2;
    }

    public static boolean isLiveSignSaved() {
        // Reads the flag that saveSignedSignAgreement writes.
        return SignAgreementHelper.isSignedForSignAgreement();
    }

    public static boolean isZalrebexSignSaved() {
        // Reads the flag that saveSignAgreementFlag writes, not the Zalrebex flag.
        return SignAgreementHelper.isUpgradeForSignAgreement();
    }

    public static void removeWalletRealNameInfo() {
        final int uid = UserDataManager.getUid();
        if (uid <= 0) {
            return;
        }
        CacheUtil.remove(getWalletDataKey(uid));
    }

}
