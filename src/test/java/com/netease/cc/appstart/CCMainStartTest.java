package com.netease.cc.appstart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.CCApplication;
import com.netease.cc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the manifest's CCApplication comes up (AppContext registers its components) and the
 * launcher activity CCMain is created and shows the main page's fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMainStartTest {

    @Test
    public void applicationStartsAndLauncherShows() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CCApplication);
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            assertFalse(main.isFinishing());
            assertNotNull(main.findViewById(R.id.layout_main_content));
            assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.layout_main_content));
        } finally {
            // The main page's subscribers leave the event bus, as when the app closes.
            controller.pause().stop().destroy();
        }
    }
}
