/*
 * Registers itself in ServiceRegistry as the NotificationTipsProvider when created and removes
 * that registration when stopped, so lookups only find it between onCreate and onStop. While
 * registered, it supplies the notification-tips dialog and uses MineFragment as the "more" page.
 */
package com.netease.cc.activity.more;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.mine.MineFragment;
import com.netease.cc.activity.more.setting.notification.NotificationTipsDialogFragment;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;

import app.services.NotificationTipsProvider;

public class UserMoreComponent implements NotificationTipsProvider, ComponentLifecycle {

    @Override
    public void onCreate() {
        ServiceRegistry.addService(NotificationTipsProvider.class, this);
    }

    @Override
    public void onStop() {
        // Removal is keyed by the interface, so it clears whatever provider is registered under
        // NotificationTipsProvider at that moment.
        ServiceRegistry.removeService(NotificationTipsProvider.class);
    }

    @Override
    public DialogFragment getNotificationTipsDialogFragment() {
        // Each call builds a new dialog instance; callers must show and dismiss it themselves.
        return NotificationTipsDialogFragment.newInstance();
    }

    @Override
    public Fragment getMoreFragment() {
        // A fresh MineFragment is returned on every call, not a cached one.
        return new MineFragment();
    }
}
