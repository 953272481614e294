package com.netease.epay.sdk.base.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.ui.LoadingFragment;

/**
 * Shows and removes the SDK's dialog fragments by tag, also after the activity saved its state.
 */
public class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Shows the loading dialog under tag. With a request URL and a positive delay its spinner
     * shows only after the delay (see LoadingFragment).
     */
    public static void showLoading(String url, long delay, String tag, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(tag) != null) {
            return;
        }
        manager.beginTransaction()
                .add(LoadingFragment.newInstanceWithDelay(url, delay), tag)
                .commitAllowingStateLoss();
    }

    /** Removes the fragment shown under tag, if any. */
    public static void dismissFragment(String tag, FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
