/*
 * Edits three game consumption switches (package, silver, gold) plus an auto-exchange switch. The
 * toggles are filled from GiftConfig, and every change the user makes sends all four choices at
 * once through GiftTcpManager. isLoadingSettings mutes the change listener while the code itself
 * sets the toggles. The main-thread handler enables the toggles either after a refresh or after a
 * 5000 ms timeout.
 */
package com.netease.cc.activity.more.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.main.R;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.audio.event.EmptyEvent;
import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumeSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ToggleButton togglePackage;
	private ToggleButton toggleSilver;
	private ToggleButton toggleGold;
	private ToggleButton toggleGoldUnenough;
	/**
	 * True only inside refreshSettings; while it is set, onCheckedChanged returns early so that
	 * programmatic setChecked calls are not sent back to the server.
	 */
	private boolean isLoadingSettings;
	
	private final static int MSG_REFRESH_SETTINGS = 31;
	private final static int MSG_ENABLE_TIMEOUT = 43;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_REFRESH_SETTINGS:
					refreshSettings();
					enableToggleButtons();
					break;
					
				case MSG_ENABLE_TIMEOUT:
					enableToggleButtons();
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_setting);
		
		initTitle(ResHelper.getString4(R.string.text_consume_setting));
		
		initViews();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		// Drops the pending timeout so the handler does not touch the views after the screen is
		// gone.
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		ImageView btnBack = (ImageView) findViewById(R.id.btn_topback);
		btnBack.setOnClickListener(this);
		
		togglePackage = (ToggleButton) findViewById(R.id.toggle_game_package);
		toggleSilver = (ToggleButton) findViewById(R.id.toggle_game_silver);
		toggleGold = (ToggleButton) findViewById(R.id.toggle_game_gold);
		toggleGoldUnenough = (ToggleButton) findViewById(R.id.toggle_game_gold_unenough);
		// Settings are loaded before the listeners are attached, so this first setChecked pass
		// cannot trigger a send.
		loadSettings();

		togglePackage.setOnCheckedChangeListener(this);
		toggleSilver.setOnCheckedChangeListener(this);
		toggleGold.setOnCheckedChangeListener(this);
		toggleGoldUnenough.setOnCheckedChangeListener(this);
		
		GiftTcpManager.getInstance().setGiftClientVersion(DeviceInfo.getVersionCode(AppContext2.getApplication()));
		// If nothing enables the toggles sooner, this message enables them after five seconds.
		handler.sendEmptyMessageDelayed(MSG_ENABLE_TIMEOUT, 5000L);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * A toggle whose state changes here does not send it again, since onCheckedChanged is
	 * ignored while the settings are reloaded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EmptyEvent event){
		refreshSettings();
	}
	private void refreshSettings() {
		isLoadingSettings = true;
		try {
			loadSettings();
		} finally {
			isLoadingSettings = false;
		}
	}
	
	private void loadSettings() {
		// Expects at least three entries: index 0 is package, 1 is silver and 2 is gold. Each is
		// on only when it equals 1, and any other value shows as off.
		int[] settings = GiftConfig.getGameConsumeSettings();
		boolean autoSetting = GiftConfig.getGameConsumeAutoCTicket2Gold();
		togglePackage.setChecked(settings[0] == 1);
		toggleSilver.setChecked(settings[1] == 1);
		toggleGold.setChecked(settings[2] == 1);
		toggleGoldUnenough.setChecked(autoSetting);
	}
	
	private void enableToggleButtons() {
		// Cancels the timeout so it does not fire again after the toggles have already been
		// enabled.
		handler.removeMessages(MSG_ENABLE_TIMEOUT);
		if (togglePackage != null) {
			togglePackage.setEnabled(true);
		}
		
		if (toggleSilver != null) {
			toggleSilver.setEnabled(true);
		}

		if (toggleGold != null) {
			toggleGold.setEnabled(true);
		}
		
		if (toggleGoldUnenough != null) {
			toggleGoldUnenough.setEnabled(true);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isLoadingSettings) {
			return;
		}
		int clientVersion = DeviceInfo.getVersionCode(AppContext2.getApplication());
		// The full state is sent, not just the toggle that changed. For example, package on,
		// silver off, gold on and auto-exchange on gives settings [1,0,1] and flag 1.
		int[] settings = getCheckedSettings();
		boolean autoExchange = toggleGoldUnenough.isChecked();
		GiftTcpManager.getInstance().setGiftAutoSettings(clientVersion, settings, autoExchange ? 1 : 0);
	}

	private int[] getCheckedSettings() {
		return new int[] {
			togglePackage.isChecked() ? 1 : 0,
			toggleSilver.isChecked() ? 1 : 0,
			toggleGold.isChecked() ? 1 : 0
		};
	}
}
