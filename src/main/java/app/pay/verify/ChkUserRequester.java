/*
 * Sends a signed user check request. checkUser collects the device id, the request time in seconds
 * and a random uuid, then encrypts the phone number with DesEde. buildSignature hashes those
 * values in a fixed key=value order, and the same values go into a JSON body posted to a host
 * taken from a system property. The listener passed in is handed to HttpClient2 with the request.
 * A lazily created singleton provides the instance.
 */
package app.pay.verify;

import android.text.TextUtils;

import app.callback.SolneNiaSeatStateEvent;
import app.net.DesEdeCipher;
import app.net.DeviceIdUtils;
import app.net.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

public class ChkUserRequester {

    private static final String KEY_APP_ID = "appid";

    private static final String KEY_CP_ID = "cpid";

    private static final String KEY_ORDER_ID = "orderid";

    private static final String KEY_IMSI = "imsi";

    private static final String KEY_UUID = "uuid";

    private static final String KEY_DEVICE_ID = "deviceid";

    private static final String KEY_PHONE_NO = "phoneno";

    private static final String KEY_REQ_TIME = "reqTime";

    private static final String KEY_VERSION = "version";

    private static final String KEY_SIGN = "sign";

    private static final String KEY_SECRET = "secret";

    private static final String PARAM_SEPARATOR = "&";

    private static final String KEY_VALUE_SEPARATOR = "=";

    private static final String EMPTY = "";

    /**
     * 26 random hex characters after the 6-character prefix give a 32-character uuid.
     */
    private static final int RANDOM_LENGTH = 26;

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static ChkUserRequester instance;

    private ChkUserRequester() {
    }

    /**
     * Creates the single instance on first use, checking null again inside the lock.
     */
    public static ChkUserRequester getInstance() {
        if (instance == null) {
            synchronized (ChkUserRequester.class) {
                if (instance == null) {
                    instance = new ChkUserRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Joins the parameters as key=value pairs with & in a fixed order that ends with the secret,
     * then takes the SHA-256 hex digest. The receiver must rebuild the same string, so order,
     * separators and values must match the JSON body; a null argument appears as the text "null".
     */
    private String buildSignature(String uuid, String deviceId, long reqTime,
                                  String version, String imsi, String phoneNo, String orderId) {
        // 拼接sign字符串
        return DesEdeCipher.sha256Hex(
            KEY_APP_ID + KEY_VALUE_SEPARATOR + "YOUR_APP_ID" +
                PARAM_SEPARATOR +
                KEY_CP_ID + KEY_VALUE_SEPARATOR + "YOUR_CP_ID" +
                PARAM_SEPARATOR +
                KEY_DEVICE_ID + KEY_VALUE_SEPARATOR + deviceId +
                PARAM_SEPARATOR +
                KEY_IMSI + KEY_VALUE_SEPARATOR + imsi +
                PARAM_SEPARATOR +
                KEY_ORDER_ID + KEY_VALUE_SEPARATOR + orderId +
                PARAM_SEPARATOR +
                KEY_PHONE_NO + KEY_VALUE_SEPARATOR + phoneNo +
                PARAM_SEPARATOR +
                KEY_REQ_TIME + KEY_VALUE_SEPARATOR + reqTime +
                PARAM_SEPARATOR +
                KEY_UUID + KEY_VALUE_SEPARATOR + uuid +
                PARAM_SEPARATOR +
                KEY_VERSION + KEY_VALUE_SEPARATOR + version +
                PARAM_SEPARATOR +
                KEY_SECRET + KEY_VALUE_SEPARATOR + "YOUR_SECRET"
        );
    }

    /**
     * reqTime is in whole seconds: 12345678 ms becomes 12345.
     */
    public void checkUser(String phoneNo, String orderId, String imsi,
                          SolneNiaSeatStateEvent listener) {
        // 设备id
        String deviceId = DeviceIdUtils.getDeviceId();
        // 当前时间
        long reqTime = System.currentTimeMillis() / 1000;
        String uuid = generateUuid();
        // 如果传递过来的值是空，就填入空的值，而不是 NULL
        if (TextUtils.isEmpty(imsi)){
            imsi = EMPTY;
        }
        // 把手机号加密
        String encryptedPhone = null;
        try {
            // If encryption throws, encryptedPhone stays null and is passed to both the signature
            // and the body as is.
            encryptedPhone = DesEdeCipher.encryptDesEde(phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 生成防篡改的签名
        String sign = buildSignature(uuid, deviceId, reqTime,
                "4.0", imsi, encryptedPhone, orderId);
        // 开始封装 http的请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_APP_ID, "YOUR_APP_ID");
            jsonObject.put(KEY_CP_ID, "YOUR_CP_ID");
            jsonObject.put(KEY_ORDER_ID, orderId);
            jsonObject.put(KEY_IMSI, imsi);
            jsonObject.put(KEY_UUID, uuid);
            jsonObject.put(KEY_DEVICE_ID, deviceId);
            jsonObject.put(KEY_PHONE_NO, encryptedPhone);
            jsonObject.put(KEY_REQ_TIME, reqTime);
            // Must be the same "4.0" passed to buildSignature, or the signature will not match.
            jsonObject.put(KEY_VERSION, "4.0");
            jsonObject.put(KEY_SIGN, sign);
        } catch (JSONException e) {
            // A JSON error is printed and the request is still posted with the fields added so
            // far.
            e.printStackTrace();
        }
        // 校验服务的地址是设置项 cc.chkuser.host，默认指向本机
        HttpClient2.post("http://" + System.getProperty("cc.chkuser.host", "localhost:9093")
                + "/wf-service/proxy/platform/chkUser.do", jsonObject, listener);
    }

    /**
     * Math.random is in [0, 1), so the index stays within 0..15; for example 0.7 * 16 = 11.2
     * truncates to 11, giving 'b'.
     */
    public String generateUuid() {
        String uuidPrefix = "010005";
        String uuid = uuidPrefix;
        for (int i = 0; i < RANDOM_LENGTH; ++i) {
            double random = Math.random();
            // Returns the integer part of random * HEX_DIGITS.length
            int index = (int) (random * HEX_DIGITS.length);
            uuid += HEX_DIGITS[index];
        }
        return uuid;
    }
}
