/*
 * Opens the JS input dialog through the bridge's showKeyboard, types into it and confirms. The
 * confirmed text returns to the page as a script loaded into the backing platform web view, which
 * the test reads back. The helper and activity are torn down in the finally block.
 */
package com.netease.cc.js.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.js.WebHelper;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Text input for a page: the bridge's showKeyboard (type 1) opens the input dialog with the page's
 * text, and the confirmed text goes back to the page under the page's id.
 */
@RunWith(RobolectricTestRunner.class)
public class JsInputDialogFragmentTest {

    @Test
    public void confirmedTextReachesThePage() {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_bind_big_god);
        WebHelper helper = new WebHelper(activity, webView);
        try {
            // Type 1 asks for the input dialog; the page's id, starting text and hint travel with
            // it.
            helper.showKeyboard("{\"type\":1,\"id\":\"note7\",\"content\":\"draft\",\"hint\":\"say\"}", reply -> { });
            shadowOf(Looper.getMainLooper()).idle();
            JsInputDialogFragment input = null;
            // Keeps the last matching fragment; a null input here fails on the next line with a
            // NullPointerException.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof JsInputDialogFragment) {
                    input = (JsInputDialogFragment) fragment;
                }
            }
            EditText edit = input.getView().findViewById(R.id.input_content);
            // The dialog starts with the page's content filled in.
            assertEquals("draft", edit.getText().toString());
            edit.setText("hello page");
            // Past the buttons' double-tap guard, which drops a tap this close to the clock's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Confirming sends the field's current text, so the typed text goes out, not the
            // starting one.
            input.getView().findViewById(R.id.text_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            String script = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
            // The callback script must name showKeyboard and carry both the page's id and the
            // typed text.
            assertTrue(script, script.contains("showKeyboard") && script.contains("note7") && script.contains("hello page"));
        } finally {
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }
}
