/*
 * Registers itself as the SecurityService while the component lives and hands each request to a
 * single SecurityVerifyManager, created on first need and shared by all calls. The overloads that
 * take a callback add it to that manager before sending the request, so it is registered when the
 * request goes out. destroySecurityDialog and onStop destroy the manager and clear the field, so
 * the next request builds a new one.
 */
package com.netease.cc.component.gameguess.security;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.protocol.sid.UnsignedShortUtil;
import app.services.SecurityService;

public class SecurityVerifyComponent implements ComponentLifecycle, SecurityService {

    private SecurityVerifyManager mSecurityVerifyMgr = null;
    /**
     * Gates only destroySecurityDialog; onStop destroys the manager whatever this holds.
     */
    private boolean canDestroy = true;

    @Override
    public void onCreate() {
        ServiceRegistry.addService(SecurityService.class, this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(SecurityService.class);
        // Destroyed before it is dropped, so its dialog closes and it leaves the event bus;
        // callbacks added to this manager are lost with it.
        if (mSecurityVerifyMgr != null) {
            mSecurityVerifyMgr.destroy();
        }
        mSecurityVerifyMgr = null;
    }

    @Override
    public void checkSecurityInfoFromBindPhone(SecurityInfoCallback callback) {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyManager();
        }

        mSecurityVerifyMgr.addListener(callback);

        mSecurityVerifyMgr.sendRequestType(UnsignedShortUtil.toUnsignedShort(3));
    }

    @Override
    public void checkSecurityInfoFromGift(SecurityInfoCallback callback) {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyManager();
        }

        mSecurityVerifyMgr.addListener(callback);

        mSecurityVerifyMgr.sendRequestType(UnsignedShortUtil.toUnsignedShort(41016));
    }

    /**
     * Sends the same request as the callback overload but registers no listener of its own.
     */
    @Override
    public void checkSecurityInfoFromGift() {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyManager();
        }

        mSecurityVerifyMgr.sendRequestType(UnsignedShortUtil.toUnsignedShort(41016));
    }

    @Override
    public boolean checkSecurityVerified(int scene) {
        if (mSecurityVerifyMgr != null) {
            return mSecurityVerifyMgr.checkSecurityVerify(UnsignedShortUtil.toUnsignedShort(scene));
        }

        return false;
    }

    @Override
    public void destroySecurityDialog() {
        if (mSecurityVerifyMgr != null && canDestroy) {
            mSecurityVerifyMgr.destroy();
            mSecurityVerifyMgr = null;
        }
    }

    @Override
    public void setCanDestroy(boolean canDestroy) {
        this.canDestroy = canDestroy;
    }

    @Override
    public void removeSecurityInfoCallback(SecurityInfoCallback callback) {
        if (mSecurityVerifyMgr != null) {
            mSecurityVerifyMgr.removeListener(callback);
        }
    }

    @Override
    public void verifySecurityForExpiredMobile() {
        if (mSecurityVerifyMgr == null) {
            mSecurityVerifyMgr = new SecurityVerifyManager();
        }
        mSecurityVerifyMgr.requestSecurityRefresh();
    }
}
