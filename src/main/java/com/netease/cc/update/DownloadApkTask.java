/*
 * Asks the user, over the current top activity, whether to download on a mobile network. The
 * callback built from this task carries the manager and model on to the download step if the
 * answer is yes.
 */
package com.netease.cc.update;

import android.app.Activity;

import app.ui.common.AppContext2;

import com.netease.cc.common.ui.UpdateModel;
import com.netease.cc.update.display.UpdateDisplay;

/**
 * 下载apk
 */
class DownloadApkTask implements Runnable {
	public final UpdateManager manager;
	public final UpdateModel model;

	public DownloadApkTask(UpdateManager manager, UpdateModel model) {
		this.manager = manager;
		this.model = model;
	}

	@Override
	public void run() {
		Activity activity = AppContext2.getTopActivity();
		PermissionCallback callback = new PermissionCallback(this);
		UpdateDisplay.showMobileNetworkDownloadDialog(activity, callback);
	}
}
