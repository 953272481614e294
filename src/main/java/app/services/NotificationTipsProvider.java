/*
 * Declares two getters, one returning a Fragment and one returning a DialogFragment.
 */
package app.services;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public interface NotificationTipsProvider {
    Fragment getMoreFragment();

    DialogFragment getNotificationTipsDialogFragment();
}
