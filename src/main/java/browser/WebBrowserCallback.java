package browser;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

/**
 * What the browser's web view clients report to the page that hosts the web view: load progress,
 * start, finish and failure of a page.
 */
public interface WebBrowserCallback {

    Activity getActivity();

    void onProgressChanged(WebView webView, int progress);

    void hideWebViewOnStart();

    void startProgress();

    void onPageFinished(WebView webView, String url);

    void showLoadingFail();

    void openIntent(Intent intent);
}
