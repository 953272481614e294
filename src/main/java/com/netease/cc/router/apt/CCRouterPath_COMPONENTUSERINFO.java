/*
 * Registers five user-info routes, each keyed by the simple name of the activity class it maps to.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTUSERINFO {

		public static void register(Map<String, String> map) {
			map.put("UserInfoActivity", "com.netease.cc.userinfo.user.UserInfoActivity");
			// The audio and user highlight lists share a package but have separate keys, each
			// resolving to its own class.
			map.put("AudioHighlightPhotoListActivity", "com.netease.cc.userinfo.user.highlight.AudioHighlightPhotoListActivity");
			map.put("UserHighlightPhotoListActivity", "com.netease.cc.userinfo.user.highlight.UserHighlightPhotoListActivity");
			map.put("CCUserGenderActivity", "com.netease.cc.userinfo.user.usergender.CCUserGenderActivity");
			map.put("EditPersonalInfoActivity", "com.netease.cc.userinfo.user.EditPersonalInfoActivity");
	}

}
