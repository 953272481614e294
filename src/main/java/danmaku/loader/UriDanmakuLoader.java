package danmaku.loader;

import android.net.Uri;

import app.json.JsonArrayLoader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.a_2;

/**
 * One shared instance; each load replaces dataSource, so the last load wins for every caller.
 */
public class UriDanmakuLoader implements a_2 {

    private JsonArrayLoader dataSource;
    private static volatile UriDanmakuLoader instance = null;

    private UriDanmakuLoader() {}

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static a_2 getInstance() {
        if (null == instance) {
            synchronized (UriDanmakuLoader.class) {
                if (null == instance) {
                    instance = new UriDanmakuLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(InputStream in) throws IllegalDataException {
        try {
            dataSource = new JsonArrayLoader(in);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void b(String url) throws IllegalDataException {
        try {
            dataSource = new JsonArrayLoader(Uri.parse(url));
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public JsonArrayLoader getDataSource() {
        // Null until a load succeeds.
        return dataSource;
    }
}
