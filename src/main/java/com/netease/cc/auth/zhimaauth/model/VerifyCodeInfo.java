package com.netease.cc.auth.zhimaauth.model;

import android.widget.Toast;

import com.netease.cc.main.R;
import com.netease.cc.util.ToastUtil;

import app.common.TimeUtils;
import app.ui.common.AppContext2;
import app.util6.ResHelper;

import org.json.JSONObject;

/**
 * Reply to asking for an SMS code on the auth page (sid 3, cid 26), read like the bind-phone
 * screens read it: codes 0, 7 and 8 carry the SMS fields and the wait time, any other is an error.
 */
public class VerifyCodeInfo {

    private static final int RCODE_7 = 7;
    private static final int RCODE_8 = 8;

    public int rcode;

    /** Seconds until a new code may be asked for (last_get_time). */
    public int countDown;

    /** True when the code is got by sending an SMS from the phone instead of receiving one. */
    public boolean getByPhone;

    public String smsPhone = "";

    public String smsWord = "";

    public static VerifyCodeInfo parse(JSONObject data) {
        VerifyCodeInfo info = new VerifyCodeInfo();
        if (data != null) {
            info.rcode = data.optInt("rcode");
            info.countDown = data.optInt("last_get_time");
            info.getByPhone = data.optInt("get_by_phone") == 1;
            info.smsPhone = data.optString("sms_phone");
            info.smsWord = data.optString("sms_word");
        }
        return info;
    }

    public boolean needUpdateLayout() {
        return rcode == 0 || rcode == RCODE_7 || rcode == RCODE_8;
    }

    public boolean needShowMessage() {
        return getByPhone;
    }

    /** Tells the user that the code was sent, or how long to wait before the next one. */
    public void showCountDownTips() {
        if (rcode == 0) {
            ToastUtil.show(AppContext2.getApplication(), R.string.login_sms_code_send_success, Toast.LENGTH_SHORT);
        } else if (rcode == RCODE_7) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_7, Toast.LENGTH_SHORT);
        } else if (rcode == RCODE_8) {
            String tips = getByPhone
                    ? ResHelper.getString4(R.string.login_sms_login_deadline_minute_tips, TimeUtils.formatMinSec(countDown))
                    : ResHelper.getString4(R.string.login_sms_login_deadline_tips, countDown);
            ToastUtil.show(AppContext2.getApplication(), tips, Toast.LENGTH_SHORT);
        }
    }
}
