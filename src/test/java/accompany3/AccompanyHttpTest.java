/*
 * Drives the accompany screen against canned HTTP replies: the test installs an OkHttp configurer
 * whose interceptor records each requested URL and answers by URL prefix, launches the activity
 * under Robolectric, then polls the screen's adapter until a player row appears. Once a player row
 * is found, it checks the row order and the query parameters of the recorded players request;
 * tearDown puts the app's own configurer back.
 */
package accompany3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.accompany.model.AccompanyPlayerModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Browse accompany players: the accompany screen loads the game tabs, then asks the first tab's
 * players (its game type, page 1 of 20) and lists them after the tab strip. The HTTP replies come
 * from an interceptor, as the hosts are placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyHttpTest {

    /**
     * Runs even after a failed assertion, so the recording interceptor never stays installed for
     * later tests in the same process.
     */
    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void tabsLoadThenFirstTabPlayersAreListed() throws Exception {
        List<HttpUrl> asked = new ArrayList<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            asked.add(url);
            // Any other URL gets an empty success, so extra requests from the screen do not fail
            // it.
            String body = "{\"code\":0,\"data\":{}}";
            if (url.toString().startsWith(ApiConstants.accompanyTabsUrl)) {
                // The first tab's gametype 5 is what the players request must carry.
                body = "{\"code\":0,\"data\":{\"tags\":[{\"text\":\"Moba\",\"gametype\":5},{\"text\":\"Fps\",\"gametype\":6}]}}";
            } else if (url.toString().startsWith(ApiConstants.accompanyPlayersUrl)) {
                body = "{\"code\":0,\"data\":{\"list\":[{\"uid\":11,\"nickname\":\"Ann\",\"gametype\":5}]}}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<AccompanyTrainingActivity> controller =
                Robolectric.buildActivity(AccompanyTrainingActivity.class).setup();
        try {
            AccompanyPageAdapter adapter = controller.get().listViController.accompanyAdapter;
            AccompanyPlayerModel player = null;
            // Up to 250 rounds: the 20 ms real sleep lets background request threads finish, and
            // idleFor runs the main-looper tasks due within 50 ms, giving about 5 s of real
            // waiting before the assertion fails.
            for (int i = 0; i < 250 && player == null; i++) {
                Thread.sleep(20);
                // The list's auto refresh starts on an animation frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (int p = 0; p < adapter.getItemCount(); p++) {
                    if (adapter.getItem(p) instanceof AccompanyPlayerModel) {
                        player = (AccompanyPlayerModel) adapter.getItem(p);
                    }
                }
            }
            // The message lists every asked URL and the adapter's rows, to show how far loading
            // got.
            assertNotNull(asked + " " + adapter.items, player);
            // The tab strip row comes first.
            assertEquals(1, adapter.getItem(0).getViewType());
            assertEquals("Ann", player.getNickname());

            HttpUrl players = null;
            for (HttpUrl url : asked) {
                if (url.toString().startsWith(ApiConstants.accompanyPlayersUrl)) {
                    players = url;
                }
            }
            assertEquals("5", players.queryParameter("gametype"));
            assertEquals("1", players.queryParameter("page"));
            assertEquals("20", players.queryParameter("size"));
        } finally {
            // Drives the activity through its teardown even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
