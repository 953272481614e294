/*
 * Loads a JSON asset of error-code entries once on a background thread and answers lookups of each
 * code's mapped code and level. init stores the application context and queues loadMappings.
 * mapCode and getLevel take the same lock and wait on it until loadMappings sets loaded and calls
 * notifyAll, so init must run before any lookup. A missing or unparsable file still marks the load
 * done, and lookups then fall back to the input code or null.
 */
package com.netease.epay.sdk.base.error;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import app.util4.ErrorReporter;

import executor.BackgroundExecutor;
import com.netease.epay.sdk.base.util.Logger;

import textfields.TextFields;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorCodeManager {

    private static final String TAG = "MappingErrorManager";
    private static final String ERROR_CODE_FILE = "error_code.json";
    /**
     * Keyed by each entry's code, with mappingCode held in title and level in subtitle; stays null
     * until non-empty content is parsed.
     */
    private Map<String, TextFields> mappings;

    private static ErrorCodeManager INSTANCE;
    private final Object lock = new Object();
    /**
     * Set true only inside loadMappings under lock, after parsing, whether or not the file could
     * be read.
     */
    private boolean loaded = false;
    private Context appContext;

    private ErrorCodeManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ErrorCodeManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ErrorCodeManager();
        }
        return INSTANCE;
    }

    /**
     * Returns early once loaded, or on a null context so no load is queued; calls made before the
     * load finishes each queue another load, which returns at once after loaded is set.
     */
    public void init(Context context) {
        if (loaded) {
            return;
        }
        if (context == null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ErrorCodeManager.this.loadMappings();
            }
        });
    }

    // Blocks on the lock until the mapping file has been loaded.
    private void waitUntilLoaded() {
        // The caller must hold lock, since wait() releases it. An interrupt is recorded and
        // waiting goes on, and the flag is restored after loading so the interrupt is not lost.
        boolean interrupted = false;
        while (!loaded) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                ErrorReporter.report(e, "EP01E9");
                interrupted = true;
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0113");
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    private void loadMappings() {
        synchronized (lock) {
            if (loaded) {
                return;
            }
            // The whole read and parse happen under lock, so lookups on other threads wait for it
            // to finish.
            AssetManager assetManager = appContext.getAssets();
            BufferedSource source = null;
            Buffer buffer = new Buffer();
            try {
                source = Okio.buffer(Okio.source(assetManager.open(ERROR_CODE_FILE)));
                source.readAll(buffer);
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0110");
            } finally {
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e, "EP01E8");
                    }
                }
            }
            // An unreadable file leaves the buffer empty, so parsing is skipped and mappings stays
            // null.
            if (buffer.size() > 0) {
                String fileContent = new String(buffer.readByteString().toByteArray(), StandardCharsets.UTF_8);
                parseMappings(fileContent);
            }
            // Set even after a read or parse failure so waiters are not left blocked; notifyAll
            // wakes every waiting lookup.
            loaded = true;
            lock.notifyAll();
        }
    }

    private void parseMappings(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mappings == null) {
            mappings = new HashMap<>(100);
        }
        try {
            JSONObject rootJSON = new JSONObject(content);
            // A missing errorCodes array throws and is caught below; entries put before a failure
            // stay in the map. For {"code":"FC0101","mappingCode":"X1","level":"2"} the key is
            // FC0101, title X1, subtitle 2. A repeated code replaces the earlier entry.
            JSONArray errorCodeJSONArray = rootJSON.getJSONArray("errorCodes");
            for (int i = 0; i < errorCodeJSONArray.length(); i++) {
                JSONObject errorCodeJSON = errorCodeJSONArray.getJSONObject(i);
                TextFields tf = new TextFields();
                tf.hint = errorCodeJSON.optString("code");
                tf.title = errorCodeJSON.optString("mappingCode");
                tf.subtitle = errorCodeJSON.optString("level");
                mappings.put(tf.hint, tf);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0112_P");
        }
    }

    public String mapCode(String code) {
        synchronized (lock) {
            waitUntilLoaded();
            // With no mappings the code is returned unchanged.
            if (mappings == null || mappings.isEmpty()) {
                Logger.log(TAG, "Mapping error is empty");
                return code;
            }
            TextFields textFields = mappings.get(code);
            // An entry with an empty mappingCode also yields the input code, e.g. FC0101 with
            // mappingCode "" returns FC0101.
            return (textFields != null && !TextUtils.isEmpty(textFields.title))
                ? textFields.title
                : code;
        }
    }

    public String getLevel(String code) {
        synchronized (lock) {
            waitUntilLoaded();
            if (mappings == null || mappings.isEmpty()) {
                return null;
            }
            TextFields textFields = mappings.get(code);
            return (textFields != null && !TextUtils.isEmpty(textFields.subtitle)) ? textFields.subtitle : null;
        }
    }
}
