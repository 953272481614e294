/*
 * Fills a caller-supplied map with route keys and the fully qualified activity class names they
 * resolve to, one put per route. Most keys copy the simple class name, but several are short
 * aliases, so a lookup must use each key string exactly as written here.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_COMPONENTMAIN {

		/**
		 * Map.put replaces any earlier value under the same key, so if another register method
		 * puts a key already present, whichever runs later decides the class.
		 */
		public static void register(Map<String, String> map) {
			map.put("FeedbackSettingActivity", "com.netease.cc.activity.more.setting.FeedbackSettingActivity");
			// The key and the class differ here: "IxtaRiaInfoActivity" resolves to
			// AccompanyInfoActivity.
			map.put("IxtaRiaInfoActivity", "com.netease.cc.ixtaria.AccompanyInfoActivity");
			map.put("GMallActivity", "com.netease.cc.activity.more.mytab.GMallActivity");
			map.put("MessageNotificationSettingActivity", "com.netease.cc.activity.more.setting.notification.MessageNotificationSettingActivity");
			map.put("FeedBackUploadActivity", "com.netease.cc.activity.more.feedback.FeedBackUploadActivity");
			map.put("BindPhoneActivity", "com.netease.cc.bindphone.BindPhoneActivity");
			map.put("AnchorHelperActivity", "com.netease.cc.activity.mine.activity.AnchorHelperActivity");
			map.put("QrCaptureActivity", "com.netease.cc.activity.more.mytab.QrCaptureActivity");
			// The key keeps the class's own spelling "Reservatgion"; a lookup with a corrected
			// spelling would not find it.
			map.put("LiveProgramReservatgionListActivity", "com.netease.cc.live.torrabex.LiveProgramReservatgionListActivity");
			// Alias keys such as "anti_main", "main" and "customservice" do not name their
			// classes; for example "customservice" resolves to FeedBackActivity.
			map.put("anti_main", "com.netease.cc.zenvario.activity.ZenvaRioMainActivity");
			map.put("main", "com.netease.cc.appstart.CCMain");
			map.put("customservice", "com.netease.cc.activity.more.feedback.FeedBackActivity");
			map.put("PlayRoomActivity", "com.netease.cc.main.play2021.room.PlayRoomActivity");
			map.put("FeedBackRecordActivity", "com.netease.cc.activity.more.feedback.FeedBackRecordActivity");
			map.put("NtGmActivity", "com.netease.cc.activity.more.feedback.NtGmActivity");
			map.put("SettingActivity", "com.netease.cc.activity.more.setting.SettingActivity");
			map.put("AccompanyTrainingActivity", "com.netease.cc.main.accompany.AccompanyTrainingActivity");
			map.put("UserAgreementActivity", "com.netease.cc.activity.more.setting.UserAgreementActivity");
			map.put("anti_official_main", "com.netease.cc.zenvario.activity.ZenvaRioOfficialMainActivity");
			map.put("GameAudioSearchActivity", "com.netease.cc.main.play2021.search.ui.GameAudioSearchActivity");
			map.put("EltaTraActivity", "com.netease.cc.auth.eltatra.EltaTraActivity");
			map.put("zhimaauth", "com.netease.cc.auth.zhimaauth.ZhimaAuthActivity");
			map.put("BindBigGodActivity", "com.netease.cc.biggod.BindBigGodActivity");
	}

}
