package app.ui.common;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus delivers ThreadMode.MAIN events through one Handler that it marks busy while its
 * message is queued. Robolectric drops queued main-looper messages between tests, which can leave
 * that mark set, and then no later test gets MAIN events. A test that waits for one clears it first.
 */
public final class MainThreadEvents {

    private MainThreadEvents() {
    }

    public static void reset() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
