package app.util4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.ui.WebViewActivity;

/**
 * Starts activities from an Activity or a Context, copying optional extras, and hands web pages to
 * WebViewActivity. A null caller or target class makes each method return without doing anything.
 */
public class IntentHelper {
    /**
     * starts the activity for a result when requestCode is positive, else plainly
     */
    public static void startActivity(Activity activity, Class clazz, Bundle bundle, int requestCode) {
        if (activity == null || clazz== null)
            return;
        final Intent intent = new Intent(activity, clazz);
        if(bundle != null)
            intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    public static void startActivityFromContext(Context context, Class clazz, Bundle bundle) {
        if (context == null || clazz== null)
            return;
        final Intent intent = new Intent(context, clazz);
        if(bundle != null)
            intent.putExtras(bundle);
        // A non-Activity context may need FLAG_ACTIVITY_NEW_TASK, which is not added here.
        context.startActivity(intent);
    }
    public static void openWebPage(Context ctx, String title, String url) {
        if (ctx == null)
            return;
        WebViewActivity.launch(ctx, url, null, true, title, true, null);
    }
}
