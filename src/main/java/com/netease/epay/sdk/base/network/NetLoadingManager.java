/*
 * Shows and hides a loading fragment tagged "netLoading" on an activity, with its dismissal
 * scheduled on a main-looper Handler. Each scheduled dismissal is a Message whose what is derived
 * from the activity, so show, refresh and dismiss can cancel pending ones for that activity
 * through removeMessages. Showing a new loading also schedules a 60 second dismissal that reports
 * an error when it fires. Showing while a loading already exists only cancels the pending
 * dismissals.
 */
package com.netease.epay.sdk.base.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.image.LoadingOptConfig;
import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.util.FragmentUtils;

import java.util.List;

public class NetLoadingManager {
    private static NetLoadingManager instance;
    private Handler handler;

    public NetLoadingManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Message key per activity. The hashCode modulo 10000 keeps its sign, so a hash of -123456
     * gives -3456, and a null activity uses 123. Different activities can end up with the same
     * key.
     */
    private int getRequestCode(Activity activity) {
        if (activity == null) {
            return 123;
        } else {
            return activity.hashCode() % 10000;
        }
    }

    public static NetLoadingManager getInstance() {
        if (instance == null) {
            synchronized (NetLoadingManager.class) {
                if (instance == null) {
                    instance = new NetLoadingManager();
                }
            }
        }
        return instance;
    }

    // 延时关闭loading，60秒超时时上报
    public void showDelayed(FragmentActivity activity, long delay) {
        if (activity == null || activity.getSupportFragmentManager() == null || handler == null) {
            return;
        }
        Message message = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                // Only the 60 second timeout scheduled by showInternal reports here; shorter
                // delays, such as the 150 ms from refresh, just close the fragment.
                if (delay == 60 * 1000) {
                    ErrorReporter.report(new Throwable(),"EP01F1_P");
                }
                FragmentUtils.dismissFragment("netLoading", activity);
            }
        });
        message.what = getRequestCode(activity);
        handler.sendMessageDelayed(message, delay);
    }

    public void refresh(FragmentActivity activity) {
        if (handler != null) {
            // Replaces any pending dismissal, including the 60 second timeout, with one that fires
            // 150 ms later.
            handler.removeMessages(getRequestCode(activity));
        }
        showDelayed(activity, 150);
    }

    public void dismiss(FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager() == null) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(getRequestCode(activity));
            FragmentUtils.dismissFragment("netLoading", activity);
        }
    }

    public void show(FragmentActivity activity) {
        showInternal(null, 0, activity);
    }

    public void showWithText(FragmentActivity activity, String text) {
        showInternal(text, LoadingOptConfig.getInstance().getDelayFor(activity, text), activity);
    }

    public void showInternal(String text, long delay, FragmentActivity activity) {

        if (activity == null || activity.getSupportFragmentManager() == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // 查找是否已存在loading fragment
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        boolean exist = false;
        // The fragment list may be null or may hold null entries, so both cases are checked before
        // the tags are compared.
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            if (fragments.get(i) != null && "netLoading".equals(fragments.get(i).getTag())) {
                exist = true;
                break;
            }
        }

        // 已存在，取消待执行的关闭
        if (exist) {
            handler.removeMessages(getRequestCode(activity));
            return;
        }
        // 不存在，显示loading并设置60秒超时关闭
        FragmentUtils.showLoading(text, delay, "netLoading", activity);
        showDelayed(activity, 1000 * 60);
    }
}
