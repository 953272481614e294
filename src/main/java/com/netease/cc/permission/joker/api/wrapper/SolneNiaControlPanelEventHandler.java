package com.netease.cc.permission.joker.api.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.netease.cc.permission.joker.api.Permissions4M;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission2.PermissionRequest;
import permission2.PermissionSettings;

/**
 * One permission request of a target (see ActivityWrapper and FragmentWrapper). request() asks
 * for the permissions one at a time, each under its own code, so that the result listener hears
 * of every permission by its code: one already held is reported granted at once; one the system
 * wants explained goes to the rationale listener, or is reported and then asked; the others are
 * asked through the system dialog, whose answer comes back through Permissions4M.g. A denial the
 * system will not ask again hands the settings page intent to the page listener.
 */
public abstract class SolneNiaControlPanelEventHandler implements PermissionRequest {

    private final List<String> permissions = new ArrayList<>();
    private int[] codes = new int[0];
    private int[] grantResults = new int[0];
    private boolean rationaleReported = true;
    private boolean rationaleChecked = true;
    private boolean settingsPrompt = true;
    /** 0 leads to the app's settings page, any other value to its permission page. */
    private int pageType;
    private int next;
    private boolean pending;
    private boolean permanentlyDenied;
    private boolean rationaleShown;
    private ListenerWrapper.PermissionRequestListener resultListener;
    private ListenerWrapper.PermissionCustomRationaleListener rationaleListener;
    private ListenerWrapper.PermissionPageListener pageListener;

    @Override
    public PermissionRequest addPermissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public PermissionRequest withCodes(int... codes) {
        this.codes = codes;
        return this;
    }

    @Override
    public PermissionRequest withRequestCodeValue(int value) {
        this.pageType = value;
        return this;
    }

    @Override
    public PermissionRequest withSettingsPrompt(boolean prompt) {
        this.settingsPrompt = prompt;
        return this;
    }

    @Override
    public PermissionRequest withoutRationale() {
        this.rationaleChecked = false;
        return this;
    }

    @Override
    public PermissionRequest withRationale(boolean prompt) {
        this.rationaleReported = prompt;
        return this;
    }

    @Override
    public PermissionRequest withResultListener(ListenerWrapper.PermissionRequestListener listener) {
        this.resultListener = listener;
        return this;
    }

    @Override
    public PermissionRequest withRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    @Override
    public PermissionRequest withPageListener(ListenerWrapper.PermissionPageListener listener) {
        this.pageListener = listener;
        return this;
    }

    @Override
    public void request() {
        grantResults = new int[permissions.size()];
        Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
        next = 0;
        requestNext();
    }

    private int codeAt(int index) {
        return index < codes.length ? codes[index] : index;
    }

    private void requestNext() {
        Activity activity = getActivity();
        while (activity != null && next < permissions.size()) {
            int index = next;
            String permission = permissions.get(index);
            int code = codeAt(index);
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                grantResults[index] = PackageManager.PERMISSION_GRANTED;
                next++;
                if (resultListener != null) {
                    resultListener.permissionGranted(code);
                }
                continue;
            }
            rationaleShown = rationaleChecked && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (rationaleShown && rationaleListener != null) {
                next++;
                pending = false;
                rationaleListener.permissionCustomRationale(code);
                return;
            }
            if (rationaleShown && rationaleReported && resultListener != null) {
                resultListener.permissionRationale(code);
            }
            pending = true;
            Permissions4M.track(code, this);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
            return;
        }
        pending = false;
    }

    /**
     * The system's answer for the permission asked under requestCode.
     */
    public void onResult(int requestCode, int[] results) {
        if (!pending || next >= permissions.size() || codeAt(next) != requestCode) {
            return;
        }
        int index = next++;
        Activity activity = getActivity();
        boolean granted = results != null && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
        grantResults[index] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (granted) {
            if (resultListener != null) {
                resultListener.permissionGranted(requestCode);
            }
        } else {
            permanentlyDenied = activity != null
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.get(index));
            if (resultListener != null) {
                resultListener.permissionDenied(requestCode);
            }
            if (permanentlyDenied && settingsPrompt && pageListener != null && activity != null) {
                pageListener.pageIntent(requestCode, settingsIntent(activity));
            }
        }
        requestNext();
    }

    private Intent settingsIntent(Activity activity) {
        return pageType == 0 ? PermissionSettings.getDefaultIntent(activity)
                : PermissionSettings.getPermissionIntent(activity);
    }

    @Override
    public boolean isRequestPending() {
        return pending;
    }

    /** The settings page type set through withRequestCodeValue. */
    @Override
    public int getResultCode() {
        return pageType;
    }

    @Override
    public int[] getGrantResults() {
        return grantResults;
    }

    @Override
    public boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }

    @Override
    public boolean shouldShowRationale() {
        return rationaleShown;
    }

    @Override
    public String[] getPermissions() {
        return permissions.toArray(new String[0]);
    }

    @Override
    public void release() {
        releaseTarget(getContext());
    }

    /**
     * Forgets the pending answers of this request and its listeners, so that the target can go.
     */
    protected void releaseTarget(Object target) {
        Permissions4M.untrack(this);
        pending = false;
        resultListener = null;
        rationaleListener = null;
        pageListener = null;
    }
}
