package com.netease.cc.roomdata.winstandard;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config5.ApiUrls;

import dialog.StandardWinDialog;

import org.json.JSONObject;

import user.session.UserDataManager;

/**
 * Lets the standard win dialog be shown at most once per instance of this manager, queues the
 * room's other windows, and reports each show to the server.
 */
public class RoomWinStandardManager {
    private static final String TAG = "RoomWinStandardManager";
    private AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * Fixed when the instance is created, so every report and every getClientStartId() call from
     * this instance carries the same value.
     */
    private final long clientStartId = System.currentTimeMillis();
    /**
     * Room windows waiting to be shown on the main thread.
     */
    private final Queue<StandardWinDialog> waitingWins = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void reportRoomPopup() {
        // A logged-in user is reported by session token; otherwise getUidOr is given "0" as its
        // fallback.
        String uid = UserDataManager.getInstance().isLoggedIn() ? UserDataManager.getInstance().getSessionToken() : UserDataManager.getUidStr("0");
        RequestCall call = HttpClient2.getInstance().get(ApiUrls.apiUrl("/v1/mroompopup/count_popup")).addParam("uid", uid).addParam("sn", AppConfig.getDeviceSN()).addLongParam("client_start_id", clientStartId).addParam("client_type", "android").build();
        Logger.info(TAG, "reportRoomPopup client_start_id:%s", clientStartId);
        // Fire-and-forget: both outcomes are only logged, there is no retry, and a failure leaves
        // shown set.
        call.execute(new JsonResponseCallback() {
            @Override // com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
            public void onError(Exception e, int i) {
                Logger.warn(RoomWinStandardManager.TAG, "reportRoomPopup error! %s", e);
            }

            @Override // com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
            public void onResponse(JSONObject jSONObject, int i) {
                Logger.info(RoomWinStandardManager.TAG, "reportRoomPopup ok! %s", jSONObject);
            }
        });
    }

    public boolean canShow() {
        return !this.shown.get();
    }

    public long getClientStartId() {
        Logger.info(TAG, "clientStartId:%s", this.clientStartId);
        return this.clientStartId;
    }

    public void showRoomStandardWin(@NonNull StandardWinDialog standardWinDialog) {
        if (canShow()) {
            Logger.info(TAG, "Show room standard win:%s", standardWinDialog);
            // Set before show() so a nested call made during show() is rejected; shown is never
            // cleared.
            this.shown.set(true);
            standardWinDialog.show();
            reportRoomPopup();
            return;
        }
        Logger.info(TAG, "Can't show room standard win:%s", standardWinDialog);
    }

    /**
     * Queues a room window from any thread. The windows are shown on the main thread in the order
     * they came, one per main-thread message, and each show is reported.
     */
    public void enqueue(@NonNull StandardWinDialog standardWinDialog) {
        synchronized (waitingWins) {
            waitingWins.add(standardWinDialog);
            // With others waiting, a show is already posted and this one follows them.
            if (waitingWins.size() > 1) {
                return;
            }
        }
        mainHandler.post(this::showNextWin);
    }

    private void showNextWin() {
        StandardWinDialog standardWinDialog;
        synchronized (waitingWins) {
            standardWinDialog = waitingWins.poll();
            // The next window gets its own message, after this one has been shown.
            if (!waitingWins.isEmpty()) {
                mainHandler.post(this::showNextWin);
            }
        }
        Logger.info(TAG, "Show queued room win:%s", standardWinDialog);
        standardWinDialog.show();
        reportRoomPopup();
    }
}
