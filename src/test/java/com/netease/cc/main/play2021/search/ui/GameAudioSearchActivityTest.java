/*
 * Three tests drive GameAudioSearchActivity. The first swaps the fragment in search_container from
 * home to result and back, using search() and the delete-word icon. The other two install an
 * HttpClient2 configurer whose interceptor answers the suggest path with one keyword and every
 * other path with an empty JSON object. They then poll the hot word view until that keyword
 * appears. The configurer is static state on HttpClient2, so tearDown restores the image cache
 * configurator after every test.
 */
package com.netease.cc.main.play2021.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.R;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * Search game-audio rooms and users: the page opens on hot words and history, a search puts the
 * word in the box and shows the result tabs, and clearing the box returns to the home page. The
 * hot words fetched when the page opens are shown; their HTTP reply comes from an interceptor, as
 * the host is a placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAudioSearchActivityTest {

    /**
     * Runs after every test, including the first, which installs no configurer, so each test
     * leaves HttpClient2 in the same state.
     */
    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void searchShowsResultsAndClearingGoesHome() {
        ActivityController<GameAudioSearchActivity> controller =
                Robolectric.buildActivity(GameAudioSearchActivity.class).setup();
        GameAudioSearchActivity activity = controller.get();
        try {
            assertTrue(current(activity) instanceof GameAudioSearchHomeFragment);

            activity.search("王者");
            // Idling lets the fragment swap to the result page commit before the checks.
            ShadowLooper.idleMainLooper();
            EditText input = activity.findViewById(R.id.et_search_content);
            assertEquals("王者", input.getText().toString());
            assertTrue(current(activity) instanceof GameAudioSearchResultFragment);
            // The delete icon is visible once the box holds text; clicking it next clears the box.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.img_del_word).getVisibility());

            activity.findViewById(R.id.img_del_word).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(current(activity) instanceof GameAudioSearchHomeFragment);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void fetchedHotWordsAreShown() throws Exception {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            // The interceptor matches on the encoded path only, so any host reaches the same
            // answer; every other request gets "{}", a valid JSON object with no data.
            String body = chain.request().url().encodedPath().equals(ApiConstants.lorlenoSearchSuggestPath)
                    ? "{\"data\":{\"search_suggest\":[{\"keyword\":\"狼人杀\",\"priority\":1}]}}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<GameAudioSearchActivity> controller =
                Robolectric.buildActivity(GameAudioSearchActivity.class).setup();
        try {
            View hotWords = controller.get().findViewById(R.id.hot_search_view);
            // Polls for up to 200 × 50 ms = 10 s of real time, so the HTTP call can finish on its
            // worker thread and post its result to the main looper.
            for (int i = 0; i < 200 && !hasText(hotWords, "狼人杀"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(hasText(hotWords, "狼人杀"));
            assertEquals(View.VISIBLE, hotWords.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void hotWordsAreShownAgainWhenTheHomePageReturns() throws Exception {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().equals(ApiConstants.lorlenoSearchSuggestPath)
                    ? "{\"data\":{\"search_suggest\":[{\"keyword\":\"狼人杀\",\"priority\":1}]}}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<GameAudioSearchActivity> controller =
                Robolectric.buildActivity(GameAudioSearchActivity.class).setup();
        GameAudioSearchActivity activity = controller.get();
        try {
            activity.search("王者");
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.img_del_word).performClick();
            ShadowLooper.idleMainLooper();
            // The home page's view is built anew; its hot words are fetched again.
            View hotWords = activity.findViewById(R.id.hot_search_view);
            for (int i = 0; i < 200 && !hasText(hotWords, "狼人杀"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(hasText(hotWords, "狼人杀"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The page shown is whichever fragment currently sits in search_container.
     */
    private static Fragment current(GameAudioSearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.search_container);
    }

    /**
     * Depth-first search over the view tree; contentEquals compares the text's characters
     * directly, so styled text matches too, and a leaf that is not a TextView gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
