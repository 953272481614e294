/*
 * Loading dialog that can hold back its spinner. When built with an API url and a delay, it starts
 * with the spinner invisible and reveals it after the delay, reporting a "hide" event and then a
 * "show" event for that url. newInstance passes no url and a zero delay, so the spinner is visible
 * at once.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.sdk.base.util.Logger;

import app.datacollect.CommonDataPoint;

import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import epay.config.ResourceIds.LayoutIds;
import epay.config.ResourceIds.StyleIds;
import epay.config.ResourceIds.ViewIds;

public class LoadingFragment extends SdkFragment {

    private static final String DELAY_ACTION_NAME = "LoadingDelayAction";

    /**
     * This is set in onDestroy, so a reveal that is still pending after the fragment is destroyed
     * does nothing.
     */
    private boolean dismissed = false;

    public static LoadingFragment newInstance() {
        return newInstanceWithDelay(null, 0);
    }

    public static LoadingFragment newInstanceWithDelay(String apiUrl, long delay) {
        LoadingFragment loadingFragment = new LoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sdk_api_url", apiUrl);
        bundle.putLong("sdk_loading_delay", delay);
        loadingFragment.setArguments(bundle);
        return loadingFragment;
    }

    private void recordDelayAction(String apiUrl, boolean isShow) {
        Logger.log("LoadingFragment", "recordDelayAction url=" + apiUrl + ", isShow=" + isShow);
        SoldierEvent.EventBuilder builder = new CommonDataPoint();
        // The hide or show state travels in the error description field of the report.
        builder.setAction(DELAY_ACTION_NAME)
                .setActionUrl(apiUrl)
                .setErrorDes(isShow ? "show" : "hide");
        SoldierManager.report(builder.build());
    }

    public void showIn(FragmentActivity fragmentActivity) {
        // With no activity, this returns silently and the fragment is never attached.
        if (fragmentActivity == null || fragmentActivity.getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is tagged with its simple class name, which is "LoadingFragment" for this
        // class, and commitAllowingStateLoss lets it be shown even after the activity has saved
        // its state.
        fragmentTransaction.add(this, getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.loadingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.loading, null);
        RelativeLayout loadingLayout = view.findViewById(ViewIds.loadingContent);
        String apiUrl = getArguments().getString("sdk_api_url");
        long delay = getArguments().getLong("sdk_loading_delay");
        // Both a non-empty url and a positive delay are needed; otherwise the spinner shows
        // immediately and nothing is reported.
        if (!TextUtils.isEmpty(apiUrl) && delay > 0) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.INVISIBLE);
                recordDelayAction(apiUrl, false);
            }
            // For example, a delay of 500 shows the spinner and reports "show" 500 ms later,
            // unless the fragment was destroyed first.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingLayout != null && dismissed == false) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        recordDelayAction(apiUrl, true);
                    }
                }
            }, delay);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissed = true;
    }
}
