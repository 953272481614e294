/*
 * Static front that forwards reads and writes of the last used quick pay id to the base config.
 * The instance field is never touched.
 */
package com.netease.cc.pay.pageinfo;

public class UserBankCardConfig extends UserBankCardConfigImpl {

	public String lastUsedQuickPayId;

	public static String getLastUsedQuickPayId() {
		return UserBankCardConfigImpl.getLastUsedQuickPayId();
	}

	public static void setLastUsedQuickPayId(String quickPayId){
		UserBankCardConfigImpl.setLastUsedQuickPayId(quickPayId);
	}
}
