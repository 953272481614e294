/*
 * Update component that registers itself as the app update service on create and removes it on
 * stop. Update checks go to UpdateManager, and APK downloads and their listeners go to the
 * third-party download manager. It can also install Tinker on request.
 */
package com.netease.cc;

import com.netease.cc.update.UpdateManager;
import com.netease.cc.update.display.UpdateDisplay;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.update.download.ThirdPartyDownloadManager;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.config4.ConfigHelper;
import app.download.DownloadListener;
import app.services.AppUpdateService;

import com.netease.cc.common.log.Logger;
import hotfix.TinkerPatchManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

public class UpdateComponent implements ComponentLifecycle, AppUpdateService {
	@Override
	public void onCreate() {
		ServiceRegistry.addService(AppUpdateService.class, this);
	}

	@Override
	public void startCheckAppUpdate(final int fromSource) {
		// When version updates are disabled in config, the call does nothing.
		if(ConfigHelper.isVersionUpdateEnabled()) {
			// The empty string is only a trigger, and subscribing on the main thread makes
			// UpdateManager's check run there.
			io.reactivex.Observable.just("")
					.subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(new NoErrorConsumer<String>() {
						@Override
						public void onNext(String s) {
							UpdateManager.startCheckAppUpdate(fromSource);
						}
					});
		}
	}

	@Override
	public void addDownloadApkListener(DownloadListener listener) {
		ThirdPartyDownloadManager.getInstance().addListener(listener);
	}

	@Override
	public void removeDownloadApkListener(DownloadListener listener) {
		ThirdPartyDownloadManager.getInstance().removeListener(listener);
	}

	@Override
	public void download(String downloadUrl) {
		ThirdPartyDownloadManager.getInstance().download(downloadUrl);
	}

	@Override
	public void onStartCcCheckUpdate() {
		UpdateManager.startSilentCheck();
	}

	@Override
	public void onStartCcCheckUpdateFinsh() {
		UpdateManager.markUpdatePrompted();
	}

	@Override
	public boolean onUpdateRespond(JSONObject data) {
		// A missing UpdateManager instance is logged and the call returns false, meaning the
		// response was not handled.
		if (UpdateManager.getInstance() != null) {
			return UpdateManager.getInstance().handleUpdateResponse(data);
		} else {
			Logger.warn("UpdateManager", "UpdateManager.getInstance() == null");
		}
		return false;
	}

	@Override
	public boolean isShowingUpdateMsg() {
		return UpdateDisplay.isDialogShowing();
	}

	@Override
	public void onStop() {
		// The download manager is destroyed before the service is unregistered.
		ThirdPartyDownloadManager.destroy();
		ServiceRegistry.removeService(AppUpdateService.class);
	}

	@Override
	public void initTinker() {
		TinkerPatchManager.getInstance()
				.installTinker();
	}
}
