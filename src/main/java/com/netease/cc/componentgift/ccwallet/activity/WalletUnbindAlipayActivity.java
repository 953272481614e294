/*
 * Shows the bound Alipay account and lets the user unbind it. onCreate inflates the layout from a
 * ViewStub, fills in the nick and avatar from GiftWalletUtil and registers on the event bus. The
 * confirm button shows a waiting dialog and calls WalletTcpHandler.fetchAlipayStatus. The reply
 * arrives on the main thread as a SID41333Event or TCPTimeoutEvent with cid 2006: result 0 clears
 * the stored wallet info and closes the screen a second later, while any other result or a timeout
 * dismisses the dialog with a failure toast.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.log4.Logger2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.wallet.WalletTcpHandler;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.tcp.event.SID41333Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ToastUtil;

import gift.wallet.GiftWalletUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解绑支付宝界面
 */
public class WalletUnbindAlipayActivity extends BaseWalletActivity {

    /**
     * Set in onDestroy so that the delayed finish posted by onUnbindSuccess does nothing once the
     * activity is gone.
     */
    private boolean destroyed;
    private Button confirmButton;
    private ImageView avatarView;
    private TextView accountView;


    private void onUnbindFailure() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, R.string.wallet_unbind_alipay_failed, Toast.LENGTH_SHORT);
    }

    private void showUnbindPromptAndReset() {
        showLoadingDialogWithText(ResHelper.getString4(R.string.wallet_unbinding_alipay));
        WalletTcpHandler.fetchAlipayStatus();

    }

    private void onUnbindSuccess() {
        // Empties the stored nick and avatar that updateAccountInfo and the withdrawal detail
        // screen read back.
        GiftWalletUtil.saveWalletInfo("", "", false);
        dismissWaitingDialog();
        ToastUtil.showToast(this, R.string.wallet_unbind_alipay_success, Toast.LENGTH_SHORT);

        // The 1000 ms delay leaves the success toast on screen before closing, and because the
        // posted runnable is never removed, it checks destroyed first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    finish();
                }
            }
        }, 1000);
    }

    private void bindViews(View contentView) {
        confirmButton = contentView.findViewById(R.id.btn_bind);
        avatarView = contentView.findViewById(R.id.img_avatar);
        accountView = contentView.findViewById(R.id.text_account);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindPromptAndReset();
            }
        });
        // Runs after the three fields above are found, since updateAccountInfo writes into
        // accountView and avatarView.
        updateAccountInfo();
    }

    private void initLayout() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.wallet_layout_unbind);
        // inflate replaces the stub in the hierarchy, so initLayout can run only once per activity
        // instance.
        View contentView = viewStub.inflate();
        bindViews(contentView);
        initTitle(ResHelper.getString4(R.string.wallet_unbind_alipay_title));
    }

    private void updateAccountInfo() {
        // saveWalletInfo stores the Alipay nick as the wallet token and its avatar as the phone.
        accountView.setText(GiftWalletUtil.getWalletToken());
        // An empty avatar URL keeps the layout's default image.
        String imgUrl = GiftWalletUtil.getWalletPhone();
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(imgUrl, avatarView);
        }
    }

    public static Intent intentFor(Context context) {
        Intent intent = new Intent(context, WalletUnbindAlipayActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_unbind);

        initLayout();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops late unbind replies from reaching the handlers after the screen is
        // destroyed.
        EventBusRegisterUtil.unregister(this);
        destroyed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41333Event event) {
        if (event.sid != 41333) {
            return;
        }
        // Only cid 2006 is acted on; any other cid under sid 41333 is ignored and leaves the
        // waiting dialog showing.
        if (event.cid == 2006) {
            if (event.result == 0) {
                onUnbindSuccess();
            } else {
                onUnbindFailure();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid != 41333) {
            return;
        }
        if (event.cid == 2006) {
            onUnbindFailure();
            // Besides the failure toast, the timeout is reported with its ids, formatted as "sid =
            // 41333 cid  2006".
            Logger2.reportError("WalletUnbindAlipayActivity TCPTimeoutEvent", String.format("sid = %s cid  %s", event.sid, event.cid), true);
        }
    }

}
