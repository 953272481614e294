package cache;

import com.google.gson.Gson;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.utils.JsonModel;

/**
 * A page's last response, kept as JSON in key-value storage so that it outlives the process.
 */
public class PageCacheRequest<T> {
    private static final String ID = "page.cache";

    private final String key;
    private final Class<T> type;

    public PageCacheRequest(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    /**
     * Null when nothing is stored or the stored JSON no longer parses.
     */
    public T getCache() {
        String json = KVBaseConfig.getString(ID, key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonModel.parseType(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveCache(T value) {
        KVBaseConfig.setString(ID, key, new Gson().toJson(value));
    }
}
