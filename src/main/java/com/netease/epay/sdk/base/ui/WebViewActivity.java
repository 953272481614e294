/*
 * Opens a web page, or posts form data, in a fragment hosted by this activity. The launch methods
 * put the page settings into intent extras and save the caller's stack trace in a static field.
 * onCreate copies the extras into fields, getFirstFragment turns them into a WebViewFragment, and
 * onDestroy logs any result code passed in the intent and clears the trace. When both the URL and
 * the form data are empty, no fragment is made. Instead an error dialog that closes the activity
 * is shown, and the event is reported with the saved trace.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.datac.DataPointCaches;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import app.datacollect.CommonDataPoint;

import epay.config.ResourceIds;

import epay2.EpayLogger;

public class WebViewActivity extends FragmentLayoutActivity {

    public String url;
    private String postFormData;
    public boolean isNeedTitle;
    public boolean isNeedSecondTitle;
    public String titleName;
    private String helpAddress;
    public boolean showBackButton;

    private static final String KEY_EMPTY_URL_EVENT = "WebViewOpenEmptyUrl";
    private static final String EMPTY_URL_ERROR_CODE = "-310010";
    /**
     * Shared by all instances. It is set by each launch and cleared in onDestroy, so it holds the
     * trace of the most recent launch.
     */
    private static String stackTrace;

    public static void captureStackTrace() {
        // The Throwable is never thrown; it only captures the current call stack as text.
        stackTrace = Log.getStackTraceString(new Throwable());
    }

    public static void launch(Context ctx, String url) {
        // Both titles are shown by default.
        launch(ctx, url, true, true);
    }

    public static void launch(Context ctx, String url, boolean isNeedTitle, boolean isNeedSecondTitle) {
        launch(ctx, url, null, isNeedTitle, null, isNeedSecondTitle, null);
    }

    public static void launchForFormData(Context ctx, String postFormData,
                                         String titleName, String helpAddress) {
        // The URL is null here, so the page comes from the posted form data.
        launch(ctx, null,
                postFormData, true, titleName, true, helpAddress);
    }

    public static void launch(Context ctx, String url, String postFormData,
                              boolean isNeedTitle, String titleName, boolean isNeedSecondTitle,
                              String helpAddress) {
        captureStackTrace();

        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("postFormData", postFormData);
        intent.putExtra("isNeedTitle", isNeedTitle);
        intent.putExtra("isNeedSecondTitle", isNeedSecondTitle);
        intent.putExtra("titleName", titleName);
        intent.putExtra("helpAddress", helpAddress);
        ctx.startActivity(intent);
    }

    private void reportEmptyUrl() {
        // 显示错误提示，点击之后结束Activity
        OnlyMessageFragment fragment = OnlyMessageFragment.newInstance("",
                getString(ResourceIds.string.web_invalid_url), new OnlyMessageFragment.OnlyMessageCallback() {
                    @Override
                    public void onResult(String errorCode, String errorMsg) {
                        // Closing the error dialog ends the activity, and finish also sets the
                        // result.
                        finish();
                    }
                });
        fragment.show(getSupportFragmentManager(), "error_url");


        // 上报事件
        String errorDesc = "invalid URL" +
                ", BizSteps : " + DataPointCaches.getControllerSteps()+ ", stackTrace : " + stackTrace;
        SoldierEvent.EventBuilder builder = new CommonDataPoint();
        builder.setAction(KEY_EMPTY_URL_EVENT)
                .setErrorCode(EMPTY_URL_ERROR_CODE)
                .setErrorDes(errorDesc);
        SoldierManager.report(builder.build());
    }

    @Override
    public void finish() {
        // Every close returns RESULT_OK with the launching intent, so a caller using the
        // request-code launch always gets that intent back.
        setResult(RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    public Fragment getFirstFragment() {
        // A fragment is built when either the URL or the form data is non-empty. Otherwise null is
        // returned after the error is reported.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(postFormData)) {
            reportEmptyUrl();
            return null;
        }
        return WebViewFragment.newInstance(isNeedTitle, titleName, isNeedSecondTitle,
                showBackButton, helpAddress, url, postFormData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read only on a fresh start, and before super.onCreate runs. The hide flag is
        // inverted, so the back button shows unless that flag is true.
        if (savedInstanceState == null) {
            url = getIntent().getStringExtra("url");
            postFormData = getIntent().getStringExtra("postFormData");
            isNeedTitle = getIntent().getBooleanExtra("isNeedTitle", true);
            titleName = getIntent().getStringExtra("titleName");
            isNeedSecondTitle = getIntent().getBooleanExtra("isNeedSecondTitle", true);
            helpAddress = getIntent().getStringExtra("helpAddress");
            showBackButton = !getIntent().getBooleanExtra("epaysdk_hide_back_button_flag", false);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the URL is passed, so both title flags fall back to true and the other extras are null.
     */
    public static void launch(FragmentActivity activity, String url, int request) {
        captureStackTrace();

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getIntent() != null) {
            String code = getIntent().getStringExtra("epaysdk_shutdown_after_web_page_code");
            String desc = getIntent().getStringExtra("epaysdk_shutdown_after_web_page_desc");
            // A non-empty shutdown code takes precedence. Otherwise the page error code is logged
            // only when the quit flag is set and that code is non-empty.
            if (code != null && code.length() > 0) {
                EpayLogger.log(code, desc);
            } else {
                boolean isQuitAfter = getIntent().getBooleanExtra("epaysdk_quit_after_close_flag", false);
                String errorCode = getIntent().getStringExtra("epaysdk_webivew_page_errorCode");
                String errorDesc = getIntent().getStringExtra("epaysdk_webivew_page_errorDesc");
                if (isQuitAfter && !TextUtils.isEmpty(errorCode)) {
                    EpayLogger.log(errorCode, errorDesc);
                }
            }
        }
        stackTrace = null;
    }
}
