/*
 * Base class for the wallet screens. Each instance registers itself with the event bus in onCreate
 * and unregisters in onDestroy. While registered, a LoginOutEvent handled on the main thread
 * starts the main route and shows a logged-out toast.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.os.Bundle;
import android.widget.Toast;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.ToastUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util6.ResHelper;
import login.tcp2.Router;
import app.ui.common.AppContext;

public class BaseWalletActivity extends BaseRxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event){
        // Every subclass inherits this handler, so each wallet screen still registered when the
        // event arrives starts the main route. The activity itself is not finished here.
        Router.createMain(this).start();
        ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.tip_login_out), Toast.LENGTH_SHORT);
    }
}
