/*
 * Counts how often doOnceOnPreDraw's action runs across two pre-draw passes, with a detach and
 * re-attach in between.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * doOnceOnPreDraw runs its action on the first pre-draw only, even when the view is detached and
 * attached again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewExtensionsKtTest {

    @Test
    public void actionRunsOnceAcrossReattach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View view = new View(activity);
        parent.addView(view);
        AtomicInteger runs = new AtomicInteger();

        ViewExtensionsKtKt.doOnceOnPreDraw(view, () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        // Calls the observer's pre-draw dispatch directly rather than waiting for a frame.
        view.getViewTreeObserver().dispatchOnPreDraw();
        parent.removeView(view);
        parent.addView(view);
        // This second dispatch follows the re-attach, so a listener still on the tree would run
        // again and leave the count at 2.
        view.getViewTreeObserver().dispatchOnPreDraw();

        assertEquals(1, runs.get());
    }
}
