/*
 * Runs the accompany certification activity under Robolectric and finds its step fragments by
 * their simple-class-name tags. Fragment transactions are committed asynchronously, so the tests
 * execute pending transactions before each visibility check. The skill-info test replaces
 * HttpClient2 with an interceptor that records every request and returns a fixed body. It then
 * polls the activity's EltaTraViewModel until the config arrives, and restores the JWT and the
 * HTTP configurer afterwards.
 */
package com.netease.cc.auth.eltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.fragment.AAPersonalInfoFragment;
import com.netease.cc.auth.eltatra.fragment.AAPowerFragment;
import com.netease.cc.PicassoImageLoader;
import com.netease.cc.auth.eltatra.model.EltaTraViewModel;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Accompany-player certification: the application opens on the skill-grade step, the next step
 * shows the personal-info page, and the back key walks back a step, then leaves the screen. With a
 * game type, the screen asks that game's skill info with the JWT and takes up the reply's config
 * and refused points.
 */
@RunWith(RobolectricTestRunner.class)
public class EltaTraActivityTest {

    @Test
    public void stepsForwardAndBackOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EltaTraActivity.class)
                .putExtra("game_type", -1).putExtra("skillName", "王者荣耀");
        ActivityController<EltaTraActivity> controller = Robolectric.buildActivity(EltaTraActivity.class, intent).setup();
        EltaTraActivity activity = controller.get();
        try {
            assertTrue(shown(activity, AAPowerFragment.class));
            // The view model is scoped to the activity, so this is the same instance the
            // activity's step fragments use.
            EltaTraViewModel viewModel = ViewModelProviders.of(activity).get(EltaTraViewModel.class);

            viewModel.nextStep();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, AAPersonalInfoFragment.class));
            assertFalse(shown(activity, AAPowerFragment.class));

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // onKeyDown must report the back key as handled while a previous step exists.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, AAPowerFragment.class));
            assertFalse(activity.isFinishing());

            // On the first step, back finishes the activity instead of moving a step.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void skillInfoOfTheGameIsAskedWithTheJwt() throws Exception {
        // The interceptor adds requests on OkHttp's worker threads while this test thread reads
        // the list, hence the copy-on-write list.
        List<Request> asked = new CopyOnWriteArrayList<>();
        String before = JwtHelper.cachedJwt;
        JwtHelper.cachedJwt = "jwt";
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked.add(chain.request());
            // The one refused point in this body, strength, is what should set the strength error
            // flag.
            String body = "{\"code\":\"OK\",\"data\":{\"apply_info\":{\"refuse_points\":[\"strength\"]}}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EltaTraActivity.class)
                .putExtra("game_type", 5).putExtra("skillName", "王者荣耀");
        ActivityController<EltaTraActivity> controller = Robolectric.buildActivity(EltaTraActivity.class, intent).setup();
        try {
            EltaTraViewModel viewModel = ViewModelProviders.of(controller.get()).get(EltaTraViewModel.class);
            // Waits at most 250 rounds of 20 ms, about 5 s, for the reply to fill the config.
            for (int i = 0; i < 250 && viewModel.getConfigLive().getValue() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(viewModel.getConfigLive().getValue());
            assertTrue(viewModel.getStrengthErrorLive().getValue());
            Request request = asked.stream()
                    .filter(r -> r.url().encodedPath().endsWith(ApiConstants.GET_SKILL_INFO)).findFirst().get();
            // The gametype parameter comes from the game_type extra (5) and the Authentication
            // header from cachedJwt.
            assertEquals("5", request.url().queryParameter("gametype"));
            assertEquals("jwt", request.header("Authentication"));
        } finally {
            JwtHelper.cachedJwt = before;
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
            controller.pause().stop().destroy();
        }
    }

    /**
     * A fragment counts as shown only when it is found under its simple class name tag and is
     * visible, so a hidden fragment still in the manager does not count.
     */
    private static boolean shown(EltaTraActivity activity, Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f != null && f.isVisible();
    }
}
