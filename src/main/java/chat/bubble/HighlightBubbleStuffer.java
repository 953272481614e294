/*
 * Draws a chat bubble that can show a leading icon, an avatar and styled text, plus a frame on the
 * entry whose index matches highlightIndex. measure widens and heightens the bubble for whichever
 * of KEY_ICON_BEFORE and KEY_AVATAR_URL the extra holds. draw places the icon and then the avatar
 * left to right, and drawTextStyled moves the text past both. createStuffer always returns the
 * same instance, so one highlightIndex applies to every bubble drawn through it.
 */
package chat.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import stuff.StuffData;

import org.json.JSONObject;

public class HighlightBubbleStuffer extends BaseBubbleStuffer {

    private final static String logTag = "BackgroundDefaultTextCa";

    /**
     * Index that gets the frame; entries whose index equals defaultIndex (0) are never framed,
     * even if highlightIndex is 0.
     */
    public int highlightIndex;
    private static final int defaultIndex = 0;

    private static final int avatarSize = DensityUtil.dpToPx(AppContext2.getApplication(), 25F);


    /**
     * Used for both the frame strokes and the bitmaps, so bitmaps drawn after a highlighted entry
     * use the stroke's last colour and flags.
     */
    public final Paint strokePaint = new Paint();

    private int shadowColor = ResHelper.getColor2(R.color.black);
    private int shadowRadius = DensityUtil.dpToPx(AppContext2.getApplication(), 1F);

    public HighlightBubbleStuffer(int highlightIndex) {

        this.highlightIndex = highlightIndex;
    }


    @Override
    public void measure(StuffData stuff, TextPaint paint, boolean first) {
        super.measure(stuff, paint, first);
        // Order of additions: an icon adds 28dp, an avatar adds 24 + 3 = 27dp, and TEXT_PADDING
        // always adds 5dp. With both keys the width grows by 60dp.
        stuff.width += measureIconOffset(stuff);
        if (hasKey(stuff, KEY_AVATAR_URL)) {
            // Only grows the height: a text height below 30dp becomes 30dp, and a taller one is
            // kept.
            stuff.height = Math.max(stuff.height, BUBBLE_HEIGHT);
            stuff.width += AVATAR_SIZE + AVATAR_SPACING;
        }
        stuff.width += TEXT_PADDING; // 添加额外的文本填充
    }

    @Override
    public void draw(StuffData data, Canvas canvas, float x, float y) {
        // The frame is two 3dp-radius strokes. The dark one is shifted down by one dp-derived unit
        // and the white one is shifted up by the same, so the dark edge shows under the white. For
        // example, with space 3px the dark rect's top is at y+4 and the white rect's bottom at
        // y+height-4.
        if (data.index != defaultIndex && data.index == highlightIndex) {
            int space = DensityUtil.dpToPx(AppContext2.getApplication(), 1.0f);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(space);
            strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.parseColor("#7F000000"));
            RectF rectF = new RectF(x + space, y + 0 + 1f + space, x + data.width - 1f, y + data.height - 0f - 1f);
            canvas.drawRoundRect(rectF, DensityUtil.dpToPx(AppContext2.getApplication(), 3), DensityUtil.dpToPx(AppContext2.getApplication(), 3), strokePaint);

            strokePaint.setColor(ResHelper.getColor2(R.color.white));
            RectF rectF1 = new RectF(x + space, y + 0 + 1f, x + data.width - 1f, y + data.height - 0f - 1f - space);
            canvas.drawRoundRect(rectF1, DensityUtil.dpToPx(AppContext2.getApplication(), 3), DensityUtil.dpToPx(AppContext2.getApplication(), 3), strokePaint);

        }

        JSONObject jsonObj = null;
        // instanceof keeps a null or non-JSON extra from throwing; such data gets only the frame.
        if (data.extra instanceof JSONObject) {
            jsonObj = (JSONObject) data.extra;
        }

        if (jsonObj == null) {
            return;
        }
        //绘制头部icon
        if (hasKey(data, KEY_ICON_BEFORE)) {
            // 头部Icon
            try {
                Bitmap icon = (Bitmap) jsonObj.get(KEY_ICON_BEFORE);
                // The icon is centred vertically, starts ICON_SPACING in and is ICON_MARGIN wide.
                float top = y + 0 + (data.height - ICON_SIZE) / 2f;
                float left = x + ICON_SPACING;
                RectF sRectF = new RectF(left, top, ICON_MARGIN + left, ICON_SIZE + top);
                // 头像紧跟在icon之后
                x = sRectF.right;
                Logger.debug(logTag, "头部图片:" + sRectF.left + " " + sRectF.top + " " + sRectF.right + " " + sRectF.bottom);
                canvas.drawBitmap(icon, null, sRectF, strokePaint);
            } catch (Exception e) {
                Logger.warn(logTag, "parse tag jsonData error");
            }

        }

        if (hasKey(data, KEY_AVATAR_URL)) {
            // 头像绘制
            try {
                Bitmap icon = (Bitmap) jsonObj.get(KEY_AVATAR_URL);
                // Centres the avatar vertically. For example, a 30dp height with a 24dp avatar
                // puts it 3dp down. It is placed AVATAR_SPACING after the icon's right edge, or
                // after the bubble's left if there is no icon.
                y += 0 + (data.height - AVATAR_SIZE) / 2f;
                x += AVATAR_SPACING;
                RectF sRectF = new RectF(x, y, x + AVATAR_SIZE, y + AVATAR_SIZE);
                Logger.debug(logTag, "avatar:" + sRectF.left + " " + sRectF.top + " " + sRectF.right + " " + sRectF.bottom);
                // Failures such as a missing key or a non-Bitmap value are only logged.
                canvas.drawBitmap(icon, null, sRectF, strokePaint);
            } catch (Exception e) {
                Logger.warn(logTag, "parse tag jsonData error");
            }
        }
    }

    @Override
    public void drawTextStyled(StuffData data, String text, Canvas canvas, float x, float y, TextPaint paint, boolean showDecor) {
        //避免文字和icon在同一位置
        JSONObject extraObj = (JSONObject) data.extra;
        if (extraObj != null) {
            int alpha = extraObj.optInt("alpha", 255);
            paint.setAlpha(alpha);

            // 计算文本垂直居中的位置
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centred in the bubble and raised by a third of TEXT_PADDING. For example, height
            // 90px, font 45px and padding 15px give 22.5 - 5 = 17.5px. This shift is applied only
            // when an avatar is present.
            float textMarginY = (data.height - (fm.bottom - fm.top)) / 2f - TEXT_PADDING / 3F;

            if (hasKey(data, KEY_ICON_BEFORE)) {
                x += ICON_MARGIN + ICON_SPACING;
            }

            if (hasKey(data, KEY_AVATAR_URL)) {
                // Text follows the avatar with an extra AVATAR_GAP: 24 + 3 + 4 = 31dp.
                x += AVATAR_SIZE + AVATAR_SPACING + AVATAR_GAP;
                y += textMarginY;
            }
        }

        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(1f, 0, 0, shadowColor);
        super.drawTextStyled(data, text, canvas, x, y, paint, showDecor);
    }

    @Override
    public BaseBubbleStuffer createStuffer(StuffData data) {
        // No filtering: every data item is handled by this shared instance.
        return this;
    }
}
