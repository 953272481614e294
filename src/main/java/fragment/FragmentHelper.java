package fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Looks for a shown fragment anywhere in an activity, child fragments included.
 */
public class FragmentHelper {

    /**
     * True when a fragment with this tag or class simple name is added to the activity or to one
     * of its fragments.
     */
    public static boolean hasFragment(Activity activity, String name) {
        if (!(activity instanceof FragmentActivity) || name == null) {
            return false;
        }
        return hasFragment(((FragmentActivity) activity).getSupportFragmentManager(), name);
    }

    private static boolean hasFragment(FragmentManager manager, String name) {
        for (Fragment fragment : manager.getFragments()) {
            if (name.equals(fragment.getTag()) || name.equals(fragment.getClass().getSimpleName())) {
                return true;
            }
            if (fragment.isAdded() && hasFragment(fragment.getChildFragmentManager(), name)) {
                return true;
            }
        }
        return false;
    }
}
