/*
 * Sends the incoming url to the server for checking, then opens the redirect url it returns
 * through a business url router or a WebView screen, and ends by passing a Result2 to the
 * "h5router" controller. initViews starts validateUrl, whose success leads to handleOuterUrl; that
 * method registers an OuterBridge listener before routing so routed flows can report back.
 * Validation failure, the bridge callback and the WebView return all end in deliverResult, which
 * finishes the activity first.
 */
package com.netease.epay.sdk.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.outer.OuterBridge;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.JsonUtils;

import app.controller.ServiceLocator;
import app.controller.request.Options;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.ErrorReporter;

import epay.R;
import epay.net.EpayResponse;
import hybrid.bizurl.BizUrlRouter;
import url.RedirectResult;
import wallet.WalletRequest;

import org.json.JSONObject;

/**
 * 先由服务器校验外部链接，再进行路由或用WebView打开
 */
public class H5TransferActivity extends SdkActivity {

    /**
     * Request code for the WebView launch; onActivityResult only handles results that carry it.
     */
    private static final int REQUEST_CODE = 1000;

    public static void openUrl(H5TransferActivity activity, String url) {
        activity.handleOuterUrl(url);
    }

    public static void finishWithResult(H5TransferActivity activity, Result2 result) {
        activity.deliverResult(result);
    }

    /**
     * Finishes before notifying, so the blank screen closes even when no "h5router" controller is
     * registered and the result is dropped.
     */
    private void deliverResult(Result2 result) {
        finish();
        H5RouterController controller = (H5RouterController) ServiceLocator.getController("h5router");
        if (controller != null) {
            controller.deal(result);
        }
    }

    private void handleOuterUrl(String outerUrl) {
        OuterBridge.getInstance().setListener(new OuterBridge.ResultListener() {
            @Override
            public void onResult(String uriStr, Options options) {
                String code;
                String message;
                if (options != null) {
                    // Enabled options map to the success code "000000"; otherwise the subtitle,
                    // turned into text, becomes the code.
                    code = options.enabled ? "000000" : String.valueOf(options.subtitle);
                    message = options.title;
                } else {
                    code = "FC0903";
                    message = "SDK内部出现错误退出";
                }
                finishWithResult(H5TransferActivity.this, new Result2(code, message));
            }
        });

        // A false return means no router took the url, so it falls back to a WebView opened for a
        // result.
        boolean routeResult = BizUrlRouter.getInstance().routeBizUrl(this, outerUrl);
        if (!routeResult) {
            WebViewActivity.launch(this, outerUrl, REQUEST_CODE);
        }
    }

    private void validateUrl(String url) {
        CommonParams commonParam = new CommonParams();
        JSONObject param = commonParam.build();
        JsonUtils.put(param, "requestUrl", url);
        HttpClient.sendPost("valid_outer_url.htm", param, false, null, new WalletRequest<RedirectResult>() {
            @Override
            public void success(FragmentActivity context, RedirectResult data) {
                // A response counts only when present, marked legal and carrying a non-empty
                // redirect url; anything else ends the flow with FC0902.
                if (data == null || !data.legal || TextUtils.isEmpty(data.redirectUrl)) {
                    ErrorReporter.report("EP1104_P");
                    finishWithResult(H5TransferActivity.this, new Result2("FC0902", "服务器返回数据有误"));
                } else {
                    openUrl(H5TransferActivity.this, data.redirectUrl);
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity context, EpayResponse r) {
                finishWithResult(H5TransferActivity.this, new Result2(r.operationResp, r.detailMsg));
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blank);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        validateUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // resultCode -1 is Activity.RESULT_OK and maps to FC0000; any other code, e.g. 0 for
            // cancel, becomes its own text "0".
            deliverResult(new Result2(resultCode == -1 ? "FC0000" : String.valueOf(resultCode), null));
        }
    }
}
