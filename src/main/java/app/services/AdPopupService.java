/*
 * Declares two boolean queries that take a FragmentManager, plus a login method with no arguments.
 */
package app.services;

import androidx.fragment.app.FragmentManager;

public interface AdPopupService {
    boolean hidePopupFragment(FragmentManager fragmentManager);

    boolean isShowingAdPopup(FragmentManager fragmentManager);

    void login();
}
