/*
 * Keeps one shared loader that wraps its input, either a stream or a JSON string, in a
 * JsonStringLoader and hands it back through getDataSource. Each load call replaces the previous
 * data source, so callers must load before reading it.
 */
package danmaku.loader;

import java.io.InputStream;

import app.json.JsonStringLoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.ILoader;

public class StringDanmakuLoader implements ILoader {

    private JsonStringLoader dataSource;
    private static StringDanmakuLoader instance = null;

    private StringDanmakuLoader() {}

    public static StringDanmakuLoader getInstance() {
        if (null == instance) {
            instance = new StringDanmakuLoader();
        }
        return instance;
    }

    @Override
    public void load(InputStream in) {
        dataSource = new JsonStringLoader(in);
    }

    @Override
    public void load(String json) throws IllegalDataException {
        try {
            dataSource = new JsonStringLoader(json);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public JsonStringLoader getDataSource() {
        return dataSource;
    }
}
