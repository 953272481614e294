package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.error.ErrorConstant;

import res.R;

/**
 * A page of the SDK that shows one full-screen fragment at a time; each new fragment goes on the
 * back stack, and going back from the first one leaves the flow (exitNotify with USER_ABORT).
 */
public abstract class FragmentLayoutActivity extends SdkActivity {

    public static final int FRAGMENT_LAYOUT_ID = R.id.fragment_container;

    @Override
    public void initViews(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        container.setId(FRAGMENT_LAYOUT_ID);
        setContentView(container);
        onCreateActivity(savedInstanceState);
        if (savedInstanceState == null && useFirstFragment()) {
            Fragment first = getFirstFragment();
            if (first != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(FRAGMENT_LAYOUT_ID, first)
                        .commitAllowingStateLoss();
            }
        }
    }

    /** The subclass's own setup; runs before the first fragment is shown. */
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    /** Whether getFirstFragment is shown when the page opens. */
    public boolean useFirstFragment() {
        return true;
    }

    public abstract Fragment getFirstFragment();

    /** Shows the fragment over the current one; back returns to the current one. */
    public void setContentFragment(Fragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        boolean hasContent = manager.findFragmentById(FRAGMENT_LAYOUT_ID) != null;
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction()
                .replace(FRAGMENT_LAYOUT_ID, fragment);
        if (hasContent) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Drops every fragment shown so far and shows this one as the first. */
    public void clearAndShowFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (!manager.isStateSaved()) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        manager.beginTransaction().replace(FRAGMENT_LAYOUT_ID, fragment).commitAllowingStateLoss();
    }

    @Override
    public void back(View v) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            interceptExit();
        }
    }

    /** Going back from the first fragment; subclasses may ask before leaving. */
    public void interceptExit() {
        performExit();
    }

    /** Leaves the flow as given up by the user. */
    public void performExit() {
        exitNotify(ErrorConstant.CUSTOM_CODE.USER_ABORT);
    }

    /** The flow's controller gets the exit code; without one the page just closes. */
    public void exitNotify(ErrorConstant.CUSTOM_CODE code) {
        finish();
    }
}
