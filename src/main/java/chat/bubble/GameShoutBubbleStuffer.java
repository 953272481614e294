/*
 * Draws a shout-style chat bubble with a portrait at the left, text beside it and a picture
 * anchored at the bottom-right corner. The extra JSONObject is expected to hold Bitmaps under
 * KEY_PORTRAIT_URL and KEY_PIC_URL. measure and createStuffer both act only when both keys are
 * present. measure fixes the height and widens the text width, and draw then uses that width and
 * height to lay out the background and images. drawText and drawTextStyled shift the text right
 * past the portrait and centre it vertically in the measured height.
 */
package chat.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;

import com.netease.cc.R;
import com.netease.cc.common.model.BubbleConfigModel;

import app.log4.Logger2;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import stuff.StuffData;

import org.json.JSONObject;

public class GameShoutBubbleStuffer extends BaseBubbleStuffer {

    public static final String KEY_PORTRAIT_URL = "portrait_url";
    public static final String KEY_PIC_URL = "pic_url";


    /**
     * One paint reused for the background fill and both bitmaps, so its colour and alpha carry
     * over between draw calls.
     */
    public final Paint bubblePaint = new Paint();

    // 麦序头像
    private static final int PORTRAIT_MARGIN = DensityUtil.dpToPx(AppContext2.getApplication(), 3);
    private static final int PORTRAIT_SIZE = DensityUtil.dpToPx(AppContext2.getApplication(), 24);

    // 喊话图片
    private static final int PIC_SIZE = DensityUtil.dpToPx(AppContext2.getApplication(), 20);

    private static final int CORNER_RADIUS = DensityUtil.dpToPx(AppContext2.getApplication(), 25);

    //图片右边距、留空区域宽
    private static final int PADDING = DensityUtil.dpToPx(AppContext2.getApplication(), 8);

    //文字左移，避免与麦序头像贴合太紧
    private static final int TEXT_OFFSET = DensityUtil.dpToPx(AppContext2.getApplication(), 15);

    //气泡高度(单位像素)
    private static final int BUBBLE_HEIGHT2 = DensityUtil.dpToPx(AppContext2.getApplication(), 30);

    /**
     * Resolved once per instance and used as the text shadow colour in drawTextStyled.
     */
    private int shadowColor = ResHelper.getColor2(R.color.black);

    @Override
    public void measure(StuffData data, TextPaint paint, boolean first) {
        // The parent's text measurement comes first; the widths below are added on top of it.
        super.measure(data, paint, first);
        JSONObject jsonObj = (JSONObject) data.extra;
        if (jsonObj == null) {
            return;
        }

        if (jsonObj.has(KEY_PORTRAIT_URL) && jsonObj.has(KEY_PIC_URL)) {
            // With both images, the height is forced to 30dp and the width grows by 24 + 20 + 3 +
            // 8 + 15 = 70dp beyond the text width.
            data.height = BUBBLE_HEIGHT2;
            // 麦序头像宽度
            data.width += PORTRAIT_SIZE;
            // 喊话图片宽度
            data.width += PIC_SIZE;
            // 留空区域、图片右边距、及文字左移补偿值
            data.width += PORTRAIT_MARGIN + PADDING + TEXT_OFFSET;
        }

    }

    @Override
    public void draw(StuffData data, Canvas canvas, float x, float y) {
        JSONObject jsonObj = (JSONObject) data.extra;

        // 绘制背景
        int roundRadius = CORNER_RADIUS;
        // The fill colour is set on bubblePaint here, but draw itself never checks extra for null;
        // a null extra only surfaces in the guarded bitmap steps below.
        bubblePaint.setColor(StringUtils.parseColor("#1AEDDDDA", ResHelper.getColor2(R.color.color_50p_000000)));
        // The background stops half a picture short of the full width. The picture spans the last
        // PIC_SIZE of the width, so for example with PIC_SIZE 60px its right half, 30px, overhangs
        // the bubble.
        float right = data.width + x - PIC_SIZE / 2f;
        float bottom = data.height + y;
        // mutate() gives this drawable its own state, so the colour, corner and stroke set below
        // do not leak into other users of the same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_game_room_chat_bubble_simple).mutate();
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(AppContext2.getApplication(), 50));
        gradientDrawable.setColor(StringUtils.parseColor("#1AEDDDDA", ResHelper.getColor2(R.color.color_50p_000000)));
        gradientDrawable.setStroke(BubbleConfigModel.BUBBLE_STROKE_WIDTH, StringUtils.parseColor("#33EDDDDA", ResHelper.getColor2(R.color.color_50p_000000)));
        gradientDrawable.setBounds((int) x, (int) y, (int) right, (int) bottom);
        gradientDrawable.draw(canvas);
        RectF rectF1 = new RectF(x, y, right, bottom);
        // The same rectangle is filled again with bubblePaint, using the CORNER_RADIUS corners.
        canvas.drawRoundRect(rectF1, roundRadius, roundRadius, bubblePaint);
        // Restores full alpha so the bitmaps drawn with this paint are not faded by the fill
        // colour's alpha.
        bubblePaint.setAlpha(255);

        //绘制麦序头像
        try {
            // Any failure here, such as a null extra, a missing key or a value that is not a
            // Bitmap, is caught and only logged, so the background still shows.
            Bitmap icon = (Bitmap) jsonObj.get(KEY_PORTRAIT_URL);
            RectF sRectF = new RectF(x + PORTRAIT_MARGIN, y + PORTRAIT_MARGIN, x + PORTRAIT_MARGIN + PORTRAIT_SIZE, y + PORTRAIT_MARGIN + PORTRAIT_SIZE);
            canvas.drawBitmap(icon, null, sRectF, bubblePaint);

        } catch (Exception e) {
            Logger2.error("GameBunShoutBubbleStuffer", "parse tag jsonData error");
        }

        //绘制喊话图片
        try {
            Bitmap icon = (Bitmap) jsonObj.get(KEY_PIC_URL);
            // The picture sits flush with the right and bottom edges of the measured area, below
            // the text line.
            float left = x + data.width - PIC_SIZE;
            RectF sRectF = new RectF(left, bottom - PIC_SIZE, PIC_SIZE + left, bottom);
            canvas.drawBitmap(icon, null, sRectF, bubblePaint);

        } catch (Exception e) {
            Logger2.error("GameBunShoutBubbleStuffer", "parse tag jsonData error");
        }
    }

    @Override
    public void drawText(StuffData data, String text, Canvas canvas, float x, float y, Paint paint) {
        JSONObject extraObj = (JSONObject) data.extra;
        if (extraObj != null) {
            if (extraObj.has(KEY_PORTRAIT_URL)) {
                // 计算文本垂直居中的位置
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Leftover height split evenly. For example, a height of 90px with a font height
                // of 50px gives a 20px downward shift.
                float textMarginY = (data.height - (fm.bottom - fm.top)) / 2f;

                // 头像偏移
                x += (PORTRAIT_SIZE + PORTRAIT_MARGIN + PADDING);
                // Text starts after the portrait plus margins: 24 + 3 + 8 = 35dp from the bubble's
                // left.
                y += textMarginY;
            }
        }
        super.drawText(data, text, canvas, x, y, paint);
    }

    @Override
    public void drawTextStyled(StuffData data, String text, Canvas canvas, float x, float y, TextPaint paint, boolean showDecor) {
        //避免文字和icon在同一位置
        JSONObject extraObj = (JSONObject) data.extra;
        if (extraObj != null) {
            // An optional "alpha" entry fades the text; it defaults to opaque. It applies whenever
            // extra exists, even without a portrait.
            int alpha = extraObj.optInt("alpha", 255);

            // 计算文本垂直居中的位置
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textMarginY = (data.height - (fm.bottom - fm.top)) / 2f;

            paint.setAlpha(alpha);

            if (extraObj.has(KEY_PORTRAIT_URL)) {
                // 头像偏移
                x += (PORTRAIT_SIZE + PORTRAIT_MARGIN + PADDING);
                y += textMarginY;
            }
        }

        // These settings are written onto the caller's paint and remain on it after the call.
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(1f, 0, 0, shadowColor);

        super.drawTextStyled(data, text, canvas, x, y, paint, showDecor);
    }


    @Override
    public BaseBubbleStuffer createStuffer(StuffData data) {
        JSONObject jsonObj = (JSONObject) data.extra;
        if (jsonObj == null) {
            return null;
        }

        // Accepts the data only under the same two-key condition that measure uses to add width;
        // otherwise it returns null.
        if (jsonObj.has(KEY_PORTRAIT_URL) && jsonObj.has(KEY_PIC_URL)) {
            return this;
        }
        return null;
    }
}
