/*
 * Collects request parameters and, acting as a ParamsFilter, copies them into a RouterRequest,
 * also setting the login route, but only when the user is not logged in over TCP. String pairs
 * come from the constructor and Serializable extras from chained putExtra calls; filter always
 * returns false.
 */
package app.request.params;

import com.netease.cc.common.config.UserConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import login.tcp2.Router;
import login.tcp2.RouterRequest;

public class CommonParams implements ParamsFilter {

    private Map<String, String> stringParams;
    private Map<String, Serializable> extras;

    public CommonParams(String... params) {
        // Arguments are read as key, value, key, value; an odd count such as three drops all of
        // them, and a repeated key keeps its last value.
        if (params != null && params.length > 0 && params.length % 2 == 0) {
            stringParams = new HashMap<>();
            for (int i = 0, len = params.length; i < len; i += 2) {
                stringParams.put(params[i], params[i + 1]);
            }
        }
    }

    @Override
    public boolean filter(RouterRequest request) {
        boolean isBreak = false;
        if (!UserConfig.isTcpLogin()) {
            String route = Router.getLoginRoute();
            request.setRoute(route);
            if (stringParams != null) {
                for (String key : stringParams.keySet()) {
                    request.putString(key, stringParams.get(key));
                }
            }
            if (extras != null) {
                for (String key : extras.keySet()) {
                    request.putSerializable(key, extras.get(key));
                }
            }
        }
        return isBreak;
    }

    public CommonParams putExtra(String key, Serializable value) {
        if (extras == null) {
            extras = new LinkedHashMap<>();
        }
        extras.put(key, value);
        return this;
    }

}
