/*
 * Builds a LifecycleHost from a lambda over a LifecycleRegistry, posts a 300 ms task through
 * LifecycleTaskUtil, destroys the host and then advances the paused main looper 400 ms, past the
 * delay, before checking that the task's flag stayed false.
 */
package lifecycle;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A delayed task whose host is destroyed before the delay elapses never runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LifecycleTaskUtilTest {

    @Test
    public void hostDestroyedBeforeTheDelayDropsTheTask() {
        // The one-element array lets the lambda return a registry created after it, since the
        // registry itself needs the host.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleHost host = () -> registry[0];
        registry[0] = new LifecycleRegistry(host);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        boolean[] ran = {false};
        LifecycleTaskUtil.postDelayed(host, () -> ran[0] = true, 300);
        registry[0].setCurrentState(Lifecycle.State.DESTROYED);
        // 400 ms passes the 300 ms delay, so the task would have run had it not been dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(ran[0]);
    }
}
