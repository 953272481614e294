package app.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.image4.BitmapRequest;
import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Gift bubbles live in a walled physics world: a new bubble is launched, moves as the world steps,
 * stays inside the walls, and keeps its bitmap when the world is resized.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhysicsWorldTest {

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    @Test
    public void bubblesMoveInsideTheWallsAndSurviveAResize() {
        PhysicsWorld world = new PhysicsWorld(1f);
        world.setWorldSize(400, 600, new ArrayList<>());
        world.createWorld();

        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        BitmapRequest bubble = world.createBubble(bitmap, 180, 300, 200);
        assertEquals(180, world.getX(bubble));
        assertEquals(300, world.getY(bubble));

        // The launch speed is random and the bubble bounces, so it may pass its start again.
        boolean launched = false;
        for (int i = 0; i < 240; i++) {
            world.step();
            launched |= world.getY(bubble) != 300;
        }
        int x = world.getX(bubble);
        int y = world.getY(bubble);
        assertTrue(launched);
        assertTrue("x " + x, x > -40 && x < 400);
        assertTrue("y " + y, y > -40 && y < 600);

        List<BitmapRequest> requests = new ArrayList<>();
        requests.add(bubble);
        world.setWorldSize(300, 500, requests);
        assertEquals(1, requests.size());
        BitmapRequest moved = requests.get(0);
        assertTrue(moved != bubble);
        assertEquals(bitmap, moved.bitmap);
        assertEquals(200, moved.alpha);
        world.destroyWorld();
    }
}
