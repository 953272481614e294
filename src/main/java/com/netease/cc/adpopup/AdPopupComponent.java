/*
 * Registers itself as AdPopupService in ServiceRegistry from onCreate until onStop. Login and hide
 * requests go to AdPopupController, and showing state is read by finding AdPopupFragment under its
 * simple class name tag.
 */
package com.netease.cc.adpopup;

import androidx.fragment.app.FragmentManager;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;

import popup.AdPopupController;

import app.services.AdPopupService;

public class AdPopupComponent implements ComponentLifecycle, AdPopupService {
    @Override
    public void onCreate() {
        ServiceRegistry.addService(AdPopupService.class, this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(AdPopupService.class);
    }

    @Override
    public boolean isShowingAdPopup(FragmentManager fragmentManager) {
        // Counts as showing only when the fragment exists and is not hidden; an added but hidden
        // popup returns false.
        return fragmentManager.findFragmentByTag(AdPopupFragment.class.getSimpleName()) != null &&
                !fragmentManager.findFragmentByTag(AdPopupFragment.class.getSimpleName()).isHidden();
    }

    @Override
    public void login() {
        AdPopupController.onLogin();
    }

    @Override
    public boolean hidePopupFragment(FragmentManager fragmentManager) {
        return AdPopupController.hidePopup(fragmentManager);
    }
}
