/*
 * Starts the real main activity under Robolectric with a local TCP peer. It swaps the HTTP
 * client's configurer for one whose interceptor answers every request, then drives the play tab's
 * refresh after a simulated login. The list is polled, idling the main looper each time, until a
 * row of view type 2 appears. The RecyclerView is then measured and laid out by hand so that its
 * view holders exist for the row check. tearDown restores the configurer and the login flag, since
 * both are static state.
 */
package app.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.hall.HallVH;

import app.ui.common.LocalTcpServer;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Browse the party hall list: once logged in, the play tab's refresh asks for the first page of
 * party halls and lists each hall of the reply as a hall row showing its name. The HTTP reply
 * comes from an interceptor, as the host is a placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLiveAdapterTest {

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        // Clears the login flag that the test sets, so it does not leak into later tests.
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void refreshListsPartyHalls() throws Exception {
        HttpUrl[] asked = new HttpUrl[1];
        // The interceptor builds its response without calling chain.proceed, so no request leaves
        // the process; the party-halls request also records its URL for the page check.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            // Every other path gets an empty successful reply, so unrelated startup calls do not
            // fail.
            String body = "{\"code\":0,\"data\":{}}";
            if (chain.request().url().encodedPath().endsWith(ApiConstants.URL_PARTY_HALLS)) {
                asked[0] = chain.request().url();
                body = "{\"code\":0,\"data\":{\"halls\":[{\"name\":\"Hall A\",\"roomid\":7,\"cid\":8}]}}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        // try-with-resources closes the TCP peer even when an assertion fails, and the finally
        // block tears the activity down.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ShadowLooper.idleMainLooper();
            Fragment main = controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
            // "tab_discover" is the tag under which the play tab sits in the main content
            // fragment.
            TabPlayFragment play = (TabPlayFragment) main.getChildFragmentManager().findFragmentByTag("tab_discover");
            // The flag is set and the event is posted together, as a real login would do, so the
            // tab treats the user as logged in before the refresh.
            UserConfig.setTcpLogin(true);
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
            play.getBinding().refreshLayout.autoRefresh();
            PlayLiveAdapter adapter = play.listController.getAdapter();
            int hall = -1;
            // Up to 250 rounds of 20 ms, about five seconds, for the reply to come back from the
            // HTTP thread and reach the adapter; the loop stops after the first round that finds a
            // hall row.
            for (int i = 0; i < 250 && hall < 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                for (int p = 0; p < adapter.getItemCount(); p++) {
                    // View type 2 is taken as the hall row; the inner loop keeps the last position
                    // of that type.
                    hall = adapter.getItemViewType(p) == 2 ? p : hall;
                }
            }
            // The first page must be requested with page=1.
            assertEquals("1", asked[0].queryParameter("page"));
            assertTrue(hall >= 0);

            RecyclerView list = play.getBinding().refreshLayout.getRefreshView();
            // A RecyclerView binds no children until it is measured and laid out, so
            // findViewHolderForAdapterPosition would return null without this; 4000 px leaves room
            // for the hall row.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            HallVH row = (HallVH) list.findViewHolderForAdapterPosition(hall);
            // The row's textTwo shows the hall's name from the reply.
            assertEquals("Hall A", row.binding.textTwo.getText().toString());
        } finally {
            // Ends the activity's lifecycle so that its listeners do not outlive the test.
            controller.pause().stop().destroy();
        }
    }
}
