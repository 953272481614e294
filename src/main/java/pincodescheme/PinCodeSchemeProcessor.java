package pincodescheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.processor.common.pincode.PinCodeManager;

import app.scheme.AbstractSchemeProcessor;
import app.ui.common.StringUtils;
import scheme.SchemeData;

/**
 * "pincode/€code€", the link chat puts on a pin code: the code is looked up and its link opened
 * by PinCodeManager. Without a callback the link opens at once, logged in or not.
 */
public class PinCodeSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        String text = StringUtils.decodeUrl(data.url);
        PinCodeManager pinCodeManager = new PinCodeManager(null, PinCodeManager.TYPE_PIN_CODE);
        if (text != null && pinCodeManager.containsCountersignCode(text)) {
            pinCodeManager.processCountersignCode(text, activity);
        } else {
            reportInvalidScheme(data.url);
        }
    }
}
