/*
 * Hotfix component that registers itself as the search and crash handler service and installs
 * Tinker on create. Search content goes to Tinker's test-install request, and Java crashes go to
 * the patch cleaner.
 */
package com.netease.cc;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.services.SearchCrashHandler;

import hotfix.CrashPatchCleaner;
import hotfix.TinkerPatchManager;

public class HotfixComponent
		implements
		ComponentLifecycle,
		SearchCrashHandler {
	@Override
	public void onCreate() {
		ServiceRegistry.addService(SearchCrashHandler.class, this);

		TinkerPatchManager.getInstance()
				.installTinker();
	}

	@Override
	public void onStop() {
		// Only unregisters the service; Tinker stays installed.
		ServiceRegistry.removeService(SearchCrashHandler.class);
	}

	@Override
	public void analyzeSearchContent(String content) {
		TinkerPatchManager.getInstance()
				.onTestInstallRequest(content);
	}

	@Override
	public void handleJavaCrash(Throwable throwable) {
		CrashPatchCleaner.onJavaCrash(throwable);
	}
}
