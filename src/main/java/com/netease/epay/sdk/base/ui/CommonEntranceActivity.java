/*
 * Generic launcher screen. start packs a controller name, a pre-check class name and a business id
 * into the Intent. initViews reads them back, looks up the BaseController through ServiceLocator,
 * builds the named AbsPreCheckAction by reflection and runs it. If the controller name is empty or
 * the lookup returns null, the activity only finishes; once a controller exists, each later
 * failure first sends it an internal error result, then finishes.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.sdk.controller.BaseController;

import app.controller.request.Result2;

import app.controller.ServiceLocator;

/**
 * 【说明】
 * 没有独立启动入口的业务，如果需要启动则通过此Activity
 */
public class CommonEntranceActivity extends SdkActivity {

    public static final String KEY_PRE_CHECK_ACTION = "biz-pre-check-action";
    public static final String KEY_CURRENT_CONTROLLER = "biz-current-controller";
    public static final String BIZ_ID = "biz-uuid";

    private BaseController controller;
    private AbsPreCheckAction preCheckAction;

    private String preCheckClassName;

    public String uuid;

    private String controllerName;

    private void finishIfNeeded() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * @param preCheckActionName 检测动作实现类的类名
     * @param bizId         业务 ID
     */
    public static void start(Context context,
                             String controllerName,
                             String preCheckActionName,
                             String bizId) {
        Intent intent = new Intent(context, CommonEntranceActivity.class);
        intent.putExtra(KEY_PRE_CHECK_ACTION, preCheckActionName);
        intent.putExtra(KEY_CURRENT_CONTROLLER, controllerName);
        intent.putExtra(BIZ_ID, bizId);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        controllerName = intent.getStringExtra(KEY_CURRENT_CONTROLLER);
        preCheckClassName = intent.getStringExtra(KEY_PRE_CHECK_ACTION);
        uuid = intent.getStringExtra(BIZ_ID);

        // No controller can be found yet, so there is nothing to report to; just close.
        if (TextUtils.isEmpty(controllerName)) {
            finishIfNeeded();
            return;
        }
        controller = (BaseController) ServiceLocator.get(controllerName);

        if (controller == null) {
            finishIfNeeded();
            return;
        }

        //判断是否有业务流程前置条件
        if (TextUtils.isEmpty(preCheckClassName)) {
            // From here on controller is non-null, which reportInternalError relies on.
            reportInternalError();
            finishIfNeeded();
            return;
        }

        // 创建检测动作
        createPreCheckAction();
        if (preCheckAction == null) {
            reportInternalError();
            finishIfNeeded();
            return;
        }

        // 执行检查流程
        try {
            // Only exceptions thrown synchronously by runCheck are caught; on success the activity
            // stays open for the action to use.
            preCheckAction.runCheck();
        } catch (Exception e) {
            reportInternalError();
            finishIfNeeded();
        }
    }

    public String bizId() {
        return uuid;
    }

    private void createPreCheckAction() {
        try {
            // Needs a public constructor taking exactly (SdkActivity, BaseController). A missing
            // class, a missing constructor or a throwing constructor are all swallowed and leave
            // preCheckAction null, which initViews treats as an internal error.
            Class<?> clazz = Class.forName(preCheckClassName);
            preCheckAction = (AbsPreCheckAction) clazz.getConstructor(SdkActivity.class, BaseController.class).newInstance(this, controller);
        } catch (Exception e) {
            // ignore
        }
    }

    private void reportInternalError() {
        // Sends the fixed internal-error code and message to the controller, with this activity as
        // context.
        controller.deal(new Result2("FC0302", "SDK内部出现错误退出", this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uuid = null;
        // release nulls the action's activity and controller, so any later reportResult from it is
        // a no-op.
        if (preCheckAction != null) {
            preCheckAction.release();
        }
    }
}
