package scheme;

import android.net.Uri;

import com.netease.cc.constants.IntentPath;

import java.util.HashMap;
import java.util.List;

import app.ui.common.StringUtils;

/**
 * A parsed scheme link such as cc://join-room/act?channel_id=1. type is the first part after
 * "://", action the second, params every query pair. The named fields read the query key of the
 * same name in snake case. The dispatch options (module, posData, forbidApp, intentPath) travel
 * with a link that waits for the login or the privacy agreement.
 */
public class SchemeData {

    public String url;
    public String type;
    public String action;
    public HashMap<String, String> params = new HashMap<>();
    /** The query pairs again; room entry reads "motive" from them and they are reported with type. */
    public HashMap<String, String> reportData = new HashMap<>();

    public String uid;
    public String skillUid;
    public String pluginName;
    public String mainTab;
    public String fromPage;
    public String channelId;
    public String actionUrls;
    public String extraInfo;
    public String extraData;
    public String extraParams;

    public String module;
    public String posData;
    public boolean forbidApp;
    public IntentPath intentPath;
    public boolean fromAppStart;

    /**
     * Returns null for an empty link or one without "://".
     */
    public static SchemeData parse(String url) {
        if (StringUtils.isEmpty(url) || !url.contains("://")) {
            return null;
        }
        SchemeData data = new SchemeData();
        data.url = url;
        Uri uri = Uri.parse(url);
        data.type = uri.getHost() != null ? uri.getHost() : "";
        List<String> segments = uri.getPathSegments();
        data.action = segments.isEmpty() ? "" : segments.get(0);
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                data.params.put(key, uri.getQueryParameter(key));
            }
        }
        data.reportData.putAll(data.params);
        data.uid = data.params.get("uid");
        data.skillUid = data.params.get("skill_uid");
        data.pluginName = data.params.get("plugin_name");
        data.mainTab = data.params.get("main_tab");
        data.fromPage = data.params.get("from_page");
        data.channelId = data.params.get("channel_id");
        data.actionUrls = data.params.get("action_urls");
        data.extraInfo = data.params.get("extra_info");
        data.extraData = data.params.get("extra_data");
        data.extraParams = data.params.get("extra_params");
        // A room link carries its ids in the path (cc://join-room/<roomid>/<channelid>); the room
        // processor reads them from channelId and actionUrls.
        if (data.channelId == null && data.actionUrls == null && segments.size() >= 2) {
            data.channelId = segments.get(0);
            data.actionUrls = segments.get(1);
        }
        return data;
    }

    /**
     * The link's data when it names a type, else null.
     */
    public static SchemeData findSchemeData(String url) {
        SchemeData data = parse(url);
        return data != null && StringUtils.isNotEmpty(data.type) ? data : null;
    }

    public SchemeData setModule(String module) {
        this.module = module;
        return this;
    }

    public SchemeData withReferer(String referer) {
        return setModule(referer);
    }

    public SchemeData withSourceApp(String source) {
        this.posData = source;
        return this;
    }

    public SchemeData setForbidApp(boolean forbidApp) {
        this.forbidApp = forbidApp;
        return this;
    }

    public SchemeData withFinishOnFail(boolean finishOnFail) {
        return setForbidApp(finishOnFail);
    }

    public SchemeData setIntentPath(IntentPath intentPath) {
        this.intentPath = intentPath;
        return this;
    }

    public SchemeData withIntentPath(IntentPath intentPath) {
        return setIntentPath(intentPath);
    }

    @Override
    public String toString() {
        return "SchemeData{url=" + url + ", type=" + type + ", action=" + action + ", params=" + params + "}";
    }
}
