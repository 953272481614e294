/*
 * Handles the page's request to leave the SDK. It replies first, then clears the retained pages
 * from the activity stack. Finally it logs the outcome the page reported.
 */
package app.epay.handler;

import android.content.Context;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;
import app.util4.ActivityStack;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.hybrid.msg.ExitSDKMsg;

import epay2.EpayLogger;

import org.json.JSONObject;

/**
 * h5调用退出收银台sdk接口
 */
public class ExitSdkHandler extends FinanceHandler<ExitSDKMsg> {

    @Override
    public ExitSDKMsg parseMsg(JSONObject json) {
        return new ExitSDKMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, ExitSDKMsg msg, FinanceHandler2 handler) {
        // A missing message, or a WebView with no context, gets a reply with code 3. Nothing is
        // cleared or logged in that case.
        if(msg==null||webView.getContext()==null){
            handler.setRep(createReply(3, null));
            return;
        }
        FinanceRep rep = FinanceRep.create(0, pageUrl);
        // The reply is set before the stack is cleared and before logging.
        handler.setRep(rep);
        //清除activity栈保留的页面
        ActivityStack.getInstance().clearRetainedClasses();
        //如果返回了成功信息 则打点
        if(msg.isSuccess()){
            EpayLogger.logObject(null,null);
        }else{
            // Failures are logged with the code and message the page supplied.
            EpayLogger.log(msg.code,msg.message);
        }
    }
}
