/*
 * Routes the game-list request through an OkHttp interceptor installed via HttpClient2's
 * configurer; the interceptor records the URL and returns a fixed JSON body without using the
 * network. The picker is opened through UserInfoNavigator and polled until both games are in its
 * RecyclerView. It is then laid out so view holders exist, and its second row is clicked. The
 * tear-down puts back the app's image-cache configurer, so later tests get the usual client.
 */
package com.netease.cc.userinfo.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.PicassoImageLoader;

import app.component.ServiceRegistry;
import app.services.UserInfoNavigator;

import cc.netease.com.userinfo.R;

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
 * Picking a game: the dialog asks the game list (source cc_audio) and lists the PC games before
 * the mobile ones; a tapped game opens its game page in the web dialog and the picker closes.
 * The HTTP reply comes from an interceptor, as the list's host is a placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGameDialogFragmentTest {

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void listedGameOpensItsPage() throws Exception {
        // A one-slot array lets the interceptor lambda store the URL it saw, because a local
        // variable cannot be reassigned from inside a lambda.
        String[] asked = new String[1];
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked[0] = chain.request().url().toString();
            // One mobile game sits under key 7 and one PC game under key 3. With PC games first,
            // Racing is at position 0 and Puzzle at 1, so a click on position 1 should open
            // gametype 7.
            String body = "{\"data\":{\"m_list\":{\"7\":{\"gamename\":\"Puzzle\",\"icon\":\"\"}},"
                    + "\"pc_list\":{\"3\":{\"gamename\":\"Racing\",\"icon\":\"\"}}}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try {
            ServiceRegistry.getService(UserInfoNavigator.class)
                    .showSelectGameDialogFragment(activity, activity.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("SelectGameDialogFragment");
            RecyclerView list = picker.getView().findViewById(R.id.list_recycler);
            long end = System.currentTimeMillis() + 10000;
            // The list fills asynchronously, so the loop waits up to 10 seconds for two items. The
            // assertion below prints the requested URL if it fails.
            while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(asked[0], asked[0].startsWith(ApiConstants.GAME_LIST_URL) && asked[0].contains("source=cc_audio"));
            // findViewHolderForAdapterPosition returns null until the RecyclerView has been laid
            // out, so the list is measured and placed in a 480x800 box first.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals("Racing", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.avatar_title)).getText().toString());

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment web = activity.getSupportFragmentManager().findFragmentByTag("WebBrowserDialogFragment");
            assertEquals(ApiConstants.GAME_PAGE_URL + "&gametype=7", web.getArguments().getString("linkurl"));
            // Opening the web dialog also removes the picker from its fragment manager.
            assertFalse(picker.isAdded());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
