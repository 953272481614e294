/*
 * Tracks whether the logged-in user sees the management entry and whether creation is enabled,
 * asking the server after login and caching the answer in one lazily created instance. Listeners
 * receive the pair (showEntry, createEnabled) whenever a request succeeds or fails, and when a
 * SolneNiaEvent of type 107 turns creation off. startManagement relies on that cache: without it,
 * it shows a toast and asks again; with it, it opens the create dialog, gated by real-name
 * authentication, or the banner page. showCoverManage and the PermissionResultEvent handler
 * together reopen the cover page once storage permission is granted.
 */
package com.netease.cc.solnenia.manage;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manage.fragment.SolneNiaCreateDialogFragment;
import com.netease.cc.solnenia.manage.fragment.SolneNiaRealNameAuthDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.permission.PermissionUtil;

import app.state2.SolneNiaEvent;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import app.common.UrlUtil;
import app.services.RealNameAuthService;
import app.component.ServiceRegistry;
import login.tcp2.Router;
import user.session.UserDataManager;

import telmevia.SolneNiaView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SolneNiaManagementAssistant {

    private static final String TAG = "SolneNiaManagementAssistant";

    private static final String CATALOG_CREATE = "create";

    /**
     * Created on the first getInstance call. The constructor registers it with the event bus, so
     * from then on it receives login, permission and SolneNia events.
     */
    private static SolneNiaManagementAssistant instance;

    /**
     * Kept so the cover page can be reopened with the same params when the permission result
     * arrives.
     */
    private Map<String, String> coverParams;

    /**
     * True only after a successful manage-info response; logging out or a failed request resets
     * it.
     */
    private boolean initialized = false;

    private boolean createEnabled = true;

    private boolean showEntry = false;

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and a null entry is skipped
     * when notifying.
     */
    private final Set<SolneNiaView.Listener> listeners = new HashSet<>();

    public static SolneNiaManagementAssistant getInstance() {
        if (instance == null) {
            instance = new SolneNiaManagementAssistant();
        }
        return instance;
    }

    private SolneNiaManagementAssistant() {
        EventBusRegisterUtil.register(this);
    }

    private void notifyListeners() {
        for (SolneNiaView.Listener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onResult(showEntry, createEnabled);
        }
    }

    private void requestManageInfo() {
        // Sends TCP request 59/5 with the user's uid. The code mapper turns the response into its
        // JSON data, and results arrive on the main thread, where the flags are set.
        TcpRxHelper.requestWithParams(59, 5, TcpRxHelper.mapOf("uid", UserDataManager.getUid())).flatMap(RxJsonUtils.codeResponseMapper()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(@NotNull JSONObject data) {
                Logger.debug(TAG, "requestManageInfo, data: %s", data);
                showEntry = data.optBoolean("show");
                initialized = true;
                // A missing catalog counts as create: "create" or no key gives true, and any other
                // string gives false, which sends startManagement to the banner page.
                createEnabled = CATALOG_CREATE.equals(data.optString("catalog", CATALOG_CREATE));
                notifyListeners();
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.errorWithThrowable(TAG, "requestManageInfo", throwable);
                // On failure the flags return to their logged-out defaults, and listeners are
                // still told, so they can hide the entry.
                showEntry = false;
                initialized = false;
                createEnabled = true;
                notifyListeners();
            }

        });
    }

    /**
     * Uses the top activity, not the one passed to showCreateDialog, and does nothing if that is
     * not a FragmentActivity.
     */
    private void showRealNameAuth(String from, String roomId, String roomInfoId) {
        Activity activity = AppContext2.getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity topActivity = (FragmentActivity) activity;
        SolneNiaRealNameAuthDialogFragment.show(topActivity, topActivity.getSupportFragmentManager(),
                from, roomId, roomInfoId);
    }

    public void addListener(SolneNiaView.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Returns a new two-element array, showEntry at index 0 and createEnabled at index 1, so
     * callers cannot change the cached flags through it.
     */
    public boolean[] getState() {
        return new boolean[]{showEntry, createEnabled};
    }

    public void removeListener(SolneNiaView.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Continues only for a FragmentActivity with a registered RealNameAuthService. Unless
     * ignoreRealNameAuth is set, an unauthenticated user gets the real-name dialog instead of the
     * create dialog.
     */
    public void showCreateDialog(Activity activity, String from, String roomId,
                                 String roomInfoId, boolean ignoreRealNameAuth) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity topActivity = (FragmentActivity) activity;
        RealNameAuthService authService = ServiceRegistry.getService(RealNameAuthService.class);
        if (authService == null) {
            Logger.info(TAG, "showSolneNiaCreateDialog, IAuthService is null");
            return;
        }

        if (!authService.isRealNameAuthSuccess() && !ignoreRealNameAuth) {
            Logger.info(TAG, "showSolneNiaCreateDialog, real name auth not success");
            showRealNameAuth(from, roomId, roomInfoId);
            return;
        }

        SolneNiaCreateDialogFragment.show(topActivity, topActivity.getSupportFragmentManager(), from, roomId, roomInfoId);
    }

    public void openBannerPage() {
        Activity activity = AppContext2.getTopActivity();
        if (activity == null) {
            return;
        }
        Router.createForClassName(activity, "bannerweb")
                .withString("linkurl", ApiConstants.solneNiaApplyUrl)
                .withExtra("intentpath", IntentPath.REDIRECT_APP)
                .start();
    }

    /**
     * params are stored before the permission check so the PermissionResultEvent handler can
     * reopen the page. hashCode() is the request code that handler matches.
     */
    public void showCoverManage(Map<String, String> params, boolean needCheckPermission) {
        Activity activity = AppContext2.getTopActivity();
        if (activity == null) {
            Logger.error(TAG, "showCoverManagePage: activity == null");
            return;
        }
        this.coverParams = params;

        // If permission is not granted at once the method stops, and a later grant arrives as a
        // PermissionResultEvent.
        if (needCheckPermission) {
            boolean pass = PermissionUtil.requestStoragePermission(activity, hashCode(),
                    ResHelper.getString4(R.string.txt_storgae_for_select_photo), true);
            if (!pass) {
                Logger.error(TAG, "showCoverManagePage: no storage permission");
                return;
            }
        }

        Router.createForClassName(activity, "AnchorHelperActivity")
                .withString("linkurl", UrlUtil.appendParams(ApiConstants.solneNiaCoverUrl, params))
                .withExtra("intentpath", IntentPath.REDIRECT_APP)
                .start();
    }

    /**
     * Needs a TCP login and a cached manage-info result. Without the result it shows an error
     * toast and requests it again, so the user has to try once more after it arrives.
     */
    public void startManagement() {
        if (!UserConfig.isTcpLogin()) {
            Logger.info(TAG, "startSolneNiaManagement, not login");
            return;
        }

        if (!initialized) {
            Logger.info(TAG, "checkAndShowAssistant, assistant not init");
            ToastUtil.show(AppContext2.getApplication(),
                    R.string.text_btn_audio_hall_create_dialog_init_error, Toast.LENGTH_SHORT);
            requestManageInfo();
            return;
        }

        if (createEnabled) {
            // No from or room values are passed here, and real-name authentication is still
            // checked.
            showCreateDialog(AppContext2.getTopActivity(), null, null, null, false);
        } else {
            openBannerPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        requestManageInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Resets the flags to their defaults without notifying listeners.
        initialized = false;
        createEnabled = true;
        showEntry = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Only a granted result for this instance's hashCode reopens the page, this time without
        // checking permission again.
        if (event.reqHashCode != this.hashCode() || !event.isGranted) {
            return;
        }

        showCoverManage(coverParams, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Type 107 turns creation off until the next successful manage-info response sets it
        // again.
        if (event.type == 107) {
            createEnabled = false;
            notifyListeners();
        }
    }
}
