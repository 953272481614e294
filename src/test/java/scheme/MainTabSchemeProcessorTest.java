package scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.util6.ActivityStack;
import login.tcp2.Router;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * cc://maintab opens the main page on the tab the link names, handing on its web url.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabSchemeProcessorTest {

    /** A page of the app outside the room (a bare Activity would count as the room one). */
    public static class Host extends Activity {
    }

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void mainTabSchemeOpensTheMainPageOnItsTab() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host activity = controller.get();
        try {
            CcSchemeHelper.processScheme(activity,
                    "cc://maintab/?main_tab=game&webUrl=https%3A%2F%2Fpage.service.example%2Ftab",
                    false, IntentPath.REDIRECT_APP, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(Router.getDefaultRoute());
            assertEquals(Router.getDefaultRoute(), main.getComponent().getClassName());
            assertEquals("game", main.getStringExtra("main_tab"));
            assertEquals("https://page.service.example/tab", main.getStringExtra("main_tab_url"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void webUrlSchemeInARoomInTheBackgroundIsHeldBack() {
        // A room page in the stack and none resumed: in a room, with the app in the background.
        ChannelActivity room = Robolectric.buildActivity(ChannelActivity.class).get();
        ActivityStack.getInstance().addActivity(room);
        try {
            new MainTabSchemeProcessor().processScheme(room, new Intent(), IntentPath.REDIRECT_APP, false,
                    SchemeData.parse("cc://maintab/?main_tab=game&webUrl=https%3A%2F%2Fpage.service.example%2Ftab"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            ActivityStack.getInstance().removeActivity(room);
        }
    }
}
