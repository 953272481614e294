/*
 * Mirrors load progress into an optional ProgressBar and page titles into an optional TextView,
 * both set through setters and dropped on release.
 */
package webview;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import app.ui.common.StringUtils;
import com.netease.cc.js.webview.JsWebChromeClient;

public class ProgressWebChromeClient extends JsWebChromeClient {
    private TextView titleView;
    private ProgressBar progressBar;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ProgressWebChromeClient(Activity activity, Window window) {
        super(activity, window);
        TAG = "BaseWebChromeClient";
    }

    @Override
    public void release() {
        super.release();
        // Clearing the views after the superclass release keeps later callbacks off them, since
        // both handlers check for null.
        this.titleView = null;
        this.progressBar = null;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progressBar != null) {
            // At 100 the bar is hidden; any lower value shows a bar that was GONE and sets its
            // progress, so a new load after completion brings it back.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles leave the previous text in place.
        if (titleView != null && StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }
}
