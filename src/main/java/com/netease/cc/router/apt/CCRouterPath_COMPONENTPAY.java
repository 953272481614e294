/*
 * Registers two payment routes whose keys are the full class names themselves, so key and value
 * are identical strings.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTPAY {

		public static void register(Map<String, String> map) {
			map.put("com.netease.cc.pay.PaymentActivity", "com.netease.cc.pay.PaymentActivity");
			map.put("com.netease.cc.pay.history.PayHistoryActivity", "com.netease.cc.pay.history.PayHistoryActivity");
	}

}
