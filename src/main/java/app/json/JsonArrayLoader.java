package app.json;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import app.loader.DataLoader;

import org.json.JSONArray;
import org.json.JSONException;

import util3.IoUtils;

/**
 * 加载{@link JSONArray JSONArray}数据的加载器，支持
 *
 * <pre class="prettyprint">{@code

 *     // 从字符串中加载
 *     new JsonArrayLoader("[{\"id\":1}, {\"id\":2}]");
 *
 *     // 从文件中加载
 *     final File externalCacheDir = getExternalCacheDir();
 *     new JsonArrayLoader(new File(externalCacheDir, "test.json"));
 *
 *     // 从Asset中加载
 *     new JsonArrayLoader(getAssets().open("test.json"));
 *
 *     // 从URL中加载
 *     new JsonArrayLoader(url);
 *
 *     }
 * </pre>
 *
 * @see DataLoader
 * @see JSONArray
 */
public class JsonArrayLoader implements DataLoader<JSONArray> {

    /**
     * Stays null for null or empty input, or for a Uri scheme other than http, https or file.
     * data() then returns null.
     */
    private JSONArray jsonArray;
    /**
     * Kept only so that release() can close it. It stays null for string input.
     */
    private InputStream inputStream;

    /**
     * @param input 待加载的输入流
     * @throws JSONException Json格式异常
     */
    public JsonArrayLoader(InputStream input) throws JSONException {
        loadFromStream(input);
    }

    /**
     * @param url 待加载的URL
     * @throws JSONException Json格式异常
     * @throws IOException   流读写异常
     */
    public JsonArrayLoader(URL url) throws JSONException, IOException {
        // The opened stream is kept for release() to close.
        this(url.openStream());
    }

    /**
     * @param file 待加载的文件
     * @throws FileNotFoundException 文件不存在
     * @throws JSONException         Json格式异常
     */
    public JsonArrayLoader(File file) throws FileNotFoundException, JSONException {
        // FileNotFoundException is thrown while opening the file, before any JSON is read.
        loadFromStream(new FileInputStream(file));
    }

    /**
     * @param jsonArray 待加载的Json字符串
     * @throws JSONException Json格式异常
     */
    public JsonArrayLoader(String jsonArray) throws JSONException {
        parseJson(jsonArray);
    }

    /**
     * @param uri Uri，支持从网络、文件加载
     * @throws IOException   读写流异常
     * @throws JSONException Json格式异常
     * @see Uri
     */
    public JsonArrayLoader(Uri uri) throws IOException, JSONException {
        // Schemes are matched case-insensitively. Any other scheme, including a null one, loads
        // nothing and throws no error.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            loadFromStream(new URL(uri.toString()).openStream());
        } else if ("file".equalsIgnoreCase(scheme)) {
            loadFromStream(new FileInputStream(uri.getPath()));
        }
    }

    private void loadFromStream(InputStream input) throws JSONException {
        // Null input fails at once with NullPointerException. The stream is stored so that
        // release() can close it.
        inputStream = Objects.requireNonNull(input, "input stream cannot be null!");
        String jsonArray = IoUtils.readString(input);
        parseJson(jsonArray);
    }

    private void parseJson(String jsonArray) throws JSONException {
        // Null or empty text leaves jsonArray null instead of throwing. Whitespace-only text still
        // reaches JSONArray and throws JSONException.
        if (!TextUtils.isEmpty(jsonArray)) {
            this.jsonArray = new JSONArray(jsonArray);
        }
    }

    @Override
    public JSONArray data() {
        return jsonArray;
    }

    @Override
    public void release() {
        // Both fields are cleared afterwards, so data() returns null after release.
        IoUtils.closeInputQuietly(inputStream);
        inputStream = null;
        jsonArray = null;
    }
}
