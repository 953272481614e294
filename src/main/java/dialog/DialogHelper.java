package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows, finds and dismisses fragments and dialog fragments without crashing on a finishing
 * activity or a destroyed manager. A fragment shown without a tag is tagged with its simple class
 * name, which is the tag the find and dismiss helpers look it up by.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    // ---- show ----

    public static boolean show(Context activity, FragmentManager fm, Fragment fragment) {
        return show(activity, fm, fragment, tagOf(fragment));
    }

    /**
     * Shows a dialog fragment (or adds a plain fragment) under tag. Nothing happens when the
     * activity is finishing, the manager is gone or has saved its state, or the fragment is
     * already added; the result tells whether it was shown.
     */
    public static boolean show(Context activity, FragmentManager fm, Fragment fragment,
            String tag) {
        if (fragment == null || fragment.isAdded() || !canCommit(activity, fm)
                || fm.isStateSaved()) {
            return false;
        }
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fm, tag);
        } else {
            fm.beginTransaction().add(fragment, tag).commit();
        }
        return true;
    }

    /** Shows the fragment in the activity's own fragment manager. */
    public static boolean show(Context activity, Fragment fragment) {
        return show(activity, managerOf(activity), fragment);
    }

    public static boolean showDialog(Context activity, Fragment fragment) {
        return show(activity, fragment);
    }

    public static boolean showDialog(Context activity, FragmentManager fm, Fragment fragment) {
        return show(activity, fm, fragment);
    }

    public static boolean showDialog(Context activity, FragmentManager fm, Fragment fragment,
            String tag) {
        return show(activity, fm, fragment, tag);
    }

    public static boolean showDialogWithTag(Context activity, FragmentManager fm,
            Fragment fragment, String tag) {
        return show(activity, fm, fragment, tag);
    }

    public static boolean showWithTag(Context activity, FragmentManager fm, Fragment fragment,
            String tag) {
        return show(activity, fm, fragment, tag);
    }

    public static boolean showDialogFragment(Context activity, Fragment fragment) {
        return show(activity, fragment);
    }

    public static boolean showDialogFragment(Context activity, FragmentManager fm,
            Fragment fragment) {
        return show(activity, fm, fragment);
    }

    public static boolean showDialogFragment(Context activity, FragmentManager fm,
            Fragment fragment, String tag) {
        return show(activity, fm, fragment, tag);
    }

    /**
     * With single, a fragment shown under the same tag is dismissed first, so only the new one
     * stays; without it the new one is shown beside it.
     */
    public static boolean showDialogFragment(Context activity, FragmentManager fm, boolean single,
            Fragment fragment, String tag) {
        if (single && canCommit(activity, fm)) {
            dismissByTag(fm, tag);
        }
        return show(activity, fm, fragment, tag);
    }

    public static boolean showDialogFragment(Context activity, FragmentManager fm, boolean single,
            Fragment fragment) {
        return showDialogFragment(activity, fm, single, fragment, tagOf(fragment));
    }

    public static boolean showWithOption(Context activity, FragmentManager fm, boolean single,
            Fragment fragment) {
        return showDialogFragment(activity, fm, single, fragment, tagOf(fragment));
    }

    public static boolean showInManager(Context activity, FragmentManager fm, boolean single,
            Fragment fragment) {
        return showDialogFragment(activity, fm, single, fragment, tagOf(fragment));
    }

    public static boolean showFragmentDialog(Context activity, FragmentManager fm,
            Fragment fragment) {
        return show(activity, fm, fragment);
    }

    public static boolean showFragment(Context activity, Fragment fragment) {
        return show(activity, fragment);
    }

    public static boolean showFragment(Context activity, FragmentManager fm, Fragment fragment) {
        return show(activity, fm, fragment);
    }

    public static boolean showFragment(Context activity, FragmentManager fm, Fragment fragment,
            String tag) {
        return show(activity, fm, fragment, tag);
    }

    /** Like show, but commits even after the manager saved its state. */
    public static boolean showAllowingStateLoss(Context activity, FragmentManager fm,
            Fragment fragment) {
        if (fragment == null || fragment.isAdded() || !canCommit(activity, fm)) {
            return false;
        }
        fm.beginTransaction().add(fragment, tagOf(fragment)).commitAllowingStateLoss();
        return true;
    }

    /**
     * Shows dialog unless one is shown under tag already; with refresh the shown one is replaced
     * by dialog.
     */
    public static boolean showOrRefresh(Context activity, FragmentManager fm, boolean refresh,
            Fragment dialog, String tag) {
        if (!canCommit(activity, fm)) {
            return false;
        }
        Fragment shown = fm.findFragmentByTag(tag);
        if (shown != null && shown != dialog && shown.isAdded()) {
            if (!refresh) {
                return false;
            }
            dismissFragment(shown);
        }
        return show(activity, fm, dialog, tag);
    }

    // ---- fragments in a container ----

    /** Puts fragment into the container, in place of what it held. */
    public static void showFragment(FragmentManager fm, int containerId, Fragment fragment) {
        if (fm == null || fragment == null || fm.isDestroyed()) {
            return;
        }
        fm.beginTransaction().replace(containerId, fragment, tagOf(fragment))
                .commitAllowingStateLoss();
    }

    /** Adds fragment to the container, on top of what it holds. */
    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment) {
        if (fm == null || fragment == null || fragment.isAdded() || fm.isDestroyed()) {
            return;
        }
        fm.beginTransaction().add(containerId, fragment, tagOf(fragment))
                .commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm == null || fragment == null || fm.isDestroyed()
                || fragment.getFragmentManager() != fm) {
            return;
        }
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, String tag) {
        if (fm != null && !fm.isDestroyed()) {
            removeFragment(fm, fm.findFragmentByTag(tag));
        }
    }

    /**
     * Dismisses the dialog fragments of a page that goes away: those held by its own child
     * manager and those shown beside it in fm.
     */
    public static void removeDialogs(FragmentManager fm, Fragment page) {
        List<Fragment> fragments = new ArrayList<>();
        if (page != null && page.isAdded()) {
            fragments.addAll(page.getChildFragmentManager().getFragments());
        }
        if (fm != null && !fm.isDestroyed()) {
            fragments.addAll(fm.getFragments());
        }
        for (Fragment fragment : fragments) {
            if (fragment != page && fragment instanceof DialogFragment) {
                dismissFragment(fragment);
            }
        }
    }

    // ---- find ----

    /**
     * The fragment of type cls in fm: the one under its simple class name, else the first of that
     * type; null when there is none.
     */
    @Nullable
    public static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> cls) {
        if (fm == null || cls == null || fm.isDestroyed()) {
            return null;
        }
        Fragment tagged = fm.findFragmentByTag(cls.getSimpleName());
        if (cls.isInstance(tagged)) {
            return cls.cast(tagged);
        }
        for (Fragment fragment : fm.getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    @Nullable
    public static <T extends Fragment> T findDialog(FragmentManager fm, Class<T> cls) {
        return findFragment(fm, cls);
    }

    @Nullable
    public static <T extends Fragment> T findDialogFragment(FragmentManager fm, Class<T> cls) {
        return findFragment(fm, cls);
    }

    // ---- state ----

    /** True while the fragment is added to a live activity and not being removed. */
    public static boolean isFragmentActive(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isRemoving()
                || fragment.isDetached()) {
            return false;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        return isFragmentActive(fragment);
    }

    public static boolean isAlive(Fragment fragment) {
        return isFragmentActive(fragment);
    }

    public static boolean isAdded(Fragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    public static boolean shouldDismiss(Fragment fragment) {
        return isFragmentActive(fragment);
    }

    /** True while the dialog fragment's dialog is on screen. */
    public static boolean isDialogShowing(DialogFragment fragment) {
        return fragment != null && fragment.isAdded() && isDialogShowing(fragment.getDialog());
    }

    public static boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** True while a fragment is added under tag in the activity's own manager. */
    public static boolean isDialogShowing(Context activity, String tag) {
        return isShowing(managerOf(activity), tag);
    }

    public static boolean isShowing(Context activity, String tag) {
        return isShowing(managerOf(activity), tag);
    }

    public static boolean isShowing(FragmentManager fm, String tag) {
        if (fm == null || fm.isDestroyed()) {
            return false;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }

    public static boolean isFragmentShowing(FragmentManager fm, String tag) {
        return isShowing(fm, tag);
    }

    // ---- dismiss ----

    /**
     * Dismisses a shown dialog fragment, or removes a plain fragment; true when there was
     * something to take away.
     */
    public static boolean dismissFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (!fragment.getParentFragmentManager().isDestroyed()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment)
                    .commitAllowingStateLoss();
        }
        return true;
    }

    public static boolean dismiss(Fragment fragment) {
        return dismissFragment(fragment);
    }

    public static boolean safeDismiss(Fragment fragment) {
        return dismissFragment(fragment);
    }

    public static boolean dismissDialog(Fragment fragment) {
        return dismissFragment(fragment);
    }

    public static boolean dismissDialog(FragmentManager fm, Fragment fragment) {
        return fragment != null && fragment.isAdded()
                && fragment.getParentFragmentManager() == fm && dismissFragment(fragment);
    }

    /** Dismisses a plain dialog if it is on screen and its window's activity still lives. */
    public static boolean dismiss(Dialog dialog) {
        if (!isDialogShowing(dialog)) {
            return false;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            return false;
        }
        dialog.dismiss();
        return true;
    }

    public static boolean dismissByTag(FragmentManager fm, String tag) {
        if (fm == null || fm.isDestroyed()) {
            return false;
        }
        return dismissFragment(fm.findFragmentByTag(tag));
    }

    // ---- helpers ----

    private static String tagOf(Fragment fragment) {
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    @Nullable
    private static FragmentManager managerOf(Context activity) {
        return activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    private static boolean canCommit(Context context, FragmentManager fm) {
        if (fm == null || fm.isDestroyed()) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
