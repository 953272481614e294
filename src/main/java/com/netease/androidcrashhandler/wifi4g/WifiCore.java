/*
 * Reports the device's current network state from the Android connectivity service, using a
 * context stored once through init on a shared, lazily created instance. Every query goes through
 * getNetworkInfo, so before init, or when the service lookup throws, every check reports not
 * connected.
 */
package com.netease.androidcrashhandler.wifi4g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.androidcrashhandler.util.LogUtils;

public class WifiCore {
	public static final String TAG = "WifiCore";
	public static WifiCore sWifiCore;
	public Context mContext = null;

	public static WifiCore getInstance() {
		if (sWifiCore == null) {
			sWifiCore = new WifiCore();
		}
		return sWifiCore;
	}

	/**
	 * Must run before any query, because without a context getNetworkInfo returns null.
	 */
	public void init(Context context) {
		this.mContext = context;
	}

	public NetworkInfo getNetworkInfo() {
		if (mContext == null) {
			return null;
		}

		NetworkInfo info = null;
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				info = conn.getActiveNetworkInfo();
			}
		} catch (Exception e) {
			LogUtils.w(TAG, "NetworkStatus [getNetworkInfo]= " + e);
		}
		return info;
	}

	/**
	 * True whenever an active network exists, without checking whether it is fully connected.
	 */
	public boolean isConnectNet() {
		return getNetworkInfo() != null;
	}

	public boolean isConnectedWifi() {
		NetworkInfo info = getNetworkInfo();
		if (info != null) {
			LogUtils.i("trace",TAG  + " [isConnectedWifi] info.isConnected=" + info.isConnected() +
					", info.getType=" + info.getType());
		}
		// Needs both a connected state and the Wi-Fi type, so a connected mobile network gives
		// false here.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public boolean isConnectedMobile() {
		NetworkInfo info = getNetworkInfo();
		if (info != null) {
			LogUtils.i("trace",TAG  + " [isConnectedWifi] info.isConnected=" + info.isConnected() +
					", info.getType=" + info.getType());
		}
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
