/*
 * Registers this object as the ZenvaRioService in ServiceRegistry on create and removes that
 * registration on stop, while destroy unregisters the controller singleton from the event bus.
 * Every service method except the guide-dialog check delegates to
 * ZenvaRioController.getInstance(), so the first such call builds the controller, which subscribes
 * to events and loads the cached config.
 */
package com.netease.cc.zenvario;

import android.content.Context;

import app.common.TimeUtils;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;

import app.services.ZenvaRioService;

/**
 * @Description 青少年模式服务组件
 */
public class ZenvaRioComponent implements ComponentLifecycle, ZenvaRioService {

    @Override
    public void onCreate() {
        ServiceRegistry.addService(ZenvaRioService.class, this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(ZenvaRioService.class);
    }

    @Override
    public void destroy() {
        ZenvaRioController.getInstance().unregisterEventBus();
    }

    @Override
    public void showZenvaRioConsumeDialog(Context context, String business) {
        ZenvaRioController.getInstance().showConsumeDialog(context, business);
    }

    @Override
    public void dismissZenvaRioConsumeDialog() {
        ZenvaRioController.getInstance().dismissConsumeDialog();
    }

    @Override
    public void requestUserZenvaRioConfig() {
        ZenvaRioController.getInstance().requestUserConfig();
    }

    @Override
    public boolean isUserZenvaRioEnabled() {
        return ZenvaRioController.getInstance().isUserEnabled();
    }

    @Override
    public boolean isZenvaRioServiceEnabled() {
        return ZenvaRioController.getInstance().isServiceEnabled();
    }

    @Override
    public boolean isUserZenvaRioCCAdded() {
        return ZenvaRioController.getInstance().isCcAddedEnabled();
    }

    /**
     * Returns true when the timestamp falls on today per TimeUtils.isToday; checkGuideDialog uses
     * this to skip a second guide dialog on the same day.
     */
    @Override
    public boolean hasShowZenvaRioGuideDialogFragment(long showTipsTime) {
        //是否今天已显示过提示弹窗
        return TimeUtils.isToday(showTipsTime);
    }
}
