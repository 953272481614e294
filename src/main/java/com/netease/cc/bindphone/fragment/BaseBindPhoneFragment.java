/*
 * Shared logic of the phone-binding screens: it maps server result codes from the verify-code and
 * bind requests to messages, applies the SMS-code reply (the send-by-SMS hint and a countdown) and
 * opens the SMS app. A verify-code reply of 10 starts a security check through SecurityService,
 * with this fragment as the callback. Subclasses override showErrorRes and showErrorText, and they
 * handle the countdown message that startCountdown posts.
 */
package com.netease.cc.bindphone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.bindphone.BindPhoneActivity;
import com.netease.cc.common.log.Logger;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.services.global.model.SecurityInfo;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import app.services.SecurityService;
import app.common.TimeUtils;

import org.json.JSONObject;

public class BaseBindPhoneFragment extends BaseLoadingFragment implements SecurityService.SecurityInfoCallback {
    private static final String TAG = "BaseBindPhoneFragment";

    private static final int RCODE_2 = 2;
    private static final int RCODE_3 = 3;
    private static final int RCODE_4 = 4;
    private static final int RCODE_5 = 5;
    private static final int RCODE_6 = 6;
    public static final int RCODE_7 = 7;
    private static final int RCODE_SECURITY_CHECK = 10;    //安全验证未通过
    public static final  int RCODE_8              = 8;

    //以下为本地逻辑错误码
    // 网络错误
    public static final int RCODE_NETWORK_ERROR = -1;
    //服务器返回错误
    public static final int RCODE_SERVER_ERROR  = -2;

    //绑定错误码
    private static final int RCODE_1 = 1;
    /**
     * Bind-request codes for showBindPhoneError; their values overlap the verify-code codes above,
     * so the method that reads a code decides what it means.
     */
    private static final int RCODE_2_ALT = 2;
    private static final int RCODE_3_ALT = 3;
    private static final int RCODE_4_ALT = 4;
    private static final int RCODE_5_ALT = 5;
    private static final int RCODE_6_ALT = 6;
    public static final int RCODE_7_ALT = 7;
    /**
     * get_by_phone counts as on only when it equals this value; a missing field reads as 0.
     */
    private static final int VALUE_ONE = 1;

    public static final int MSG_COUNTDOWN = 1;
    /**
     * Countdown length used when the reply has no last_get_time.
     */
    private static final int DEFAULT_LAST_GET_TIME = 60; //默认获取短信验证码时间
    /**
     * Countdown end in epoch seconds; it is static, so every instance of this class and its
     * subclasses shares one value.
     */
    public static int countdownDeadline;

    @Nullable
    @BindView(R2.id.tv_send_msg)
    public TextView mTxtSendMsg;

    @Nullable
    @BindView(R2.id.layout_send_msg)
    public ViewGroup mLayoutSendMsg;

    @Nullable
    @BindView(R2.id.tv_send_text)
    public TextView mTxtSendText;

    @Nullable
    @BindView(R2.id.tv_send_num)
    public TextView mTxtSendNum;

    //固定手机号码
    public String smsPhone = "";
    //固定发送内容
    public String smsWord = "";
    /**
     * Set by handleSmsResponse; when true the SMS hint is shown and BindNewPhoneFragment formats
     * the countdown as minutes and seconds.
     */
    public boolean getByPhone = false;

    private void checkSecurityInfo() {
        SecurityService service = ServiceRegistry.getService(SecurityService.class);
        if (service != null) {
            service.checkSecurityInfoFromBindPhone(this);
        }
    }

    private void showSendMsgLayout(boolean isShow) {
        if (isShow) {
            mLayoutSendMsg.setVisibility(View.VISIBLE);
            mTxtSendText.setText(smsWord);
            mTxtSendNum.setText(smsPhone);
        } else {
            mLayoutSendMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Stores an end time, not a count, so each tick recomputes the time left from the clock: at
     * 1000 s with 60 it stores 1060, then posts the first tick at once.
     */
    private void startCountdown(int lastGetTimes) {
        countdownDeadline = (int) (System.currentTimeMillis() / 1000) + lastGetTimes;
        messageHandler.obtainMessage(MSG_COUNTDOWN).sendToTarget();
    }

    @Override
    public void onNetworkStateChanged(int state) {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * The info is unused; verification runs only while BindPhoneActivity is on top, so a result
     * that arrives after leaving that screen is dropped.
     */
    @Override
    public void onSecurityInfoResult(SecurityInfo info) {
        final SecurityService service = ServiceRegistry.getService(SecurityService.class);
        if (service != null) {
            if (AppContext2.getTopActivity() instanceof BindPhoneActivity) {
                service.checkSecurityVerified(3);
            }
        }
    }

    /**
     * If no app takes the smsto intent, startActivity throws; the exception is caught, logged and
     * reported with a toast.
     */
    public void sendSmsTo(String smsPhone, String smsWord) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsPhone));
        intent.putExtra("sms_body",smsWord);
        try{
            startActivity(intent);
        }catch (Exception ex){
            ToastUtil.showText(getContext(), getString(R.string.send_sms_failed), Toast.LENGTH_SHORT);
            Logger.error(TAG, ex);
        }
    }

    /**
     * Codes 1 and 2 share a message, 3 to 6 have one each, -1 shows the network error, and 7, 8,
     * -2 and any unknown code show the generic server error.
     */
    void showBindPhoneError(int errorCode) {
        switch (errorCode) {
            case RCODE_1:
            case RCODE_2_ALT:
                showErrorRes(R.string.bind_phone_error_1);
                break;
            case RCODE_3_ALT:
                showErrorRes(R.string.bind_phone_error_3);
                break;
            case RCODE_4_ALT:
                showErrorRes(R.string.bind_phone_error_4);
                break;
            case RCODE_5_ALT:
                showErrorRes(R.string.bind_phone_error_5);
                break;
            case RCODE_6_ALT:
                showErrorRes(R.string.bind_phone_error_6);
                break;
            case RCODE_7_ALT:
            case RCODE_8:
                showErrorRes(R.string.bind_phone_error_server_error);
                break;
            case RCODE_NETWORK_ERROR:
                showErrorRes(R.string.get_verify_code_net_work_error);
                break;
            case RCODE_SERVER_ERROR:
                showErrorRes(R.string.bind_phone_error_server_error);
                break;
            default:
                showErrorRes(R.string.bind_phone_error_server_error);
                break;
        }
    }

    /**
     * Code 10 shows nothing and starts the security check instead; -2 and unknown codes, 8 among
     * them, show the generic server error.
     */
    void showVerifyCodeError(int errorcode) {
        if (errorcode == RCODE_1) {
            showErrorRes(R.string.get_verify_code_error_1);
        } else if (errorcode == RCODE_2) {
            showErrorRes(R.string.get_verify_code_error_2);
        } else if (errorcode == RCODE_3) {
            showErrorRes(R.string.get_verify_code_error_3);
        } else if (errorcode == RCODE_4) {
            showErrorRes(R.string.get_verify_code_error_4);
        } else if (errorcode == RCODE_5) {
            showErrorRes(R.string.get_verify_code_error_5);
        } else if (errorcode == RCODE_6) {
            showErrorRes(R.string.get_verify_code_error_6);
        } else if (errorcode == RCODE_7) {
            showErrorRes(R.string.get_verify_code_error_7);
            //安全验证
        } else if (errorcode == RCODE_SECURITY_CHECK) {
            checkSecurityInfo();
        } else if (errorcode == RCODE_NETWORK_ERROR) {
            showErrorRes(R.string.get_verify_code_net_work_error);
        } else if (errorcode == RCODE_SERVER_ERROR) {
            showErrorRes(R.string.bind_phone_error_server_error);
        } else {
            showErrorRes(R.string.bind_phone_error_server_error);
        }
    }

    public void handleSmsResponse(int rcode, JSONObject data) {
        // A null payload is ignored, leaving the hint and the countdown as they were.
        if(data == null){
            return;
        }

        int getByPhone = data.optInt("get_by_phone");
        //获取短信验证码次数时间
        int lastGetTime = data.optInt("last_get_time", DEFAULT_LAST_GET_TIME);

        if(rcode == 0){
            showToastResId(R.string.login_sms_code_send_success);

        }else if(rcode == RCODE_7){
            showErrorRes(R.string.get_verify_code_error_7);
        }

        // The hint fields are applied for every code that reaches this point, not only 0;
        // optString turns a missing field into an empty string.
        smsPhone = data.optString("sms_phone");
        smsWord = data.optString("sms_word");
        this.getByPhone = getByPhone == VALUE_ONE;
        showSendMsgLayout(this.getByPhone);

        // A time of 0 or less starts no countdown. With code 8 the wait is also reported: 45 fills
        // the seconds tip with 45, or, with getByPhone on, the minutes tip with 45 shown as
        // minutes and seconds.
        if (lastGetTime > 0) {
            startCountdown(lastGetTime);
            if (rcode == RCODE_8) {
                String sms_word = ResHelper.getString4(R.string.login_sms_login_deadline_tips, lastGetTime);
                if(this.getByPhone){
                    String min_tips = ResHelper.getString4(R.string.login_sms_login_deadline_minute_tips
                            , TimeUtils.formatMinSec(lastGetTime));
                    sms_word = min_tips;
                }

                showErrorText(sms_word);
            }
        }
    }

    /**
     * Toast only here; BindNewPhoneFragment overrides both methods to also fill its inline error
     * text.
     */
    public void showErrorRes(int resId) {
        showToastResId(resId);
    }

    public void showErrorText(String text) {
        showToastMessage(text);
    }

    //验证
    public boolean isValidVerifyCode(String code) {
        // Only a non-empty code of exactly four characters passes: "123" and "12345" both fail.
        if (StringUtils.isEmpty(code)) {
            return false;
        }

        if (code.length() == 4) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the service's callbacks before base teardown, so a late
        // security result does not reach it.
        SecurityService service = ServiceRegistry.getService(SecurityService.class);
        if (service != null) {
            service.removeSecurityInfoCallback(this);
        }
        super.onDestroy();
    }
}
