/*
 * Registers two login routes whose keys differ in style: "SwitchActivity" is a class name,
 * "loginactivity" is lowercase.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTLOGIN {

		public static void register(Map<String, String> map) {
			map.put("SwitchActivity", "com.netease.cc.login.activity.SwitchActivity");
			map.put("loginactivity", "com.netease.cc.login.activity.LoginActivity");
	}

}
