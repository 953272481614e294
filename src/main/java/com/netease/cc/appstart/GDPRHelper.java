/*
 * Shows a full-screen consent overlay on the top activity and tracks agreement state in a
 * singleton created lazily. show() adds the inflated layout to the decor view once and marks it
 * shown. Its buttons open the user agreement page, pass quitting to the caller's callback, or send
 * the agreement request and remove the overlay. setState stores the state and posts AgreementEvent
 * on EventBus only when the state becomes agreed while the overlay has never been shown.
 */
package com.netease.cc.appstart;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.netease.cc.common.log.Logger;

public class GDPRHelper {

    /**
     * The state field starts at STATE_IDLE (0) through Java's default int value, until setState
     * changes it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_AGREED = 2;

    private int state;

    /**
     * Set to true when the overlay is added. Nothing in this class resets it, so it stays true
     * after accepting removes the overlay.
     */
    private boolean shown = false;

    private static GDPRHelper instance;

    private GDPRHelper() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GDPRHelper getInstance() {
        if (instance == null) {
            instance = new GDPRHelper();
        }
        return instance;
    }

    public interface QuitCallback {
        public void onQuit();
    }

    public int getState() {
        return state;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Returns silently when there is no top activity, window or ViewGroup decor view, or when the
     * overlay is already attached.
     */
    public void show(QuitCallback quitCallback) {
        Activity activity = AppContext2.getTopActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View contentView = window.getDecorView();
        if (contentView == null || !(contentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup contentViewGroup = (ViewGroup) contentView;

        // The container id marks the overlay, so a repeated show() call on the same activity adds
        // no second copy.
        if (contentViewGroup.findViewById(R.id.gdpr_notification_container) != null) {
            return;
        }

        View viewGDPRNotification = LayoutInflater.from(activity).inflate(R.layout.layout_gdpr_notification_dialog,
                null);
        viewGDPRNotification.setId(R.id.gdpr_notification_container);
        // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole window.
        contentViewGroup.addView(viewGDPRNotification, -1, -1);
        shown = true;

        viewGDPRNotification.setOnClickListener(GDPRHelper::onContainerClick);

        TextView textViewAgreement = (TextView) viewGDPRNotification.findViewById(R.id.btn_agreement);
        if (textViewAgreement != null) {
            TextPaint paint = textViewAgreement.getPaint();
            if (paint != null) {
                // setFlags replaces every paint flag with underline only, so anti-aliasing is
                // turned back on afterwards.
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                paint.setAntiAlias(true);
            }
            textViewAgreement.setOnClickListener(GDPRHelper::openUserAgreement);
        }

        View textViewQuit = viewGDPRNotification.findViewById(R.id.btn_quit);
        if (textViewQuit != null) {
            textViewQuit.setOnClickListener(view -> onQuitClick(quitCallback, view));
        }

        View textViewAccept = viewGDPRNotification.findViewById(R.id.btn_accept);
        if (textViewAccept != null) {
            // The lambda captures this exact parent and overlay, so accepting removes the view
            // this call added.
            textViewAccept.setOnClickListener(view -> onAcceptClick(contentViewGroup, viewGDPRNotification, view));
        }
    }

    public void setState(int state) {
        this.state = state;
        // If the state is set to agreed before show() ever ran, the event is posted. Once the
        // overlay has been shown, no event is posted.
        if (state == STATE_AGREED && !shown) {
            EventBus.getDefault().post(new AgreementEvent());
        }
    }

    // 消费点击事件，避免点击穿透到下层界面
    private static void onContainerClick(View container) {
    }

    private static void openUserAgreement(View view) {
        Activity activity = AppContext2.getTopActivity();
        if (activity != null) {
            // Opens the URL built from runtimeUrlB1x, passing open type 1 to the scheme helper.
            CcSchemeParseHelper.openSchemeByType(activity, ApiUrls.feUrl(ApiConstants.runtimeUrlB1x), 1);
        }
    }

    private static void onQuitClick(QuitCallback quitCallback, View view) {
        if (quitCallback != null) {
            quitCallback.onQuit();
        }
    }

    /**
     * Sends the request and removes the overlay without waiting for the response. The state field
     * is not changed here.
     */
    private void onAcceptClick(ViewGroup contentViewGroup, View viewGDPRNotification, View view) {
        requestAgreement();
        contentViewGroup.removeView(viewGDPRNotification);
    }

    /**
     * Posts the device serial and client type "mobile". Both the response and the error are only
     * logged, and nothing is retried or changed in state.
     */
    private void requestAgreement() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("client_ids", AppConfig.getDeviceSN());
        paramsMap.put("client_type", "mobile");

        HttpRequestUtil.createPostRequest(ApiUrls.apiUrl(ApiConstants.updatePrivacyStatePath),
                paramsMap,
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.info("GDPRHelper", String.format(Locale.getDefault(),
                                "requestGDPRAgreement > onResponse: %d > %s", id, response), true);
                    }

                    @Override
                    public void onError(Exception e, int id) {
                        Logger.error("GDPRHelper", String.format(Locale.getDefault(),
                                "requestGDPRAgreement > onError: %d", id), true);
                    }
                });
    }

    public static class AgreementEvent {

    }

}
