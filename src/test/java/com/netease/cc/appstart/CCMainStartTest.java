package com.netease.cc.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.netease.cc.CCApplication;
import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.message.share.CCShareActivity;
import com.netease.cc.share.ShareItemModel;

import login.tcp2.RouterPaths;

import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import androidx.fragment.app.Fragment;

import com.netease.cc.adpopup.AdPopupFragment;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.tencent.smtt.sdk.WebView;

import app.component.ServiceRegistry;
import app.services.IxtaRiaService;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the manifest's CCApplication comes up (AppContext registers its components) and the
 * launcher activity CCMain is created with the main page's fragment. On a first launch the start
 * view stays up and the privacy dialog asks for agreement before the main page shows. The visible
 * texts of every window are printed, so the README's start command shows the first screen. Every
 * activity the app starts is in the manifest.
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

    /**
     * A share intent given to CCMain while the app runs is routed to the share screen, which gets
     * the shared text and its link; the second CCMain closes.
     */
    @Test
    public void shareIntentWhileRunningOpensShareScreen() {
        ActivityController<CCMain> first = Robolectric.buildActivity(CCMain.class).setup();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "好看的直播 https://cc.example/1");
        ActivityController<CCMain> second = Robolectric.buildActivity(CCMain.class, share).setup();
        try {
            ShadowLooper.idleMainLooper();
            Intent started;
            do {
                started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull(started);
            } while (!CCShareActivity.class.getName().equals(started.getComponent().getClassName()));
            assertEquals(Intent.ACTION_SEND, started.getAction());
            assertEquals("https://cc.example/1", ((ShareItemModel) started.getSerializableExtra("share")).getShareUrl());
            assertTrue(second.get().isFinishing());
        } finally {
            second.pause().stop().destroy();
            first.pause().stop().destroy();
        }
    }

    /**
     * A popup ad broadcast (41253/8193) that reaches the main page after login adds the popup on
     * top of the main page, hidden, and loads the ad's page; the page shows it once loaded.
     */
    @Test
    public void popupAdBroadcastLoadsAdOnMainPage() throws Exception {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            ShadowLooper.idleMainLooper();
            ServiceRegistry.getService(IxtaRiaService.class).startPlayback(); // as login does
            JsonData ad = JsonData.obtain();
            ad.mJsonData.put("data", new JSONObject().put("web_url", "https://ad.example/new-year")
                    .put("link_type", 0).put("name", "新年"));
            EventBus.getDefault().post(new SID41253Event(41253, 8193, ad));
            Fragment popup = null;
            for (int i = 0; i < 100 && popup == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                popup = controller.get().getSupportFragmentManager().findFragmentByTag("AdPopupFragment");
            }
            assertTrue(popup instanceof AdPopupFragment);
            assertTrue(popup.isHidden());
            WebView page = popup.getView().findViewById(R.id.webview);
            assertEquals("https://ad.example/new-year",
                    Shadows.shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The background timeout is fed by the activities' starts and stops: when the last screen
     * stops the app tells that it went to the background, and again when a screen comes back.
     * (The kill after the timeout ends in System.exit, which would end the test JVM.)
     */
    @Test
    public void leavingAndReturningIsTold() {
        BackgroundListener listener = new BackgroundListener();
        EventBus.getDefault().register(listener);
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            ShadowLooper.idleMainLooper();
            listener.states.clear();
            controller.pause().stop();
            controller.restart().start().resume();
            assertEquals(Arrays.asList(true, false), listener.states);
        } finally {
            EventBus.getDefault().unregister(listener);
            controller.pause().stop().destroy();
        }
    }

    public static class BackgroundListener {
        final List<Boolean> states = new ArrayList<>();

        @Subscribe
        public void onEvent(AppBackgroundEvent event) {
            states.add(event.isBackground);
        }
    }

    /**
     * Each activity that the app starts by class (an intent naming X.class in the sources, or a
     * class of the router's table) is declared in the manifest: the package manager finds it.
     */
    @Test
    public void startedActivitiesAreDeclared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> started = new TreeSet<>(RouterPaths.ROUTE_TABLE.values());
        Pattern start = Pattern.compile("\\b(?:Intent|setClass)\\([^;]{0,200}?(\\w+)(?:\\.class|::class\\.java)");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java")
                    || f.toString().endsWith(".kt"))::iterator) {
                String source = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                Matcher found = start.matcher(source);
                while (found.find()) {
                    started.add(qualify(source, found.group(1)));
                }
            }
        }
        assertTrue(started.contains(ChannelActivity.class.getName()));
        List<String> missing = new ArrayList<>();
        for (String name : started) {
            Class<?> type;
            try {
                type = Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                continue; // not a class of the build
            }
            if (Activity.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                try {
                    app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    missing.add(name);
                }
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }

    /** The class that a simple name means in a source file: its import's, else its package's. */
    private static String qualify(String source, String simpleName) {
        Matcher imported = Pattern.compile("(?m)^import ([\\w.]+\\." + simpleName + ");?$").matcher(source);
        if (imported.find()) {
            return imported.group(1);
        }
        Matcher declared = Pattern.compile("(?m)^package ([\\w.]+)").matcher(source);
        return declared.find() ? declared.group(1) + "." + simpleName : simpleName;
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
