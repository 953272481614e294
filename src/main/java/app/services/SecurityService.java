/*
 * Declares security verification checks whose results come back through SecurityInfoCallback,
 * removal of a registered callback, and control over tearing down the security dialog.
 */
package app.services;

import com.netease.cc.services.global.model.SecurityInfo;

public interface SecurityService {

    void destroySecurityDialog();

    void checkSecurityInfoFromBindPhone(SecurityInfoCallback callback);

    void checkSecurityInfoFromGift(SecurityInfoCallback callback);

    /**
     * This overload takes no callback, so the caller receives no result from it.
     */
    void checkSecurityInfoFromGift();

    boolean checkSecurityVerified(int type);

    void removeSecurityInfoCallback(SecurityInfoCallback callback);

    void verifySecurityForExpiredMobile();

    void setCanDestroy(boolean flag);

    /**
     * 安全验证信息回调。
     */
    interface SecurityInfoCallback {

        /**
         * 回调获取结果。
         */
        void onSecurityInfoResult(SecurityInfo securityInfo);

    }

}
