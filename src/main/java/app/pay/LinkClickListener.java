/*
 * Click listener that opens its stored URL in the SDK web view screen with the back button hidden,
 * starting it for a result under request code 1001. A missing activity or empty URL is reported
 * with an error code instead.
 */
package app.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.WebViewActivity;

import app.util4.ErrorReporter;

public class LinkClickListener implements View.OnClickListener{
    private String url;
    private FragmentActivity activity;

    public LinkClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be a FragmentActivity, or this cast throws before the null check
        // is reached.
        activity = (FragmentActivity) v.getContext();
        if (activity != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("epaysdk_hide_back_button_flag", true);
            activity.startActivityForResult(intent, 1001);
        } else {
            ErrorReporter.report("EP1913_P");
        }
    }
}
