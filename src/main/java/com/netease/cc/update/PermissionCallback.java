/*
 * Receives the user's answer to the mobile-network dialog: yes queues a DownloadApkRunnable on the
 * background executor, and no ends the update by putting the manager in the finished state.
 */
package com.netease.cc.update;

import listener.BooleanResultListener;

import executor.BackgroundExecutor;

class PermissionCallback implements BooleanResultListener {
	public final DownloadApkTask downloadTask;

	public PermissionCallback(DownloadApkTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void onResult(boolean hasPermission) {
		if (hasPermission) {
			BackgroundExecutor.execute(new DownloadApkRunnable(this));
		} else {
			// 4 为结束状态
			UpdateManager.changeState(downloadTask.manager, 4);
		}
	}

}
