/*
 * Registers a banner page under the "pin_code_bannerweb" router path, with all behaviour inherited
 * from BannerActivity.
 */
package com.netease.cc.activity.banner;

import com.netease.cc.annotations.CCRouterPath;

@CCRouterPath("pin_code_bannerweb")
public class PinCodeBannerActivity extends BannerActivity {
}
