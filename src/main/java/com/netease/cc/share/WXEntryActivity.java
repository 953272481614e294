/*
 * Transparent activity that receives WeChat SDK callbacks and turns a share response into the
 * app's result broadcast. onCreate builds the IWXAPI with the WEIXIN_APP_ID value from
 * ShareTools.getMetaData, registers it and passes the launch intent to handleIntent, which calls
 * back onReq or onResp. onNewIntent does the same for intents delivered later.
 */
package com.netease.cc.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.share.ShareTools.Channel;
import com.netease.cc.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * 微信接口
     */
    private IWXAPI wxApi;

    /**
     * 注册微信API
     */
    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, ShareTools.getMetaData(this, "WEIXIN_APP_ID"));
        wxApi.registerApp(ShareTools.getMetaData(this, "WEIXIN_APP_ID"));
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * @see {@link Activity#onCreate}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(android.R.color.transparent);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        registerWxApi();
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent reflects the intent now being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * @see IWXAPIEventHandler#onReq(BaseReq)
     */
    @Override
    public void onReq(BaseReq req) {
        // Requests are not handled; the activity just closes.
        finish();
    }

    /**
     * @see IWXAPIEventHandler#onResp(BaseResp)
     */
    @Override
    public void onResp(BaseResp resp) {
        Channel channel;
        // ShareTools.lastScene picks the channel: 0 means WEIXIN, and any other value means
        // WEIXINTL.
        if (ShareTools.lastScene == 0) {
            channel = Channel.WEIXIN;
        } else {
            channel = Channel.WEIXINTL;
        }
        // Codes other than these three send no broadcast and no toast, but still reset lastScene
        // and finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 微信分享成功
                ShareTools.sendResultBroadcast(this, channel, 0);
                ToastUtil.showToast(this, "分享成功", Toast.LENGTH_LONG);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消微信分享
                ShareTools.sendResultBroadcast(this, channel, 1);
                ToastUtil.showToast(this, "取消分享", Toast.LENGTH_LONG);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 分享失败
                ShareTools.sendResultBroadcast(this, channel, 2);
                ToastUtil.showToast(this, "分享失败", Toast.LENGTH_LONG);
                break;
        }
        // Reset so the next response counts as WEIXIN unless lastScene is set again first.
        ShareTools.lastScene = 0;
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes the activity and is consumed.
        finish();
        return true;
    }

}
