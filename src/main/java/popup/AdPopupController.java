package popup;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.adpopup.AdPopupFragment;

import app.ui.common.AppContext;

/**
 * Finds the popup ad by the tag it is added under (AdPopupFragment's simple class name), as
 * AdPopupComponent does, and hides or resumes it.
 */
public class AdPopupController {

    private static final String TAG = AdPopupFragment.class.getSimpleName();

    private AdPopupController() {
    }

    /**
     * Returns the popup when one is added to the manager and not hidden, otherwise null.
     */
    private static AdPopupFragment findShowingPopup(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof AdPopupFragment && !fragment.isHidden()) {
            return (AdPopupFragment) fragment;
        }
        return null;
    }

    /**
     * Hides a showing popup and clears its page. Returns true only when one was showing.
     */
    public static boolean hidePopup(FragmentManager fragmentManager) {
        AdPopupFragment popup = findShowingPopup(fragmentManager);
        if (popup == null) {
            return false;
        }
        popup.hideAd();
        return true;
    }

    /**
     * A tap on the animation opens login when logged out; once login succeeds, the popup on the
     * top activity goes on from the animation to its web ad, as a logged-in tap does.
     */
    public static void onLogin() {
        Activity activity = AppContext.getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        AdPopupFragment popup = findShowingPopup(((FragmentActivity) activity).getSupportFragmentManager());
        if (popup != null && popup.getView() != null) {
            popup.closeAd();
        }
    }
}
