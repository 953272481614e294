package hybrid.bizurl;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.hybrid.outer.OuterBridge;

import org.json.JSONObject;

public class BizUrlRouter {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BizUrlRouter INSTANCE = new BizUrlRouter();

    private BizUrlRouter() {

    }

    /**
     * @return 获取BizUrlRouter单例
     */
    public static BizUrlRouter getInstance() {
        return INSTANCE;
    }

    /**
     * @param context 上下文
     * @param bizUrl  biz协议串
     * @return 若成功分发返回true, 否则返回false
     */
    public boolean routeBizUrl(Context context, String bizUrl) {
        if (TextUtils.isEmpty(bizUrl)) {
            return false;
        }

        UrlParams params = new BizUriParser(bizUrl);
        String biz = params.getBiz();
        JSONObject paramJsonObject = params.getParams();
        // getParams is called before this check but never returns null. That is why toString below
        // cannot throw a NullPointerException.
        if (TextUtils.isEmpty(biz)) {
            return false;
        }

        OuterBridge bridge = OuterBridge.getInstance();
        // Dispatches only when a handler is registered for biz. Otherwise the URL is reported as
        // not handled.
        if (bridge.hasHandler(biz)) {
            bridge.dispatch(context, biz, paramJsonObject.toString());
            return true;
        }

        return false;
    }
}
