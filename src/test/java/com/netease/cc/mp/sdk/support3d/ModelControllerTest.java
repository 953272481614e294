package com.netease.cc.mp.sdk.support3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config4.AppConfigHelper;
import app.room.di.PlayRoomHost;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.effects.Game3DGiftController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 3D models: a gift's C3dTextureView (as Gltf3dGiftManager adds it to the room) resumes its
 * ModelController, which builds the viewer on the renderer; a .glb model read from storage is
 * created and, once frames run on the view's surface, its resources report loaded. A load that
 * a newer one replaces is cancelled, and a missing file loads nothing. The renderer is the
 * Filament stand-in (README), so nothing is drawn. A room builds its 3D gift player only while the
 * online switch "enable_mp4_effect" (Mp4EffectSwitch) is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelControllerTest {

    private static class Steps implements ModelLoadCallback {
        final List<String> seen = new ArrayList<>();

        @Override public void onAssetCreated() { seen.add("created"); }
        @Override public void onResLoaded() { seen.add("loaded"); }
        @Override public void onCancel() { seen.add("cancelled"); }
    }

    private static void waitFor(Steps steps, int count) throws InterruptedException {
        for (int i = 0; i < 500 && steps.seen.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void storedModelLoadsOnTheViewAndANewerLoadCancelsTheOlder() throws Exception {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        try {
            C3dTextureView textureView = new C3dTextureView(activity.get());
            textureView.setOpaque(false);
            ((ViewGroup) activity.get().findViewById(android.R.id.content))
                    .addView(textureView, new ViewGroup.LayoutParams(540, 960));
            textureView.onResume();
            // As the gift players set it (LuxuryCarResourceUtil): frames are paced, not on every vsync.
            textureView.getModelController().setRendererFps(30);
            File glb = File.createTempFile("gift", ".glb");
            Files.write(glb.toPath(), new byte[]{'g', 'l', 'T', 'F', 2, 0, 0, 0});

            Steps missing = new Steps();
            textureView.getModelController().loadGlbFromStorage(new File(glb.getParent(), "none.glb"), missing);
            Steps first = new Steps();
            textureView.getModelController().loadGlbFromStorage(glb, first);
            waitFor(first, 1);
            assertEquals(Arrays.asList("created"), first.seen);

            Steps second = new Steps();
            textureView.getModelController().loadGlbFromStorage(glb, second);
            waitFor(second, 1);
            assertEquals(Arrays.asList("created", "cancelled"), first.seen);

            // The device hands the view its surface; frames then finish the load.
            textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 540, 960);
            waitFor(second, 2);
            assertEquals(Arrays.asList("created", "loaded"), second.seen);
            assertTrue(missing.seen.isEmpty());
        } finally {
            activity.pause().stop().destroy();
        }
    }

    @Test
    public void roomBuildsThe3dGiftPlayerOnlyWhileItsSwitchIsOn() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            assertNotNull(RoomController.getController(Game3DGiftController.class));
        } finally {
            room.leave();
        }
        assertNull(RoomController.getController(Game3DGiftController.class));

        assertTrue(AppConfigHelper.getInstance().saveAppConfig(RuntimeEnvironment.getApplication(), new JSONObject(
                "{\"config\":{\"data\":[{\"key\":\"enable_mp4_effect\",\"value\":\"0\"}]}}")));
        room = PlayRoomHost.enter();
        try {
            assertNull(RoomController.getController(Game3DGiftController.class));
        } finally {
            room.leave();
        }
    }
}
