/*
 * Turns payment error codes into display text from string resources, using a fixed
 * code-to-resource table.
 */
package com.netease.cc.pay.core;

import android.util.SparseIntArray;

import com.netease.cc.pay.R;

import app.component.ServiceRegistry;
import app.services.BindPhoneService;
import app.util6.ResHelper;

public class PayErrorMessages {
    /**
     * Filled once in the static block; codes absent from it read as 0 from SparseIntArray.
     */
    private static SparseIntArray CODE_MESSAGES = new SparseIntArray();

    static {
        CODE_MESSAGES.put(2, R.string.pay_code_msg_2);
        CODE_MESSAGES.put(342, R.string.pay_code_msg_342);
        CODE_MESSAGES.put(340, R.string.pay_code_msg_340);
        CODE_MESSAGES.put(800, R.string.pay_code_msg_800);
        CODE_MESSAGES.put(522, R.string.pay_code_msg_522);
        CODE_MESSAGES.put(572, R.string.pay_code_msg_572);
        CODE_MESSAGES.put(4176, R.string.pay_code_msg_4176);
        CODE_MESSAGES.put(203, R.string.pay_code_msg_203);
        CODE_MESSAGES.put(10051, R.string.pay_code_msg_10051);
        CODE_MESSAGES.put(1003, R.string.pay_code_msg_login_failure);
        CODE_MESSAGES.put(10000, R.string.empty_text);
    }

    public static String getErrorMessage(int code) {
        // Code 10051 also shows the bind-phone tip whenever that service is registered, before the
        // message is looked up.
        if (code == 10051) {
            BindPhoneService service = ServiceRegistry.getService(BindPhoneService.class);
            if (service != null) {
                service.showNoBindPhoneTips();
            }
        }
        int res = CODE_MESSAGES.get(code);
        // A missing code gives 0, so for example code 999 falls to the unknown-error template
        // formatted with 999.
        if (res > 0) {
            return ResHelper.getString4(res);
        } else {
            return ResHelper.getString4(R.string.pay_unknow_error_template, code);
        }
    }
}
