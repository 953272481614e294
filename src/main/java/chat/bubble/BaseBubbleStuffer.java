/*
 * Base for chat bubble renderers built on TextStuffer. Subclasses size and place their drawing
 * from shared pixel constants and from keys in the JSONObject carried as a StuffData's extra.
 * createStuffer lets each subclass decide whether it handles a given piece of data. The draw
 * overrides here only delegate to the parent. hasKey tolerates a null or non-JSON extra, and
 * measureIconOffset builds on it to reserve width for a leading icon.
 */
package chat.bubble;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import stuff.StuffData;

import stuffer.TextStuffer;

import org.json.JSONObject;

public abstract class BaseBubbleStuffer extends TextStuffer {

    public static final String KEY_BIG_SIZE = "big_size_text";
    public static final String KEY_ICON_BEFORE = "key_icon_befor";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_EXTRA_INFO = "key_extra_info";

    /**
     * These sizes are converted from dp to pixels once, when the class is loaded, so the
     * application from AppContext2 must already be available at that point.
     */
    public final static int ICON_SIZE = DensityUtil.dpToPx(AppContext2.getApplication(), 23.5F);
    public final static int ICON_MARGIN = DensityUtil.dpToPx(AppContext2.getApplication(), 20);
    public final static int BUBBLE_HEIGHT = DensityUtil.dpToPx(AppContext2.getApplication(), 30);

    public final static int AVATAR_SIZE = DensityUtil.dpToPx(AppContext2.getApplication(), 24);
    public final static int AVATAR_SPACING = DensityUtil.dpToPx(AppContext2.getApplication(), 3);


    public final static int ICON_SPACING = DensityUtil.dpToPx(AppContext2.getApplication(), 8);
    public final static int AVATAR_GAP = DensityUtil.dpToPx(AppContext2.getApplication(), 4);
    public final static int TEXT_PADDING = DensityUtil.dpToPx(AppContext2.getApplication(), 5);



    /**
     * Returns the renderer to use for this data; GameShoutBubbleStuffer returns null when the data
     * lacks what it needs.
     */
    public abstract BaseBubbleStuffer createStuffer(StuffData data);

    @Override
    public void draw(StuffData data, Canvas canvas, float x, float y) {
        super.draw(data, canvas, x, y);
    }

    @Override
    public void drawText(StuffData data, String text, Canvas canvas, float x, float y, Paint paint) {
        super.drawText(data, text, canvas, x, y, paint);
    }

    @Override
    public void drawTextStyled(StuffData data, String text, Canvas canvas, float x, float y, TextPaint paint, boolean decor) {
        super.drawTextStyled(data, text, canvas, x, y, paint, decor);
    }

    /**
     * Reserves ICON_MARGIN + ICON_SPACING (20dp + 8dp = 28dp in pixels) only when the extra holds
     * KEY_ICON_BEFORE; otherwise it reserves nothing.
     */
    public int measureIconOffset(StuffData data) {
        if (hasKey(data, KEY_ICON_BEFORE)) {
            return ICON_MARGIN + ICON_SPACING;
        }
        return 0;
    }

    public boolean hasKey(StuffData data, String key) {
        // instanceof is false for null, so a missing or non-JSON extra returns false instead of
        // throwing.
        if (data.extra instanceof JSONObject) {
            return ((JSONObject) data.extra).has(key);
        }
        return false;
    }
}
