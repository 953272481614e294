package account;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.LoginTypeUtil;

import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;

/**
 * "qrlogin" links: the link holds a login code, which opens the QR login page like a scanned one.
 */
public class QrLoginSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath intentPath,
                              boolean isNew, @NonNull SchemeData data) {
        LoginTypeUtil.handleLoginScheme(activity, data.url);
    }
}
