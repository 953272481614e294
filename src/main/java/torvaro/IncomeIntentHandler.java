/*
 * Scheme handler that opens the income page. For a logged-in user it first marks the wallet
 * new-function notice as shown, then routes to the "income" target with the intent path.
 */
package torvaro;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.request.params.CommonParams;
import app.scheme.AbstractSchemeProcessor;

import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;

import scheme.SchemeData;

import login.tcp2.Router;

/**
 * 收款操作
 */
public class IncomeIntentHandler extends AbstractSchemeProcessor {

    @Override
    public void processScheme(
            @NonNull Activity from,@NonNull Intent schemeIntent, @NonNull IntentPath intentPath,
            boolean finishFrom,@NonNull SchemeData schemeData) {
        // Sets the flag only for a logged-in user, and only when it is still unset.
        if(UserConfig.isTcpLogin()) {
            if(!GiftConfig.getCCWalletNewFunctionHasShow()){
                GiftConfig.setCCWalletNewFunctionHasShow(true);
            }
        }
        // The intent path goes to the common-params interceptor and also as a serializable extra.
        Router.createForClassName(from, "income")
                .addInterceptor(new CommonParams().putExtra("intentpath", intentPath))
                .putSerializable("intentpath", intentPath)
                .setRestrictToTarget(finishFrom).start();
    }
}
