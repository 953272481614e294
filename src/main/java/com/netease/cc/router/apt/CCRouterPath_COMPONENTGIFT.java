/*
 * Registers three routes under short lowercase keys, each mapped to the fully qualified name of an
 * activity class.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTGIFT {

		public static void register(Map<String, String> map) {
			map.put("income", "com.netease.cc.componentgift.ccwallet.activity.MyIncomeActivity");
			map.put("exchange", "com.netease.cc.componentgift.exchange.CurrencyExchangeActivity");
			map.put("walletmessage", "com.netease.cc.componentgift.ccwallet.message.CCWalletMessageListActivity");
	}

}
