/*
 * Voice-app lifecycle component that brings up the channel TCP singletons, EventBus subscriptions,
 * libraries, a local kick-out broadcast receiver, the second-confirm service and the web-page
 * loader on create, and undoes the registrations on stop. EventBus events drive background work: a
 * network state of 1 refreshes online data, and a login success fetches gift settings and sends
 * the client version over TCP. The kick-out receiver is a static field shared across instances,
 * and it is registered once until onStop clears it. The static activity hooks forward start and
 * stop calls to the background timeout killer.
 */
package com.netease.cc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.BackgroundTimeoutKiller;
import app.component.ServiceRegistry;
import app.config4.AppInitializer;
import app.services.AccountManager;
import app.services.SecondConfirmService;
import app.ui.common.AppContext2;
import app.util6.ResHelper;

import com.netease.cc.browser.CommonLoadWebPageManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.dagger.component.D2ComponentTemplate;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.tcpclient.VoiceTcpEventHandler;
import com.netease.cc.utils.DeviceInfo;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import room.inject.SecondConfirmManager;

public class CCVoiceComponent extends D2ComponentTemplate<AppComponent> {
	private static final String TAG = "CCVoiceComponent";
	/**
	 * Null means no receiver is registered; a non-null value blocks a second registration.
	 */
	private static BroadcastReceiver mLocalIntentReceiver;

	@Override
	public void onCreate() {
		super.onCreate();

		// These calls only create the singletons here, so they exist before events and channel
		// traffic arrive.
		VoiceTcpEventHandler.getInstance();
		ChannelTcpSender.getInstance(AppContext2.getApplication());

		EventBusRegisterUtil.register(this);

		AppInitializer.initLibraries();

		registerKickoutChannelBroadcast();

		ServiceRegistry.addService(SecondConfirmService.class, new SecondConfirmManager());
		CommonLoadWebPageManager.getInstance().register();
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(PhoneNetworkStateEvent event) {
		// Any state other than 1 is ignored.
		if (event.state == 1) {
			OnlineDataManager.getInstance().refreshData();
		}
	}

	public static void handleActivityStarted(Activity activity) {
		BackgroundTimeoutKiller.getInstance().onActivityStarted(activity);
	}

	public static void handleActivityStop(Activity activity) {
		BackgroundTimeoutKiller.getInstance().onActivityStopped(activity);
	}

	public static void handleActivityPaused() {

	}

	/**
	 * The null guard keeps repeated onCreate calls from registering a second receiver.
	 */
	private static void registerKickoutChannelBroadcast() {
		if (mLocalIntentReceiver == null) {
			mLocalIntentReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if ("com.netease.cc.kickout-channel".equals(intent.getAction())) {
						// Handling is deferred by the platform's medium animation duration and
						// then runs on the UI thread.
						ThreadUtil.runOnUiThreadDelayed(() -> handleKickoutChannel(intent), ResHelper.getInteger2(android.R.integer.config_mediumAnimTime));
					}
				}

				private void handleKickoutChannel(Intent intent) {
					boolean isKickoutByUser = intent.getBooleanExtra(
							"IS_KEY_OUT_BY_USER", false);
					// A missing type extra falls back to 2, and a missing user flag falls back to
					// false.
					int kickoutType = intent.getIntExtra("TYPE_KICKOUT_TYPE",
							2);

					AccountManager am = ServiceRegistry.getService(AccountManager.class);
					// If no AccountManager is registered, the kick-out is dropped silently.
					if(am != null){
						am.showKickOutChannelActivity(isKickoutByUser, kickoutType);
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.netease.cc.kickout-channel");
			LocalBroadcastManager
					.getInstance(AppContext2.getApplication())
					.registerReceiver(mLocalIntentReceiver, intentFilter);
		}
	}

	private static void unregisterKickoutChannelBroadcast() {
		LocalBroadcastManager
				.getInstance(AppContext2.getApplication())
				.unregisterReceiver(mLocalIntentReceiver);
		// Clearing the field lets a later onCreate register a new receiver.
		mLocalIntentReceiver = null;
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBusRegisterUtil.unregister(this);
		unregisterKickoutChannelBroadcast();
		ServiceRegistry.removeService(SecondConfirmService.class);
		CommonLoadWebPageManager.getInstance().release();
	}

	@Override
	public AppComponent getAppD2Component() {
		// Builds a new component on each call instead of caching one.
		return DaggerCCVoiceComponent.builder().build();
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(LoginSuccessEvent event) {
		GiftTcpManager.getInstance().requestGiftSettingsSync();

		JsonData jsonData = JsonData.obtain();
		try {
			jsonData.mJsonData.put("clientVersion", DeviceInfo.getVersionCode(AppContext2.getApplication()));
			// The JSON carrying the client version goes out with the ids 41016 and 5, and the
			// response handler ignores any reply.
			TcpHelper.getInstance().send("", 41016, 5, jsonData, true, false, new TcpResponseHandler() {
				@Override
				public void onResponse(String s, int sid, int cid, JsonData jsonData) {

				}
			});
		} catch (JSONException e) {
			// A failure to add the version only logs the error and skips the send.
			Logger.error(TAG, e.getMessage());
		}
	}
}
