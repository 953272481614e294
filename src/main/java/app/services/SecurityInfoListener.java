/*
 * Single-method callback that receives a SecurityInfo object; it can be implemented by a lambda.
 */
package app.services;

import com.netease.cc.services.global.model.SecurityInfo;

public interface SecurityInfoListener {
    void handleSecurityInfo(SecurityInfo securityInfo);
}
