/*
 * Builds a chat tip through ChatSpanBuilder with one end-button processor and takes the single
 * TextDrawableSpan it yields. It draws that span's drawable onto a bitmap canvas, then reads
 * Robolectric's canvas shadow to see which round rect and text were painted.
 */
package app.chat.decorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import app.chat.message2.ChatSpanBuilder;
import app.ui.common.DensityUtil;
import span2.TextDrawableSpan;
import tips.PlainClickableSpan;

/**
 * The round end button of a chat tip: colours set with a corner radius draw the badge with that
 * radius and leave the badge text at its default size.
 */
@RunWith(RobolectricTestRunner.class)
public class EndRoundButtonTagTest {

    @Test
    public void customColoursDrawTheGivenCornerRadius() {
        // The processor is taken from a pool; the third argument of setColors, 27, is the corner
        // radius checked below, and "屏蔽" is the button's link text with a plain click span.
        SpannableString tip = ChatSpanBuilder.create(null, "提示", null, "EndRoundButtonTagTest")
                .addProcessor(EndRoundButtonTag.obtainFromPool().setColors(0xff1890ff, 0xffffffff, 27)
                        .setLinkText("屏蔽", true, new PlainClickableSpan()))
                .process().spannable;

        TextDrawableSpan[] badges = tip.getSpans(0, tip.length(), TextDrawableSpan.class);
        assertEquals(1, badges.length);
        Drawable badge = badges[0].getDrawable();
        // The canvas only needs room for the badge; drawing on it records each call on the shadow
        // for the checks below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        badge.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue(drawn.getRoundRectPaintHistoryCount() > 0);
        // A delta of 0 demands exactly 27, so the radius given to setColors reaches the drawn
        // round rect unscaled.
        assertEquals(27f, drawn.getLastDrawnRoundRect().rx, 0f);
        assertTrue(drawn.getTextHistoryCount() > 0);
        // The first drawn text must use 11 dp converted to pixels, which is the default size the
        // colours call must not change.
        assertEquals(DensityUtil.dpIntToPx(11), drawn.getDrawnTextEvent(0).paint.getTextSize(), 0f);
    }
}
