/*
 * Shows one suggested action from an error dialog as a single-line, centered text button and
 * carries out that action on click. bindAction sets the label and installs a listener that records
 * the action's way with the error code and description. The listener then opens an in-app page, an
 * external link or the dialer, or calls the close listener, and in most cases dismisses the
 * dialog. setCloseClick and setIsHomeUrl only store values that the listener reads at click time,
 * so they work before or after bindAction.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.netease.epay.sdk.base.model.SuggestAction;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.datac.DataTrackUtil;

import epay2.EpayConfig;

@SuppressLint("AppCompatCustomView")
public class SuggestButton extends TextView {

    /**
     * When true, the in-app page also receives the error code and description under its
     * shutdown-after-page keys.
     */
    private boolean homeUrl;
    private View.OnClickListener closeClickListener;

    public void setCloseClick(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setIsHomeUrl(boolean homeUrl) {
        this.homeUrl = homeUrl;
    }

    public SuggestButton(Context context) {
        super(context);
        setTextColor(Color.parseColor("#007aff"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void bindAction(@NonNull final DialogFragment dialog, @NonNull final SuggestAction action, final String errorCode, final String errorDesc) {
        this.setText(action.title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing way is written back into the action as "quit", so later clicks and
                // other readers of the same object also see "quit".
                if (TextUtils.isEmpty(action.way)) {
                    action.way = "quit";
                }
                // Tracking runs before the switch, so it also fires for unknown ways that the
                // default branch ignores.
                DataTrackUtil.trackErrorDesc(action.way, errorCode, errorDesc);
                switch (action.way) {
                    case "redirect_inner":
                        // With empty content no page opens, but the dialog is still dismissed
                        // below.
                        if (!TextUtils.isEmpty(action.content)) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("url", action.content);
                            if (homeUrl) {
                                intent.putExtra("epaysdk_shutdown_after_web_page_code", errorCode);
                                intent.putExtra("epaysdk_shutdown_after_web_page_desc", errorDesc);
                            }
                            intent.putExtra("epaysdk_quit_after_close_flag", action.quitAfterClose);
                            intent.putExtra("epaysdk_hide_back_button_flag", action.hideBackButton);
                            intent.putExtra("epaysdk_webivew_page_errorCode",errorCode);
                            intent.putExtra("epaysdk_webivew_page_errorDesc",errorDesc);
                            getContext().startActivity(intent);
                        }
                        dialog.dismissAllowingStateLoss();
                        break;
                    case "redirect_outer":
                        String outerUrl;
                        // Uses subContent only when a specific app package is installed and
                        // subContent is non-empty. Otherwise it uses content, or null when content
                        // is empty.
                        boolean shouldChooseSubUrl = AppUtils.isAppInstalled("com.netease.epay", getContext()) && !TextUtils.isEmpty(action.subContent);
                        if (shouldChooseSubUrl) {
                            outerUrl = action.subContent;
                        } else {
                            outerUrl = !TextUtils.isEmpty(action.content) ? action.content : null;
                        }
                        Intent outerIntent = new Intent(Intent.ACTION_VIEW, outerUrl != null ? Uri.parse(outerUrl) : null);
                        outerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Launches only when there is a URL and some activity can handle it;
                        // otherwise the dialog just closes.
                        if (outerUrl != null && outerIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            Context appContext = getContext().getApplicationContext();
                            // Uses the application context with FLAG_ACTIVITY_NEW_TASK, which
                            // Android requires when starting an activity from a non-activity
                            // context. The start runs 500 ms later, after the dismissal below.
                            new Handler().postDelayed(new DelayedActivityLaunch(appContext, outerIntent), 500);
                        }
                        dialog.dismissAllowingStateLoss();
                        EpayConfig.logInfo(errorCode, errorDesc);
                        break;
                    case "route":
                        if (closeClickListener != null) {
                            closeClickListener.onClick(view);
                        }
                        dialog.dismissAllowingStateLoss();
                        break;
                    case "cus_service":
                        if (!TextUtils.isEmpty(action.content)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            intent.setData(Uri.parse("tel:" + action.content));
                            getContext().startActivity(intent);
                        }
                        if (closeClickListener != null) {
                            closeClickListener.onClick(view);
                        }
                        dialog.dismissAllowingStateLoss();
                        break;
                    case "close":
                        // Unlike the other branches this uses dismiss(), and it closes the dialog
                        // before the listener runs.
                        dialog.dismiss();
                        if (closeClickListener != null) {
                            closeClickListener.onClick(view);
                        }
                        break;
                    case "quit":
                        // Only logs; the dialog stays open.
                        EpayConfig.logInfo(errorCode, errorDesc);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Runnable that starts the stored intent with the stored context when run; used for the
     * delayed external launch.
     */
    public static class DelayedActivityLaunch implements Runnable {
        private Context context;
        private Intent intent;
        public DelayedActivityLaunch(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            context.startActivity(intent);
        }
    }
}
