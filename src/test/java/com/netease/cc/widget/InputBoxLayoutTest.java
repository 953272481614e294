/*
 * Checks InputBoxLayout's delete handling after clear(): all four boxes are filled and cleared,
 * the first is typed again, and a delete key is sent to the empty second box.
 */
package com.netease.cc.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputBoxLayoutTest {

    /** After a cleared code is typed again, delete in the next empty box empties the box before it. */
    @Test
    public void deleteAfterClearEmptiesPreviousBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputBoxLayout boxes = new InputBoxLayout(activity);
        // Filling boxes 0 to 3 puts the layout in the full state before clear() empties it.
        for (int i = 0; i < 4; i++) {
            boxes.getBox(i).setText("1");
        }
        boxes.clear();

        boxes.getBox(0).setText("5");
        // Only the ACTION_DOWN of the delete key is sent, with no ACTION_UP.
        boxes.getBox(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        assertEquals("", boxes.getBox(0).getText().toString());
    }
}
