package social;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import login.tcp2.Router;
import scheme.SchemeData;

/**
 * "customer-service-feedback", the link on a customer service message: opens the feedback upload
 * page, with or without login.
 */
public class CustomerServiceFeedbackSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        Router.openFeedbackUpload(activity, isNew);
    }
}
