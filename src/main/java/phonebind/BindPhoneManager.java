package phonebind;

import app.popup2.PopupConfig;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.bindphone.util.BindPhoneDialogs;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Sends the phone-binding requests of service 3 and keeps the bound number of the logged-in user.
 * The replies reach the bind-phone screens as SID3Event; this manager stores the bind info (cid 40)
 * and, while enabled, schedules the dialog that asks the user to bind a phone.
 */
public class BindPhoneManager {

    private static final String TAG = "BindPhoneManager";

    public static final int SID = 3;
    public static final int CID_REQUEST_VERIFY_CODE = 26;
    public static final int CID_BIND_PHONE = 27;
    public static final int CID_FETCH_BIND_INFO = 40;
    public static final int CID_REQUEST_VALIDATE_CODE = 41;
    public static final int CID_VERIFY_VALIDATE_CODE = 42;

    /** Delay, in milliseconds, before the bind-phone dialog is shown after a cid 40 reply. */
    private static final int DIALOG_DELAY = 1000;

    private static volatile BindPhoneManager instance;

    /** Whether a cid 40 reply may schedule the bind-phone dialog. */
    private volatile boolean enabled = false;
    /** Set by fetchBindInfo: whether its reply should show the dialog when no phone is bound. */
    private volatile boolean showDialogOnReply = false;

    private BindPhoneManager() {
        EventBusRegisterUtil.register(this);
    }

    public static BindPhoneManager getInstance() {
        if (instance == null) {
            synchronized (BindPhoneManager.class) {
                if (instance == null) {
                    instance = new BindPhoneManager();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Asks for the bound number and the popup settings of the logged-in user. */
    public void fetchBindInfo(boolean showDialog) {
        showDialogOnReply = showDialog;
        send(CID_FETCH_BIND_INFO, JsonData.obtain());
    }

    /** Sends an SMS code to a new number. */
    public void requestVerifyCode(String ctCode, String phoneNumber) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("ct_code", StringUtils.nullToEmpty(ctCode));
            data.mJsonData.put("mobile", StringUtils.nullToEmpty(phoneNumber));
        } catch (Exception e) {
            Logger.error(TAG, "requestVerifyCode " + e.getMessage(), false);
            return;
        }
        send(CID_REQUEST_VERIFY_CODE, data);
    }

    /** Binds a new number with the SMS code sent by requestVerifyCode. */
    public void bindPhone(String ctCode, String verifyCode, String phoneNumber) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("ct_code", StringUtils.nullToEmpty(ctCode));
            data.mJsonData.put("code", StringUtils.nullToEmpty(verifyCode));
            data.mJsonData.put("mobile", StringUtils.nullToEmpty(phoneNumber));
        } catch (Exception e) {
            Logger.error(TAG, "bindPhone " + e.getMessage(), false);
            return;
        }
        send(CID_BIND_PHONE, data);
    }

    /** Sends an SMS code to the number that is bound now, before it is changed. */
    public void requestValidateCode() {
        send(CID_REQUEST_VALIDATE_CODE, JsonData.obtain());
    }

    /** Checks the SMS code sent to the bound number. */
    public void verifyValidateCode(String code, String bindPhone) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("code", StringUtils.nullToEmpty(code));
            data.mJsonData.put("mobile", StringUtils.nullToEmpty(bindPhone));
        } catch (Exception e) {
            Logger.error(TAG, "verifyValidateCode " + e.getMessage(), false);
            return;
        }
        send(CID_VERIFY_VALIDATE_CODE, data);
    }

    private void send(int cid, JsonData data) {
        TCPClient.getInstance(AppContext2.getApplication()).send(SID, cid, data, true, true);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID3Event event) {
        if (event.cid != CID_FETCH_BIND_INFO) {
            return;
        }
        JSONObject info = event.optSuccData();
        if (info == null) {
            return;
        }
        String mobile = info.optString("mobile", "");
        UserConfig.setBindPhone(mobile);
        UserConfig.setRealBindPhone(StringUtils.isNotEmpty(mobile));
        if (enabled && showDialogOnReply && StringUtils.isEmpty(mobile) && UserConfig.isTcpLogin()) {
            BindPhoneDialogs.scheduleDialog(PopupConfig.fromJson(info), DIALOG_DELAY);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == SID && event.cid == CID_FETCH_BIND_INFO) {
            Logger.error(TAG, "fetchBindInfo timeout", false);
        }
    }
}
