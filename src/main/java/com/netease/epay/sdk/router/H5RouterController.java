/*
 * Controller that reads a "url" from its JSON parameters and, when started, either reports an
 * error result for an empty url or launches H5TransferActivity with it; results come back through
 * deal, which passes them on via notifyResult.
 */
package com.netease.epay.sdk.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;

import app.controller.BaseController2;
import app.controller.request.Result2;
import app.util4.ErrorReporter;

import org.json.JSONObject;

public class H5RouterController extends BaseController {
    private String url;

    @Keep
    public H5RouterController(JSONObject param, BaseController2 baseController) {
        super(param, baseController);
        // optString gives an empty string, not null, when the key is missing, which start then
        // treats as invalid.
        url = param.optString("url");
    }

    @Keep
    @Override
    public void deal(Result2 result) {
        super.deal(result);
        notifyResult(result);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        if (TextUtils.isEmpty(url)) {
            ErrorReporter.report("EP1103_P");
            deal(new Result2("FC0904", "url不合法"));
        } else {
            Intent intent = new Intent(context, H5TransferActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
