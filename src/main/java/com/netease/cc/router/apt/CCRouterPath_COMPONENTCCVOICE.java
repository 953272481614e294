/*
 * Adds one route to the caller's map: the key "NameplateManagerActivity" to that activity's fully
 * qualified class name.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTCCVOICE {

		public static void register(Map<String, String> map) {
			map.put("NameplateManagerActivity", "com.netease.cc.activity.channel.common.mine.nameplate.NameplateManagerActivity");
	}

}
