package quavono;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The hall skin's wallpaper rules (42239/2003 replies, as SolneNiaSkinController hands them on): a
 * forced wallpaper always applies; an unforced one only above the last applied level, or at that
 * level when received later; a reply without a complete resource reports it missing. Only the
 * parser runs here, so the plain Application stands in for the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuavoNoParserTest {

    private final List<String> calls = new ArrayList<>();

    private final QuavoNoParser parser = new QuavoNoParser(new QuavoNoParser.QuavoNoListener() {
        @Override public void showTip(String tips) { }
        @Override public void onApplyWallpaper(JSONObject res, long duration, int fromUid, String nick) {
            calls.add(res.optString("filename") + "/" + duration);
        }
        @Override public void onResourceMissing() { calls.add("missing"); }
        @Override public void showHint(String tips) { }
        @Override public void showPreview(String url, View view) { }
    });

    private void receive(String name, int force, int level, long received) throws Exception {
        parser.handleWallpaper(new JSONObject().put("force_flush", force).put("level", level)
                .put("receive_data", received).put("out_data", 5000).put("curtime", 4000)
                .put("android_resource", new JSONObject().put("filename", name).put("download", "https://skin.service.example/" + name)));
    }

    @Test
    public void unforcedWallpaperNeedsAHigherLevelOrALaterOne() throws Exception {
        receive("a", 1, 2, 100);
        receive("b", 0, 1, 200);
        receive("c", 0, 2, 50);
        receive("d", 0, 2, 300);
        receive("e", 0, 3, 10);
        parser.handleWallpaper(new JSONObject().put("android_resource", new JSONObject().put("filename", "f")));
        assertEquals(java.util.Arrays.asList("a/1000", "d/1000", "e/1000", "missing"), calls);
    }
}
