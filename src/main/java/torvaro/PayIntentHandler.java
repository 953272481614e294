/*
 * Scheme handler that opens the payment screen from the given activity. It passes finishFrom to
 * setRestrictToTarget and does not use the scheme intent, path or data.
 */
package torvaro;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.scheme.AbstractSchemeProcessor;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.pay.PaymentLauncher;

import scheme.SchemeData;

public class PayIntentHandler extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity from, @NonNull Intent schemeIntent, @NonNull IntentPath intentPath, boolean finishFrom, @NonNull SchemeData schemeData) {
        PaymentLauncher.createRequest(from)
                .setRestrictToTarget(finishFrom).start();
    }
}
