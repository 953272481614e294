/*
 * Registers web, banner and share routes; the "CCShareActivity" key maps to a class under a
 * message package.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_LIBRARYBUSINESSUTIL {

		public static void register(Map<String, String> map) {
			map.put("SystemBrowserActivity", "com.netease.cc.js.webview.SystemBrowserActivity");
			map.put("bannerweb", "com.netease.cc.activity.banner.BannerActivity");
			map.put("pin_code_bannerweb", "com.netease.cc.activity.banner.PinCodeBannerActivity");
			map.put("CCShareActivity", "com.netease.cc.message.share.CCShareActivity");
	}

}
