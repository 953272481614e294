/*
 * Shared loader that builds a JsonArrayLoader from a stream or from a string parsed as an Android
 * Uri and keeps it as the current data source. A failure while building is rethrown as
 * IllegalDataException and leaves the previous data source in place.
 */
package danmaku.loader;

import android.net.Uri;

import app.json.JsonArrayLoader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.ILoader;

public class UriDanmakuLoader implements ILoader {

    private JsonArrayLoader dataSource;
    /**
     * volatile lets the unlocked null check in getInstance see a fully constructed instance.
     */
    private static volatile UriDanmakuLoader instance = null;

    private UriDanmakuLoader() {}

    public static ILoader getInstance() {
        if (null == instance) {
            synchronized (UriDanmakuLoader.class) {
                // Checked again under the lock so two threads that both passed the first check
                // create only one instance.
                if (null == instance) {
                    instance = new UriDanmakuLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        try {
            dataSource = new JsonArrayLoader(in);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(String url) throws IllegalDataException {
        try {
            dataSource = new JsonArrayLoader(Uri.parse(url));
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public JsonArrayLoader getDataSource() {
        return dataSource;
    }
}
