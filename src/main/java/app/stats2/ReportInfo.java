/*
 * Collects report parameters in an unordered HashMap through chainable put variants. getParams
 * hands out that same map typed as Object, so changes made through it show up in this builder.
 */
package app.stats2;

import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportInfo {

    private Map<String, Object> params = new HashMap<>(10);

    public static ReportInfo create() {
        return new ReportInfo();
    }

    /**
     * 带有初始化的默认字段，目前看包括main_info other_info game_type anchor_uid
     */
    public static ReportInfo createDefault() {
        // The placeholders differ in type: game_type holds the string "-2" and anchor_uid the
        // Integer -2, so readers must not assume both share one type.
        return create()
            .put("main_info", new HashMap<>())
            .put("other_info", new HashMap<>())
            .put("game_type", "-2")
            .put("anchor_uid", -2);
    }

    public Object getParams() {
        return params;
    }

    public ReportInfo put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ReportInfo putIf(String key, Object value, boolean condition) {
        if (condition) {
            params.put(key, value);
        }
        return this;
    }

    public ReportInfo putAll(ReportInfo builder) {
        // Later values win on shared keys; maps such as those from createDefault are copied by
        // reference, so both builders then share them.
        if (builder != null && builder.params.size() > 0) {
            params.putAll(builder.params);
        }
        return this;
    }

    public ReportInfo putIfNotBlank(String key, String value) {
        // A blank value leaves any earlier value for the key in place.
        if (StringUtils.isNotBlank(value)) {
            params.put(key, value);
        }
        return this;
    }
}
