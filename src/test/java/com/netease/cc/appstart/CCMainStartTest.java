package com.netease.cc.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.netease.cc.CCApplication;
import com.netease.cc.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the manifest's CCApplication comes up (AppContext registers its components) and the
 * launcher activity CCMain is created with the main page's fragment. On a first launch the start
 * view stays up and the privacy dialog asks for agreement before the main page shows. The visible
 * texts of every window are printed, so the README's start command shows the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMainStartTest {

    @Test
    public void applicationStartsAndLauncherShows() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CCApplication);
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            ShadowLooper.idleMainLooper();
            assertFalse(main.isFinishing());
            assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.layout_main_content));
            assertTrue(main.isAppStart());
            assertEquals(View.GONE, main.findViewById(R.id.layout_main_content).getVisibility());

            List<String> texts = new ArrayList<>();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                collectShownTexts(window, texts);
            }
            System.out.println("First screen of CCMain:");
            for (String text : texts) {
                System.out.println("  " + text);
            }
            assertTrue(texts.contains(main.getString(R.string.txt_secret_title)));
            assertTrue(texts.contains(main.getString(R.string.txt_secret_agree_and_go)));
            assertTrue(texts.contains(main.getString(R.string.txt_secret_no_agree)));
        } finally {
            // The main page's subscribers leave the event bus, as when the app closes.
            controller.pause().stop().destroy();
        }
    }

    private static void collectShownTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShownTexts(group.getChildAt(i), texts);
            }
        }
    }
}
