/*
 * Runs the account security checks for the guess feature. It receives server events for service id
 * 41247 through EventBus on the main thread and routes them by cid in handleTCPEvent. It parses
 * security-info JSON into two holders: securityInfo for the regular check, and phoneSecurityInfo
 * for the flow that starts from the cid 11 reply. Verification results are posted to a main-looper
 * Handler, which updates the shared dialog and its view fields. The verify dialog, the confirm
 * dialogs and the success dialogs take turns in the single dialog field. Callers run
 * checkSecurityVerify before guarded actions and call destroy to unregister from EventBus.
 */
package com.netease.cc.component.gameguess.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.services.BindPhoneService;
import app.services.SecurityInfoListener;
import app.services.SecurityService;
import app.component.ServiceRegistry;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41247Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gameguess.R;
import com.netease.cc.services.global.model.SecurityInfo;
import com.netease.cc.util.ToastUtil;

import guess.tcp.GuessTcpSender;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance registers itself with EventBus in its constructor and owns every dialog it shows,
 * so each instance needs a matching destroy call.
 */
public class SecurityVerifyManager {

    /**
     * Receives each SecurityInfo that parseVerifyCodes handles with a non-null sec array, whether
     * or not that array held three codes.
     */
    private SecurityInfoListener mCallback;
    private static final String TAG = "SecurityVerifyMgr";

    /**
     * MSG_RESULT and MSG_RESULT_RETRY both end in onVerifyResult and differ only in its boolean
     * flag. In every message arg1 carries the server code and arg2 the remaining seconds.
     */
    private static final int MSG_RESULT = 1;
    private static final int MSG_STATE_UPDATE = 2;
    private static final int MSG_SECURITY_INFO = 3;
    private static final int MSG_RESULT_RETRY = 4;
    private static final int MSG_PHONE_RESULT = 5;


    /**
     * Shared by all verify, confirm and success dialogs. Null means nothing is showing, and the
     * state-update handlers then ignore incoming results.
     */
    private NiftyDialogBuilder dialog = null;


    /**
     * These view references come from the most recently inflated verify layout. Only
     * showVerifyDialog sets them, and dismissDialog does not clear them.
     */
    private TextView errorTipView = null;
    private TextView tipView = null;
    private LinearLayout mMbCodeLayout = null;
    private RelativeLayout mMbInputLayout = null;
    private EditText verifyInput = null;

    /**
     * Starts as an empty holder and is filled by cid 1 replies. It is set to null after a
     * successful verification (state 0 or code 0) and in destroy; while null, checkSecurityVerify
     * lets the action through.
     */
    private SecurityInfo securityInfo = new SecurityInfo();

    /**
     * Listeners are one-shot: handleInfoResponse notifies each of them with the next parsed info
     * and then clears the set.
     */
    private CopyOnWriteArraySet<SecurityService.SecurityInfoCallback> listeners = new CopyOnWriteArraySet<>();

    private PhoneSecurityVerificationManager securityPresenter = new PhoneSecurityVerificationManager();

    /**
     * Filled from cid 11 replies and selected wherever notifySid is 0.
     */
    private SecurityInfo phoneSecurityInfo;//用和绑定电话不相同的用户安全信息

    /**
     * Stored by checkSecurityVerify and reused later by dialog buttons that start follow-up
     * verification views.
     */
    private int notifySid;

    private NiftyProgressDialogBuilder loadingDialog;

    /**
     * Bound to the main looper, so posted results and delayed dismissals always touch views on the
     * UI thread. destroy and the cid 6 branch clear its queue.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESULT_RETRY:
                case MSG_RESULT:
                    // Only MSG_RESULT_RETRY sets the flag. handleVerifyResult picks that message
                    // for cid 13 replies whose type passes SecurityInfo.isPhoneType.
                    boolean isRetry = msg.what == MSG_RESULT_RETRY;
                    onVerifyResult(msg.arg1, isRetry);
                    break;
                case MSG_STATE_UPDATE:
                    onStateUpdate(msg.arg1, msg.arg2);
                    break;
                case MSG_PHONE_RESULT:
                    onPhoneStateUpdate(msg.arg1, msg.arg2);
                    break;
                case MSG_SECURITY_INFO:
                    // The obj is checked because obtainMessage accepts any object; only a
                    // SecurityInfo can feed the code views.
                    if (msg.obj instanceof SecurityInfo) {
                        fillVerifyCodes((SecurityInfo) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Registers for events at construction time, so replies can arrive before any dialog exists.
     * The presenter gets this manager as its callback.
     */
    public SecurityVerifyManager() {
        securityPresenter.setCallback(this);
        EventBusRegisterUtil.register(this);
    }

    /**
     * Copies the first three entries of info.sec into the three code views; any later entries are
     * ignored. It does nothing until a verify dialog has inflated mMbCodeLayout, or when fewer
     * than three codes are present.
     */
    private void fillVerifyCodes(SecurityInfo info) {
        if (mMbCodeLayout == null) {
            return;
        }

        if (info.sec == null) {
            return;
        }

        if (info.sec.size() < 3) {
            return;
        }

        TextView codeView = mMbCodeLayout.findViewById(R.id.mb_verify_code1);
        if (codeView != null) {
            codeView.setText(info.sec.get(0));
        }

        codeView = mMbCodeLayout.findViewById(R.id.mb_verify_code2);
        if (codeView != null) {
            codeView.setText(info.sec.get(1));
        }

        codeView = mMbCodeLayout.findViewById(R.id.mb_verify_code3);
        if (codeView != null) {
            codeView.setText(info.sec.get(2));
        }
    }


    /**
     * Colors the whole retry label from index 0 to its length and puts it on the negative button.
     * Callers reach this only after checking that dialog is non-null.
     */
    private void setRetryButtonText() {
        String retry = ResHelper.getString4(R.string.guess_btn_security_retry);
        SpannableString ss = new SpannableString(retry);
        ss.setSpan(
                new ForegroundColorSpan(ResHelper.getColor2(R.color.color_31a7e5)), 0, retry.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialog.setNegativeText(ss);
    }

    /**
     * state is the server code and retrySecond is remain, taken from the Handler message. Example:
     * state 2 with 30 sets freeze to 1 and isRetrying to true, shows the error tip and a 30-second
     * countdown, hides the input and turns the negative button into retry. State 1 with 0 sets
     * freeze to 0, shows the freeze tip and leaves only the close button. Other states are
     * ignored.
     */
    private void onStateUpdate(int state, int retrySecond) {
        if (dialog == null || securityInfo == null) {
            return;
        }

        switch (state) {
            case 0:
                // showVerifySuccess must read the holder before it is nulled on the next line.
                // Nulling it makes later checkSecurityVerify calls pass until new info arrives.
                showVerifySuccess(securityInfo);
                securityInfo = null;
                break;
            case 1:
            case 2:
            case 6:
                // Only state 2 marks the holder frozen; states 1 and 6 clear the flag.
                securityInfo.freeze = (state == 2) ? 1 : 0;
                if (retrySecond > 0) {
                    securityInfo.isRetrying = true;
                    errorTipView.setVisibility(View.VISIBLE);
                    showRetryCountdown(retrySecond);
                    mMbInputLayout.setVisibility(View.GONE);
                    setRetryButtonText();
                } else {
                    securityInfo.isRetrying = false;
                    tipView.setText(ResHelper.getString4(R.string.guess_text_security_verify_freeze_tip));
                    errorTipView.setVisibility(View.GONE);
                    mMbInputLayout.setVisibility(View.GONE);
                    setCloseButtonText();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same steps as onStateUpdate, but for phoneSecurityInfo. Success opens the phone-change tips
     * dialog, and an unknown state shows a send-failure toast instead of being ignored.
     */
    private void onPhoneStateUpdate(int state, int retrySecond) {
        if (dialog == null || phoneSecurityInfo == null) {
            return;
        }

        switch (state) {
            case 0:
                showPhoneChangeTips();
                phoneSecurityInfo = null;
                break;
            case 1:
            case 2:
            case 6:
                phoneSecurityInfo.freeze = (state == 2) ? 1 : 0;
                if (retrySecond > 0) {
                    phoneSecurityInfo.isRetrying = true;
                    errorTipView.setVisibility(View.VISIBLE);
                    showRetryCountdown(retrySecond);
                    mMbInputLayout.setVisibility(View.GONE);
                    setRetryButtonText();
                } else {
                    phoneSecurityInfo.isRetrying = false;
                    tipView.setText(ResHelper.getString4(R.string.guess_text_security_verify_freeze_tip));
                    errorTipView.setVisibility(View.GONE);
                    mMbInputLayout.setVisibility(View.GONE);
                    setCloseButtonText();
                }
                break;
            default:
                ToastUtil.show(AppContext.getApplication(), R.string.guess_text_phone_security_verify_sent_failure, 0);
                break;
        }
    }

    /**
     * Formats the seconds into the tip text and colors the first occurrence of the number's
     * digits. Example: 45 gives the text "45", which indexOf locates inside the formatted message.
     */
    private void showRetryCountdown(int retrySecond) {
        String second = String.valueOf(retrySecond);
        String retry = ResHelper.getString4(R.string.guess_text_security_verify_retry_tip, second
        );

        SpannableString ss = new SpannableString(retry);
        int index = retry.indexOf(second);
        ss.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_ea5151)), index,
                index + second.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipView.setText(ss);
    }

    public void setCallback(SecurityInfoListener callback) {
        mCallback = callback;
    }

    /**
     * Shows a one-button dialog with the new mobile inserted into the resource text; the button
     * only closes it. Any current dialog is replaced.
     */
    private void showPhoneChangeSuccess(String mobile) {
        // A dialog needs a live window. With no top activity, or one that is finishing or
        // destroyed, nothing is shown and the current dialog is left as it is.
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }
        dismissDialog();

        dialog = new NiftyDialogBuilder(activity);
        UiTools.showOneButtonDialog(dialog, "更换成功", ResHelper.getString4(
                R.string.guess_text_security_phone_change_success_tip,
                mobile), ResHelper.getString4(R.string.text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        }, false);
    }

    /**
     * The token is captured for the "go update" button, which starts a type 5 verification view
     * through sendVerifyRequest using the stored notifySid before closing this dialog.
     */
    private void showVerifySuccessUpdateAdvice(final String token) {
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        dismissDialog();

        dialog = new NiftyDialogBuilder(activity);

        UiTools.showNiftyDialogWithButtons(dialog, "验证成功", ResHelper.getString4(
                R.string.guess_text_security_phone_change_advice),
                "暂不", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                },
                "去更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendVerifyRequest(5, 0, token, notifySid);
                        dismissDialog();
                    }
                }, false);
    }

    /**
     * Reuses the verify dialog that is already open instead of creating a new one. It swaps in the
     * success layout, hides all three buttons and closes the dialog after 2000 ms.
     */
    private void showVerifySuccess(SecurityInfo info) {
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // There must already be a dialog, because only its content is replaced here.
        if (dialog == null) {
            return;
        }

        if (info == null) {
            return;
        }

        View content = LayoutInflater.from(activity)
                .inflate(R.layout.view_guess_security_verify_success, null);
        TextView title = content.findViewById(R.id.title_verify);
        title.setText(
                info.isJjl() ? R.string.guess_text_jjl_security_verify_title
                        : R.string.guess_text_mb_security_verify_title);

        dialog.setCustomView(content);
        dialog.setButtonVisibility(
                View.GONE, View.GONE, View.GONE);

        // The delayed dismiss closes whatever dialog is current when it fires. The cid 6 branch
        // clears pending Handler callbacks before opening its own dialog, so this timer cannot
        // close that one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 2000L);
    }

    /**
     * Keeps at most one loading dialog by dismissing the previous one first. submitVerify shows
     * it, and cid 3 or 13 replies or timeouts dismiss it.
     */
    private void showLoading() {
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        dismissLoading();

        loadingDialog = new NiftyProgressDialogBuilder(activity);
        UiTools.showMessageDialog(loadingDialog, null, true);
    }

    /**
     * A null array leaves info untouched and skips the callback. Otherwise info.sec is cleared
     * first, which requires a list that already exists. Example: a four-element array whose second
     * element is empty becomes four entries with "" second, and fillVerifyCodes shows the first
     * three.
     */
    private void parseVerifyCodes(SecurityInfo info, JSONArray sec) {
        if (sec != null) {
            if (info == null) {
                return;
            }

            if (info.sec == null) {
                return;
            }

            info.sec.clear();
            // Fewer than three codes leaves info.sec empty and posts nothing. Posting
            // MSG_SECURITY_INFO runs the view update on the main thread after the current event
            // finishes.
            if (sec.length() >= 3) {
                for (int i = 0; i < sec.length(); i++) {
                    String mc = sec.optString(i);
                    info.sec.add(StringUtils.isNotEmpty(mc) ? mc : "");
                }
                //通知窗口更新验证码
                handler.obtainMessage(MSG_SECURITY_INFO, info).sendToTarget();
            }

            // The callback fires even when the array was too short, so it may receive an empty
            // code list.
            if (mCallback != null) {
                mCallback.handleSecurityInfo(info);
            }

        }
    }

    /**
     * Overwrites every field from the JSON. Missing numeric keys read as 0 and normal_device is
     * true only for exactly 1. The sec array is parsed last, so mCallback sees a fully populated
     * holder.
     */
    private void applySecurityInfo(@NonNull SecurityInfo info, @NonNull JSONObject data) {
        info.abnormal = data.optInt("abnormal", 0);
        info.mb = data.optInt("mb");
        info.jjl = data.optInt("jjl");
        info.lock = data.optInt("lock");
        info.freeze = data.optInt("freeze");
        info.mobile = data.optString("mobile");
        info.cc_mobile = data.optString("cc_mobile");
        info.waitInterval = data.optInt("wait_interval");
        info.secCenterUrl = data.optString("sec_center_url");
        info.normalDevice = data.optInt("normal_device") == 1;//0 or 1
        parseVerifyCodes(info, data.optJSONArray("sec"));
    }


    /**
     * Decides the next step from phoneSecurityInfo. Mobile with matching cc_mobile: jjl opens
     * dialog type 2, mb opens type 1, neither shows the security-center tips. Mobile with a
     * different cc_mobile opens presenter view type 3. Not mobile: jjl gives 2, mb gives 1,
     * otherwise a normal device opens presenter view type 6 and any other device gets the
     * no-security-phone dialog.
     */
    private void runVerifyFlow() {
        Logger.info(TAG, "手机已弃用安全验证流程");
        if (phoneSecurityInfo == null) {
            Logger.error(TAG, "SecurityInfo为空");
            return;
        }

        if (phoneSecurityInfo.isMobile()) {
            if (phoneSecurityInfo.mobile.equals(phoneSecurityInfo.cc_mobile)) {
                if (phoneSecurityInfo.isJjl()) {
                    // Calls here pass notifySid 0, so showVerifyDialog uses phoneSecurityInfo and
                    // its tip3 texts.
                    showVerifyDialog(2, 0, 0);
                } else if (phoneSecurityInfo.isMb()) {
                    showVerifyDialog(1, 0, 0);
                } else {
                    if (securityPresenter != null) {
                        securityPresenter.showSaveCenterTips();
                    }
                }
            } else {
                //不相等 显示弃用手机号
                if (securityPresenter != null) {
                    securityPresenter.showVerificationView(phoneSecurityInfo,
                            3, 0, null, 0, true);
                }
            }
        } else {
            if (phoneSecurityInfo.isJjl()) {
                showVerifyDialog(2, 0, 0);
            } else if (phoneSecurityInfo.isMb()) {
                showVerifyDialog(1, 0, 0);
            } else {
                if (phoneSecurityInfo.normalDevice) {
                    //正常设备
                    if (securityPresenter != null) {
                        securityPresenter.showVerificationView(phoneSecurityInfo,
                                6, 0, null, 0, true);
                    }
                } else {
                    if (securityPresenter != null) {
                        securityPresenter.showNoSecurityPhoneDialog();
                    }
                }
            }
        }
    }

    /**
     * Builds the code-entry dialog. type 2 and type 1 set their titles; type 1 also shows the code
     * views. notifySid 0 selects phoneSecurityInfo, any other value selects securityInfo. Tip
     * priority: alertType above 0 gives the deprecated-mobile text, notifySid 0 gives tip3,
     * notifySid 3 gives the bind-phone text, anything else gives tip1. Example: type 1, alertType
     * 0, notifySid 3 gives the mb title, the bind-phone text and codes from securityInfo.
     */
    public void showVerifyDialog(int type, final int alertType, final int notifySid) {
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // Type 0 means checkSecurityVerify found no verification method.
        if (type == 0) {
            return;
        }

        // The holder for the chosen path must exist, because both buttons and fillVerifyCodes read
        // it.
        if (notifySid == 0) {
            if (phoneSecurityInfo == null) {
                return;
            }
        } else {
            if (securityInfo == null) {
                return;
            }
        }

        //如果之前已经显示过,先关闭
        dismissDialog();

        dialog = new NiftyDialogBuilder(activity);

        View content = LayoutInflater.from(activity).inflate(R.layout.view_guess_security_verify, null);
        TextView title = content.findViewById(R.id.title_verify);

        // These fields are overwritten on every call, and later onStateUpdate and submitVerify
        // calls write into these new views.
        errorTipView = content.findViewById(R.id.text_verify_error_tip);

        tipView = content.findViewById(R.id.text_verify_tip);

        mMbCodeLayout = content.findViewById(R.id.layout_mb_verify_code);

        mMbInputLayout = content.findViewById(R.id.layout_mb_verify_input);

        verifyInput = content.findViewById(R.id.edit_verify_input);

        int tipResId = R.string.guess_text_jjl_security_verify_tip1;

        if (type == 2) {
            title.setText(R.string.guess_text_jjl_security_verify_title);
            tipResId = alertType > 0 ? R.string.guess_text_jjl_security_verify_tip2_mobile_deprecated
                    : notifySid == 0 ? R.string.guess_text_jjl_security_verify_tip3
                            : notifySid == 3 ? R.string.guess_text_phone_security_verify_title_bind_phone
                                    : R.string.guess_text_jjl_security_verify_tip1;
        } else if (type == 1) {
            title.setText(R.string.guess_text_mb_security_verify_title);
            tipResId = alertType > 0 ? R.string.guess_text_mb_security_verify_tip2_mobile_deprecated
                    : notifySid == 0 ? R.string.guess_text_mb_security_verify_tip3
                            : notifySid == 3 ? R.string.guess_text_phone_security_verify_title_bind_phone
                                    : R.string.guess_text_mb_security_verify_tip1;
            // Only type 1 makes the code layout visible. Other types leave it at the layout's own
            // default.
            mMbCodeLayout.setVisibility(View.VISIBLE);
            fillVerifyCodes(notifySid == 0 ? phoneSecurityInfo : securityInfo);
        }

        tipView.setText(tipResId);

        // Built once and captured, so submitVerify can put the original label back after a retry
        // countdown has replaced it.
        final CharSequence button = buildVerifyButtonText();

        String cancel = ResHelper.getString4(R.string.guess_btn_cancel);
        // Final copies, because the anonymous click listeners can only capture final locals.
        final int finalType = type;
        final int finalTipResId = tipResId;
        // Cancel clears isRetrying on the holder for this path so a later dialog starts in input
        // mode. The verify button delegates to submitVerify. The third button is passed empty with
        // no listener.
        UiTools.showDialogWithThreeButtons(dialog, content, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭窗口，取消重试
                if (notifySid == 0) {
                    if (phoneSecurityInfo != null) {
                        phoneSecurityInfo.isRetrying = false;
                    }
                } else {
                    if (securityInfo != null) {
                        securityInfo.isRetrying = false;
                    }
                }

                dismissDialog();
            }
        }, button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // notifySid is passed as submitVerify's verifyType and so reaches
                // sendSecurityVerify.
                submitVerify(notifySid == 0 ? phoneSecurityInfo : securityInfo, button, finalTipResId, finalType, alertType, notifySid);

            }
        }, "", null, false);
    }

    /**
     * On confirm, sends a login check carrying the mobile and token with false as the last flag,
     * then closes. Cancel only closes.
     */
    public void showPhoneChangeConfirm(final String mobile, final String token) {
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }
        dismissDialog();

        dialog = new NiftyDialogBuilder(activity);
        UiTools.showNiftyDialogWithButtons(dialog, "验证成功", ResHelper.getString4(
                R.string.guess_text_security_phone_change_confirm_tip, mobile),
                ResHelper.getString4(R.string.text_cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                }, ResHelper.getString4(R.string.text_confirm), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        GuessTcpSender.getInstance(AppContext.getApplication()).sendLoginCheck(1, mobile, null, token, false);
                        dismissDialog();
                    }
                }, false);
    }

    /**
     * Colors the whole verify label; showVerifyDialog and submitVerify reuse the result as the
     * negative button text.
     */
    private CharSequence buildVerifyButtonText() {
        String confirm = ResHelper.getString4(R.string.guess_btn_security_verify);
        SpannableString ss = new SpannableString(confirm);
        ss.setSpan(
                new ForegroundColorSpan(ResHelper.getColor2(R.color.color_31a7e5)), 0, confirm.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Needs phoneSecurityInfo to exist and to pass isMobile. "Bind other" opens presenter view
     * type 5 with the token and the stored notifySid. "Change now" sends the same login check as
     * showPhoneChangeConfirm, but with the mobile taken from the holder and true as the last flag.
     */
    public void showPhoneChangeConfirmEx(final String token) {
        if (phoneSecurityInfo == null) {
            Logger.error(TAG, "showPhoneChangeConfirmDialogEx: mSecurityInfo Ex is null");
            return;
        }

        if (!phoneSecurityInfo.isMobile()) {
            return;
        }

        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        dismissDialog();

        dialog = new NiftyDialogBuilder(activity);

        UiTools.showNiftyDialogWithButtons(dialog, ResHelper
                        .getString4(R.string.guess_btn_security_verify_success),
                ResHelper
                        .getString4(R.string.guess_text_security_phone_change_confirm_tip, phoneSecurityInfo.mobile),
                ResHelper.getString4(R.string.guess_text_phone_security_verify_bind_other),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (securityPresenter != null) {
                            securityPresenter.showVerificationView(phoneSecurityInfo, 5, 0,
                                    token, notifySid, true);
                        }
                        dismissDialog();
                    }
                },
                ResHelper.getString4(R.string.guess_text_phone_security_verify_change_now),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuessTcpSender.getInstance(AppContext.getApplication()).sendLoginCheck(1, phoneSecurityInfo.mobile, null, token, true);

                        dismissDialog();
                    }
                },
                false);
    }

    /**
     * Works in two modes. After a countdown (isRetrying), a press only restores input mode: it
     * hides the error, resets the tip and negative button and shows the input, and sends nothing.
     * Otherwise an empty input gets a toast, and any text shows the loading dialog and sends the
     * code with info.sec. The reply arrives as a cid 3 or 13 event.
     */
    private void submitVerify(SecurityInfo info, CharSequence button,
            int tipStringId, int securityType, int alertType, int verifyType) {

        if (info == null) {
            return;
        }

        if (info.isRetrying) {
            errorTipView.setVisibility(View.GONE);
            tipView.setText(tipStringId);
            dialog.setNegativeText(button);
            mMbInputLayout.setVisibility(View.VISIBLE);
            // Clearing the flag here means the next press of the same button submits the input.
            info.isRetrying = false;
        } else {
            String input = verifyInput.getText().toString();

            if (StringUtils.isEmpty(input)) {
                ToastUtil.show(AppContext.getApplication(), R.string.guess_verify_empty_toast,
                        Toast.LENGTH_SHORT);
            } else {
                showLoading();
                GuessTcpSender.getInstance(AppContext.getApplication()).sendSecurityVerify(input, securityType, alertType,
                        verifyType, info.sec);
            }
        }
    }


    /**
     * Passes the code and retry flag to the presenter. Code 0 clears securityInfo so the next
     * checkSecurityVerify lets the action through.
     */
    private void onVerifyResult(int code, boolean isVerifyFailed) {
        if (securityPresenter != null) {
            securityPresenter.onPhoneVerificationResult(code, isVerifyFailed);
        }
        if (code == 0) {
            securityInfo = null;
        }
    }

    /**
     * Expects the fields nested under "data". A null payload or a missing inner object changes
     * nothing and keeps listeners waiting. A holder nulled after success is recreated; an existing
     * one is overwritten in place.
     */
    private void handleInfoResponse(JSONObject data) {
        if (data == null) {
            return;
        }

        Logger.warn(TAG,
                String.format("parse security info ==> %s", data.toString()));

        JSONObject json = data.optJSONObject("data");
        if (json != null) {
            if (securityInfo == null) {
                securityInfo = new SecurityInfo();
            }

            applySecurityInfo(securityInfo, json);
            for (SecurityService.SecurityInfoCallback listener : listeners) {
                listener.onSecurityInfoResult(securityInfo);
            }
            // Cleared after notifying, so each listener hears about a single response only.
            listeners.clear();
        }
    }

    /**
     * Unlike the cid 1 reply, these fields sit at the top level of the payload. The holder is
     * filled before runVerifyFlow reads it.
     */
    private void handlePhoneUnbindInfo(JSONObject data) {
        if (data == null) {
            Logger.error(TAG, "用户密保状态信息（弃用手机号）为空");
            return;
        }

        if (phoneSecurityInfo == null) {
            phoneSecurityInfo = new SecurityInfo();
        }

        applySecurityInfo(phoneSecurityInfo, data);

        runVerifyFlow();
    }

    /**
     * For code 6, a new sec array refreshes the holder matching the cid: 3 for securityInfo, 13
     * for phoneSecurityInfo. The message choice follows: types accepted by isPhoneType go to the
     * presenter; others go to onPhoneStateUpdate for cid 13 and to onStateUpdate otherwise.
     * Example: a type rejected by isPhoneType on cid 3 with code 2 and remain 60 runs
     * onStateUpdate(2, 60).
     */
    private void handleVerifyResult(@NonNull SID41247Event sid41247Event) {
        JSONObject data = sid41247Event.optData();
        if (data != null) {
            Logger.debug(TAG,
                    String.format("parse security verify result ==> %s", data.toString()));
            int verifyType = data.optInt("type");

            int code = data.optInt("code");
            int remain = data.optInt("remain");

            if (code == 6) {
                JSONArray sec = data.optJSONArray("sec");
                if (sid41247Event.cid == 3) {
                    //usual
                    if (securityInfo != null) {
                        parseVerifyCodes(securityInfo, sec);
                    }
                }

                if (sid41247Event.cid == 13) {
                    //phone
                    if (phoneSecurityInfo != null) {
                        parseVerifyCodes(phoneSecurityInfo, sec);
                    }
                }
            }
            // This default is always replaced by one of the two branches below.
            int msgType = MSG_RESULT;
            if (SecurityInfo.isPhoneType(verifyType)) {
                msgType = sid41247Event.cid == 13 ? MSG_RESULT_RETRY : MSG_RESULT;
            } else {
                msgType = sid41247Event.cid == 13 ? MSG_PHONE_RESULT : MSG_STATE_UPDATE;
            }
            handler.obtainMessage(msgType, code, remain).sendToTarget();

        }
    }

    /**
     * Always opens the presenter view with securityInfo and false as the last flag. The other
     * presenter calls, which use phoneSecurityInfo, pass true.
     */
    public void sendVerifyRequest(int type, int alertType, String token, int notifySid) {
        if (securityPresenter != null) {
            securityPresenter.showVerificationView(securityInfo, type, alertType, token, notifySid, false);
        }
    }

    public void requestSecurityRefresh() {
        GuessTcpSender.getInstance(AppContext.getApplication()).sendPing();
    }

    /**
     * Puts the close label on the positive button, keeps the first of the three buttons visible
     * and hides the other two.
     */
    private void setCloseButtonText() {
        String close = ResHelper.getString4(R.string.guess_btn_security_close);
        SpannableString ss = new SpannableString(close);
        ss.setSpan(
                new ForegroundColorSpan(ResHelper.getColor2(R.color.color_31a7e5)), 0,
                close.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialog.setPositiveText(ss);
        dialog.setButtonVisibility(
                View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * A listener waits for the next cid 1 reply; the set also ignores a duplicate on its own.
     */
    public void addListener(SecurityService.SecurityInfoCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns an empty string while no holder exists, for example after a successful verification
     * cleared it.
     */
    public String getSecCenterUrl() {
        if (securityInfo != null) {
            return securityInfo.secCenterUrl;
        }
        return "";
    }

    public void removeListener(SecurityService.SecurityInfoCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * EventBus delivers these on the main thread, so handleTCPEvent can touch dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41247Event event) {
        Logger.info(TAG,
                String.format("收到用户安全验证信息: %s", event));
        handleTCPEvent(event);
    }

    /**
     * Only sid 41247 is handled. cid 5 and 15 go to the presenter's timeout view. cid 3 and 13,
     * the code submissions, close the loading dialog, show a toast and hide the presenter's
     * loading. cid 18 and 11 are only logged, and other cids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41247) {
            switch (event.cid) {
                case 5:
                case 15:
                    if (securityPresenter != null) {
                        securityPresenter.showVerifyTimeout();
                    }
                    return;
                case 18:
                    Logger.error(TAG, "校验CC绑定号码超时");
                    return;
                case 3:
                case 13:
                    dismissLoading();
                    ToastUtil.show(AppContext.getApplication(), R.string.guess_verify_network_timeout_toast,
                            Toast.LENGTH_SHORT);
                    if (securityPresenter != null) {
                        securityPresenter.hideVerificationLoading();
                    }
                    return;
                case 11:
                    Logger.error(TAG, "请求弃用手机号用户安全信息超时");
                    return;
                default:
            }
        }
    }

    /**
     * Dispatches by cid: 3 and 13 verify replies, 5 and 15 send-code replies, 7 and 17 bind
     * replies, 11 the info for runVerifyFlow, 1 regular security info, 18 phone verification, and
     * 6 the choice offered after verification.
     */
    private void handleTCPEvent(SID41247Event event) {
        Logger.info(TAG, "handleTCPEvent:" + event.toString());
        switch (event.cid) {
            case 3:
            case 13:
                // Dismissed before the result check, so a failed reply still removes the spinner.
                dismissLoading();

                if (event.result == 0 && event.mData != null) {
                    handleVerifyResult(event);
                }
                break;
            case 5:
            case 15:
                if (securityPresenter != null) {
                    securityPresenter.onSendCodeResult(event);
                }
                break;
            case 17:
            case 7:
                if (securityPresenter != null) {
                    securityPresenter.handleSendCodeError(event);
                }
                // The presenter sees the event whatever the result. On success the bind info is
                // refetched, and the success dialog opens only when success data is present.
                if (event.result == 0) {
                    //绑定成功
                    BindPhoneService bindPhoneService = ServiceRegistry.getService(BindPhoneService.class);
                    if (bindPhoneService != null) {
                        bindPhoneService.fetchPhoneBindInfo();
                    }
                    JSONObject succData = event.optSuccData();
                    if (succData != null) {
                        String mobile = succData.optString("mobile");
                        showPhoneChangeSuccess(mobile);
                    }
                }
                break;
            case 11:
                if (event.success()) {
                    handlePhoneUnbindInfo(event.optData());
                }
                break;
            case 1:
                if (event.result == 0 && event.mData != null) {
                    handleInfoResponse(event.mData.mJsonData);
                }
                break;
            case 18:
                if (securityPresenter != null) {
                    securityPresenter.onPhoneVerifyEvent(event);
                }
                break;
            case 6:
                JSONObject data = event.optSuccData();
                if (data != null) {
                    int type = data.optInt("type");//1: 绑定成功可更换   2：绑定成功可更新通行证
                    String mobile = data.optString("mobile");
                    String token = data.optString("token");
                    // Drops queued MSG_* updates and the delayed dismiss from showVerifySuccess,
                    // so neither can close or change the dialog opened next.
                    handler.removeCallbacksAndMessages(null);
                    // Type 1 offers changing the phone and type 2 offers the update advice. Any
                    // other type shows nothing, although the Handler queue has already been
                    // cleared.
                    if (type == 1) {
                        showPhoneChangeConfirm(mobile, token);
                    } else if (type == 2) {
                        showVerifySuccessUpdateAdvice(token);
                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * Resets the presenter, closes both dialogs, clears pending messages, drops both holders and
     * unregisters. After this, checkSecurityVerify always returns true and no events arrive,
     * because nothing registers again.
     */
    public void destroy() {
        Logger.info(TAG, "destroy");
        if (securityPresenter != null) {
            securityPresenter.reset();
        }
        dismissLoading();
        dismissDialog();
        handler.removeCallbacksAndMessages(null);
        securityInfo = null;
        phoneSecurityInfo = null;
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * The field is nulled only when dismiss succeeds. If dismiss throws, for example after the
     * window is gone, the exception is logged and the reference stays.
     */
    private void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }

    }

    private void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Shown after a successful phone verification (state 0). Its button opens presenter view type
     * 5 with no token and the stored notifySid.
     */
    public void showPhoneChangeTips() {
        Activity activity = AppContext.getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        dismissDialog();

        dialog = new NiftyDialogBuilder(activity);
        UiTools.showDialogWithAction(dialog, "验证成功", ResHelper.getString4(
                R.string.guess_text_security_phone_change_tips), ResHelper.getString4(R.string.guess_text_security_phone_change_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (securityPresenter != null) {
                    securityPresenter.showVerificationView(phoneSecurityInfo, 5, 0, null, notifySid, true);
                }
                dismissDialog();
            }
        }, false);
    }

    /**
     * Passes the type straight to sendVersionInfo; the reply is not handled here.
     */
    public void sendRequestType(int type) {
        GuessTcpSender.getInstance(AppContext.getApplication()).sendVersionInfo(type);
    }

    /**
     * Returns true when the action may go ahead: no holder, or none of locked, frozen or abnormal.
     * Locked or frozen shows a toast and returns false; a frozen holder that matches none of the
     * three kinds returns false with no toast. Abnormal picks the first match of CC mobile 4,
     * mobile 3, jjl 2, mb 1, else 0, and starts that verification. Example: abnormal with only jjl
     * gives type 2 and showVerifyDialog(2, 0, notifySid).
     */
    public boolean checkSecurityVerify(int notifySid) {
        Logger.info(TAG, String.format(Locale.getDefault(), "check security verify" +
                " ==> %s \nnotifySid = %d", securityInfo, notifySid));

        // Stored before any check, so buttons in later dialogs use this sid even when the method
        // returns true.
        this.notifySid = notifySid;

        if (securityInfo != null) {
            if (securityInfo.isLocked()) {
                //显示已锁定提示
                ToastUtil.show(AppContext.getApplication(), R.string.guess_canyu_security_locked_toast,
                        Toast.LENGTH_LONG);
            } else if (securityInfo.isFreeze()) {
                //显示冻结提示
                if (securityInfo.isBindPhone()) {
                    ToastUtil.show(AppContext.getApplication(),
                            R.string.guess_canyu_phone_num_security_freeze_toast, Toast.LENGTH_LONG);
                } else if (securityInfo.isJjl()) {
                    ToastUtil.show(AppContext.getApplication(),
                            R.string.guess_canyu_jjl_security_freeze_toast, Toast.LENGTH_LONG);
                } else if (securityInfo.isMb()) {
                    ToastUtil.show(AppContext.getApplication(),
                            R.string.guess_canyu_mb_security_freeze_toast, Toast.LENGTH_LONG);
                }
            } else if (securityInfo.isAbnormal()) {
                int type = 0;
                if (securityInfo.isCCMobile()) {
                    type = 4;
                } else if (securityInfo.isMobile()) {
                    type = 3;
                } else if (securityInfo.isJjl()) {
                    type = 2;
                } else if (securityInfo.isMb()) {
                    type = 1;
                }

                // verifyingType records the chosen method on the holder before the verification
                // starts.
                securityInfo.verifyingType = type;


                // Types accepted by isPhoneType go through the presenter; the rest use the local
                // code-entry dialog.
                if (SecurityInfo.isPhoneType(type)) {
                    sendVerifyRequest(type, 0, null, notifySid);
                } else {
                    // A notifySid of 0 here would make showVerifyDialog read phoneSecurityInfo
                    // instead of the holder checked above.
                    showVerifyDialog(type, 0, notifySid);
                }
            } else {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

}
