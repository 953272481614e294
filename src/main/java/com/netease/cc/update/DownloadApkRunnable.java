/*
 * Starts an update download on a background thread after the user has allowed it, reaching the
 * manager and model through the callback's task. If starting the download throws, the listener,
 * when present, gets a failure with the update-failed text. The manager then moves to the finished
 * state, which also clears its callbacks, and the error is logged.
 */
package com.netease.cc.update;

import app.util6.ResHelper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.fenrinor.R;

class DownloadApkRunnable implements Runnable {
	public final PermissionCallback permissionCallback;

	public DownloadApkRunnable(PermissionCallback permissionCallback) {
		this.permissionCallback = permissionCallback;
	}

	@Override
	public void run() {
		try {
			UpdateManager.beginDownload(permissionCallback.downloadTask.manager, permissionCallback.downloadTask.model);
		} catch (Exception e) {
			if (UpdateManager.getDownloadListener(permissionCallback.downloadTask.manager) != null) {
				UpdateManager.getDownloadListener(permissionCallback.downloadTask.manager)
						.onDownloadFailed(permissionCallback.downloadTask.model.getDownloadUrl(),
								ResHelper.getString4(R.string.text_notice_updatefail));
			}
			// 4 为结束状态
			UpdateManager.changeState(permissionCallback.downloadTask.manager, 4);
			Logger.error(UpdateManager.TAG, "startDownloadApk error", e);
		}
	}

}
