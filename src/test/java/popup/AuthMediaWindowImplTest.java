/*
 * Builds the window on the plain Application with a listener that logs each callback as a tagged
 * string. It sets a photo type before each click and then checks which callbacks ran, in what
 * order and with what values.
 */
package popup;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.cc.main.R;

import app.room.ui.GridPositionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The upload source picker of the auth screens hands the chosen photo type on: the camera choice
 * through onColumnChanged, the album choice through onRowChanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthMediaWindowImplTest {

    @Test
    public void choicesReportThePhotoTypeToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // Ordered so the asserts can tell which callback ran first. It is final because the
        // anonymous listener captures it.
        final List<String> calls = new ArrayList<>();
        AuthMediaWindowImpl window = new AuthMediaWindowImpl(app, 1, new GridPositionListener() {
            @Override
            public void onColumnChanged(int column) {
                calls.add("capture:" + column);
            }

            @Override
            public void onRowChanged(int row) {
                calls.add("album:" + row);
            }
        });

        // Type 2 is set before the capture click and type 1 before the album click. The logged
        // numbers therefore show that each click reports the type set just before it.
        window.setPhotoType(2);
        window.getContentView().findViewById(R.id.tv_auth_media_capture).performClick();
        window.setPhotoType(1);
        window.getContentView().findViewById(R.id.tv_auth_media_pick).performClick();

        // A size of exactly 2 also proves that neither click fired both callbacks.
        assertEquals(2, calls.size());
        assertEquals("capture:2", calls.get(0));
        assertEquals("album:1", calls.get(1));
    }
}
