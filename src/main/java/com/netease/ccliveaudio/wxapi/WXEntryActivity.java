/*
 * Turns the result of a WeChat login request into an AuthResultEvent posted on the default
 * EventBus, then closes the activity. Responses that are neither SendAuth.Resp nor have a null
 * transaction go to the parent class unchanged. Two failure codes also show a toast. Unknown codes
 * are also sent as a report.
 */
package com.netease.ccliveaudio.wxapi;

import com.netease.cc.R;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import authevent.AuthResultEvent;

import app.ui.common.AppContext2;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends com.netease.cc.share.WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Either condition is enough, so a response of another type whose transaction is null is
        // also handled here rather than by the parent.
        if(resp instanceof SendAuth.Resp || resp.transaction == null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
                    EventBus.getDefault().post(new AuthResultEvent(BaseResp.ErrCode.ERR_AUTH_DENIED, ""));
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED://-3
                    EventBus.getDefault().post(new AuthResultEvent(BaseResp.ErrCode.ERR_SENT_FAILED, ""));
                    // The event is posted before the toast, so subscribers get the failure even if
                    // the toast cannot be shown.
                    ToastUtil.show(this, R.string.access_login_send_failed, 0);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://-2
                    EventBus.getDefault().post(new AuthResultEvent(BaseResp.ErrCode.ERR_USER_CANCEL, ""));
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT://-5
                    EventBus.getDefault().post(new AuthResultEvent(BaseResp.ErrCode.ERR_UNSUPPORT, ""));
                    ToastUtil.show(this, R.string.current_weixin_not_support, 0);
                    break;
                case BaseResp.ErrCode.ERR_OK://0
                    // A success with a null transaction but not of type SendAuth.Resp posts no
                    // event, yet the activity still finishes below.
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp wxResp = (SendAuth.Resp) resp;
                        EventBus.getDefault().post(new AuthResultEvent(BaseResp.ErrCode.ERR_OK, wxResp.code));
                    }
                    break;
                default:
                    // Subscribers see any unknown code as ERR_SENT_FAILED, for example -6 arrives
                    // as -3. The raw code survives only in the report below.
                    EventBus.getDefault().post(new AuthResultEvent(BaseResp.ErrCode.ERR_SENT_FAILED, ""));

                    ReportUtil.submitReport(AppContext2.getApplication(), "wechat_login_fail_default"
                            , ReportUtil.toKeyValueList("auth_type", "wx", "error_code", resp.errCode, "desc", "WXEntryActivity onResp default error type:" + resp.errCode));
                    break;
            }

            // Runs after every handled code, including the silent success case.
            finish();
        } else {
            super.onResp(resp);
        }
    }
}
