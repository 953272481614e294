package app.scheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ToastUtil;

import java.util.Map;

import app.ui.common.StringUtils;
import login.tcp2.Router;
import login.tcp2.RouterRequest;
import scheme.SchemeData;

/**
 * "open-native-page/<route>?key=value": opens the app page registered under that route, with the
 * query pairs as string extras. A route the app does not know gets the same toast as an
 * unsupported activity link.
 */
public class OpenNativePageSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity act, @NonNull Intent intent, @NonNull IntentPath it,
                              boolean fromEncodeUrl, @NonNull SchemeData sd) {
        String route = sd.action;
        if (StringUtils.isEmpty(route) || !Router.isRegisteredRoute(route)) {
            reportInvalidScheme(sd.url);
            ToastUtil.show(act, "不支持该跳转类型", 0);
            return;
        }
        RouterRequest request = Router.createForClassName(act, route)
                .withExtra("intentpath", it);
        for (Map.Entry<String, String> param : sd.params.entrySet()) {
            request.withString(param.getKey(), param.getValue());
        }
        request.withFinish(fromEncodeUrl).navigate();
    }
}
