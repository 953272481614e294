/*
 * Accepts a configuration bundle from the page as raw JSON and passes it to ConfigManager for
 * saving. parseMsg keeps the whole JSON text in a field, and handle replies before saving.
 */
package app.epay.handler;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.qconfig.ConfigManager;

import org.json.JSONObject;

/**
 * h5调用把config包传递给native层
 */
public class SaveConfigHandler extends FinanceHandler<BaseMsg> {
    /**
     * The full incoming JSON as text, filled by parseMsg.
     */
    private String configJson;

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        if(json !=null){
            configJson = json.toString();
        }
        return null;
    }

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 handler) {
        //先返回给h5，让h5提前进入后续流程
        handler.setRep(FinanceRep.create(0,pageUrl));
        // If parseMsg got null and the field was never set, nothing is saved.
        if(!TextUtils.isEmpty(this.configJson)) {
            ConfigManager.getInstance().saveConfigs(this.configJson);
        }
    }
}
