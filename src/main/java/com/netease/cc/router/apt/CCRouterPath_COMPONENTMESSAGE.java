/*
 * Registers four messaging routes into the caller's map, keyed mostly by the simple class name.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTMESSAGE {

		public static void register(Map<String, String> map) {
			map.put("AddressBookActivity", "com.netease.cc.message.enter.addressbook.AddressBookActivity");
			// The lowercase alias "friendchat" resolves to FriendChatActivity; the class name
			// itself is not a key.
			map.put("friendchat", "com.netease.cc.message.chat.FriendChatActivity");
			map.put("MessageEnterActivity", "com.netease.cc.message.enter.MessageEnterActivity");
			map.put("CCJunMsgListActivity", "com.netease.cc.message.official.CCJunMsgListActivity");
	}

}
