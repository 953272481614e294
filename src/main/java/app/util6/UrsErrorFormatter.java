/*
 * Turns a login SDK result object into display text by checking its type in order. The SDK's SMS
 * unlock code, error info and exception types use toString, a String is returned as is, and null
 * or any other type gives an empty string.
 */
package app.util6;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.expose.vo.URSErrorInfo;

public class UrsErrorFormatter {

    public static String toDisplayString(Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof SmsUnlockCode) {
            return obj.toString();
        } else if (obj instanceof URSErrorInfo) {
            return obj.toString();
        } else if (obj instanceof URSException) {
            return obj.toString();
        } else if (obj instanceof String) {
            return (String) obj;
        }

        return "";
    }
}
