/*
 * Transparent callback activity for a share SDK. It sets an empty full-screen layout, hands the
 * launching intent to DashenShareApi, and turns the SDK's response into a result broadcast and a
 * toast before finishing. A request callback or any touch also closes it.
 */
package com.netease.cc.glapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;

import dashen.SolneNiaControlPanelEventHandler;
import dashen.SolneNiaSeatStateEvent;
import dashen.DashenEventListener;
import dashen.DashenShareApi;
import dashen.DashenShareApiFactory;

public class GLEntryActivity extends BaseActivity
        implements DashenEventListener {

    private DashenShareApi shareApi;

    private void initShareApi() {
        // The app id comes from the manifest meta-data key DASHEN_APP_ID. The same value creates
        // the api and registers the app, and both happen before handleIntent, which is given this
        // activity as the listener.
        shareApi = DashenShareApiFactory.createApi(ShareTools.getMetaData(this, "DASHEN_APP_ID"), this);
        shareApi.registerApp(ShareTools.getMetaData(this, "DASHEN_APP_ID"));
        shareApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(android.R.color.transparent);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        initShareApi();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. shareApi is assigned in
        // onCreate, so this relies on onCreate having already run.
        setIntent(intent);
        shareApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(SolneNiaSeatStateEvent req) {
        finish();
    }

    @Override
    public void onResp(SolneNiaControlPanelEventHandler resp) {
        // shareDisplayMode 1 picks the DASHEN channel and any other value picks DASHEN_CIRCLE; the
        // mode is reset to 1 after every response.
        ShareTools.Channel channel = ShareTools.shareDisplayMode == 1 ? ShareTools.Channel.DASHEN :
                ShareTools.Channel.DASHEN_CIRCLE;
        // Codes 0, -2 and -3 map to broadcast results 0, 1 and 2, with toasts for success, cancel
        // and failure. Other codes send nothing but still reset the mode and finish.
        switch (resp.errCode) {
            case 0:
                ShareTools.sendResultBroadcast(this, channel, 0);
                ToastUtil.show(this, "分享成功", 1);
                break;
            case -2:
                ShareTools.sendResultBroadcast(this, channel, 1);
                ToastUtil.show(this, "取消分享", 1);
                break;
            case -3:
                ShareTools.sendResultBroadcast(this, channel, 2);
                ToastUtil.show(this, "分享失败", 1);
                break;
            default:
                break;
        }
        ShareTools.shareDisplayMode = 1;
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it.
        finish();
        return true;
    }
}
