/*
 * Service component that lazily creates one SecurityVerifyMgr and routes security checks to it.
 * onCreate registers it as the SecurityVerifyService, and onStop unregisters it and destroys the
 * manager. Gift checks use scene 41016 and bind-phone checks use scene 3, each converted through
 * SecuritySceneUtil. Any callback is added to the manager before the check starts. The manager is
 * created on demand by the check methods and verifySecurityForExpiredMobile.
 */
package com.netease.cc.gift.security;

import com.netease.cc.common.log.Logger;
import com.netease.cc.services.global.SecurityVerifyService;

import components.ComponentManager;
import components.LifecycleComponent;
import giftutil.SecuritySceneUtil;

public class SecurityVerifyComponent implements SecurityVerifyService, LifecycleComponent {

    private SecurityVerifyMgr mSecurityVerifyMgr = null;

    // When false, destroySecurityDialog leaves the dialog in place.
    private boolean canDestroy = true;

    @Override
    public void setCanDestroy(boolean canDestroy) {
        this.canDestroy = canDestroy;
        // Logged so that changes to the destroy guard can be traced.
        Logger.log("dq-vg","canDestroy=" + canDestroy);
    }

    @Override
    public void onCreate() {
        ComponentManager.register(SecurityVerifyService.class, this);
    }

    @Override
    public void onStop() {
        ComponentManager.unregister(SecurityVerifyService.class);
        // The manager is destroyed and dropped; the next check creates a fresh one.
        if (mSecurityVerifyMgr != null) {
            mSecurityVerifyMgr.destroy();
        }
        mSecurityVerifyMgr = null;
    }

    @Override
    public void checkSecurityInfoFromGift() {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyMgr();
        }

        // This variant starts the check without registering any callback.
        mSecurityVerifyMgr.checkSecurityInfo(SecuritySceneUtil.toScene(41016));
    }

    @Override
    public void checkSecurityInfoFromGift(SecurityVerifyService.SecurityInfoCallback callback) {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyMgr();
        }

        // Adding the callback before the check means it is already in place when the manager
        // reports a result.
        mSecurityVerifyMgr.addCallback(callback);
        mSecurityVerifyMgr.checkSecurityInfo(SecuritySceneUtil.toScene(41016));
    }

    @Override
    public void checkSecurityInfoFromBindPhone(SecurityVerifyService.SecurityInfoCallback callback) {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyMgr();
        }
        mSecurityVerifyMgr.addCallback(callback);
        mSecurityVerifyMgr.checkSecurityInfo(SecuritySceneUtil.toScene(3));
    }

    @Override
    public void removeSecurityInfoCallback(SecurityVerifyService.SecurityInfoCallback callback) {
        if (mSecurityVerifyMgr != null) {
            mSecurityVerifyMgr.removeCallback(callback);
        }
    }

    @Override
    public void destroySecurityDialog() {
        // Once dropped, the next check or expired-mobile call builds a new manager with no earlier
        // callbacks.
        if (mSecurityVerifyMgr != null && canDestroy) {
            mSecurityVerifyMgr.destroy();
            mSecurityVerifyMgr = null;
        }
    }

    @Override
    public boolean checkSecurityVerified(int scene) {
        // With no manager, either before any check or after a destroy, this reports not verified,
        // because verification state lives only in the manager.
        if (mSecurityVerifyMgr != null) {
            return mSecurityVerifyMgr.isVerified(SecuritySceneUtil.toScene(scene));
        }
        return false;
    }

    @Override
    public void verifySecurityForExpiredMobile() {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyMgr();
        }
        mSecurityVerifyMgr.verifyForExpiredMobile();
    }
}
