/*
 * Draws one step of the dating newbie guide on top of BaseNewGuideView. Each step has a mask (with
 * holes around anchors for steps 2 to 4), a bottom-aligned button, and step-specific pictures
 * placed relative to the anchor. The step is fixed at construction. onButtonClick fires the
 * controller's ResultCallback with that step, and STEP_4 also hides itself. STEP_3 takes several
 * anchors through setAnchorViews, which must be called before it draws, because the loop reads the
 * map. Button size, colours and corner radii come from the overridden getters.
 */
package com.netease.cc.solnenia.controller.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.view.BaseNewGuideView;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import java.util.Map;

import lottie.ResultCallback;

public class SolneNiaDatingNewbieGuideView extends BaseNewGuideView {

    /**
     * Order of the controller's chain. STEP_4 also gets a larger corner radius and closes itself
     * on a button press.
     */
    public enum Type {
        STEP_1,
        STEP_2,
        STEP_3,
        STEP_4
    }

    private final Type stepType;
    private ResultCallback<Type> callback;
    /**
     * Used only by STEP_3. It maps each highlighted view to the Rect that drawMaskWithHoles
     * receives for it.
     */
    private Map<View, Rect> anchorViews;

    public SolneNiaDatingNewbieGuideView(Context context, Type type) {
        super(context);
        setHasStatusBar(false);
        stepType = type;
    }

    public void setAnchorViews(@NonNull Map<View, Rect> views) {
        anchorViews = views;
        // Stores the map before showOnAnchorWithText is called, with no text, because drawing
        // STEP_3 reads the map.
        showOnAnchorWithText(null, this);
    }

    @Override
    public int getButtonHeight() {
        return dpToPx(34);
    }

    @Override
    public int getButtonRoundRadius() {
        // The radius equals the full 34 dp height, which is at least half of it, so the button
        // ends come out fully rounded.
        return dpToPx(34);
    }

    @Override
    public int getButtonWidth() {
        return dpToPx(200);
    }

    @Override
    public int getRoundRadius() {
        // 30 dp for step 4's hole around the follow button, 12 dp for the other steps.
        return dpToPx(stepType == Type.STEP_4 ? 30 : 12);
    }

    public void setCallback(ResultCallback<Type> callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick() {
        if (callback != null) {
            callback.onResult(stepType);
        }
        if (stepType == Type.STEP_4) {
            hide(true);
        }
    }

    @Override
    public void onSimpleButtonClick() {
        hide(true);
    }

    @Override
    public int getButtonBackgroundColor() {
        // Opaque blue as ARGB. The pressed and border colours reuse it, so pressing shows no
        // colour change.
        return 0xFF0069FF;
    }

    @Override
    public int getButtonBackgroundPressedColor() {
        return getButtonBackgroundColor();
    }

    @Override
    public int getButtonBorderColor() {
        return getButtonBackgroundColor();
    }

    @Override
    public int getStrokeColor() {
        // With a transparent stroke of zero width, no outline is drawn around the holes.
        return Color.TRANSPARENT;
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public void drawContent(Canvas canvas) {
        switch (stepType) {
            case STEP_1:
                drawMask(canvas);
                drawButton(canvas, "下一步", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, 0, dpToPx(80));

                Bitmap bitmap1 = ResHelper.getBitmap2(R.drawable.audio_hall_dating_newbie_guide_1);
                if (bitmap1 != null) {
                    // The picture fills the screen's shorter side minus 75 dp, and its height is
                    // scaled to keep the aspect ratio. Example: a 1080 px side at 3x density gives
                    // 1080-225=855 px wide; a 600x300 bitmap then gets 855*300/600=427 px. The
                    // multiplication comes before the division, so integer truncation happens only
                    // once.
                    int width = ResHelper.getScreenSmallerSide() - dpToPx(75);
                    int height = bitmap1.getHeight() * width / bitmap1.getWidth();
                    drawBitmapAligned(canvas, bitmap1, width, height, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, 0, dpToPx(230));
                }
                break;
            case STEP_2:
                drawMaskWithHole(canvas, dpToPx(-9), dpToPx(-4), dpToPx(8), dpToPx(3));
                drawButton(canvas, "下一步", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, 0, dpToPx(80));

                Bitmap bitmap2 = ResHelper.getBitmap2(R.drawable.audio_hall_dating_newbie_guide_2);
                if (bitmap2 != null) {
                    RectF rectF = getAnchorViewRectF();
                    // Reduces to (left+right)/2, the anchor's horizontal centre. Example: left 100
                    // and right 300 give 100+150-50=200.
                    float x = rectF.left + rectF.right / 2.0f - rectF.left / 2.0f;
                    float y = rectF.bottom - dpToPx(5);
                    drawBitmapAligned(canvas, bitmap2, dpToPx(254), dpToPx(56), Gravity.START, Gravity.TOP, x, y);
                }
                break;
            case STEP_3:
                drawMaskWithHoles(canvas, anchorViews);
                String text;
                // The label matches the controller: in a followed room step 3 is the last step, so
                // it reads as a closing label.
                if (SolneNiaDataManager.INSTANCE.isFollowRoom()) {
                    text = "我知道了";
                } else {
                    text = "下一步";
                }
                drawButton(canvas, text, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, 0, dpToPx(80));

                int width = dpToPx(30);
                int height = dpToPx(188);
                // Null keys are skipped. Only seat views get the connector picture; the announce
                // view gets just its hole.
                for (View view : anchorViews.keySet()) {
                    if (view == null) {
                        continue;
                    }
                    int offset = 0;
                    if (view instanceof BaseSolneNiaSeatView) {
                        Rect rect = new Rect();
                        // Global coordinates are shifted up by the status bar height only when
                        // hasStatusBar is set, so they match this view's drawing space.
                        view.getGlobalVisibleRect(rect);
                        if (hasStatusBar) {
                            offset = DensityUtil.getStatusBarHeight(getContext());
                        }
                        rect.top -= offset;
                        rect.bottom -= offset;

                        Bitmap bitmap3_1 = ResHelper.getBitmap2(R.drawable.audio_hall_dating_newbie_guide_3_2);
                        if (bitmap3_1 != null) {
                            // The connector's height is the screen's longer side minus the seat's
                            // bottom minus the 188 dp picture height. It is drawn from the seat's
                            // horizontal centre. Example: 2400 px screen, seat bottom 1200, 188 dp
                            // = 564 px at 3x gives 2400-1200-564=636 px.
                            drawBitmapAligned(canvas, bitmap3_1, bitmap3_1.getWidth(),
                                    ResHelper.getScreenLargerSide() - rect.bottom - height, Gravity.START,
                                    Gravity.BOTTOM, rect.left + rect.width() / 2.0f, height);

                        }
                    }
                }
                Bitmap bitmap3 = ResHelper.getBitmap2(R.drawable.audio_hall_dating_newbie_guide_3_1);
                if (bitmap3 != null) {
                    // A 229 x 188 dp picture aligned to the end edge with a 20 dp offset and to
                    // the bottom.
                    float x = dpToPx(20);
                    drawBitmapAligned(canvas, bitmap3, dpToPx(229),
                            height, Gravity.END, Gravity.BOTTOM, x, 0);
                }
                break;
            case STEP_4:
                drawMaskWithHole(canvas, dpToPx(-7), dpToPx(-7), dpToPx(7), dpToPx(7));
                drawButton(canvas, "我知道了", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, 0, dpToPx(80));

                Bitmap bitmap4 = ResHelper.getBitmap2(R.drawable.audio_hall_dating_newbie_guide_4);
                if (bitmap4 != null) {
                    RectF rectF = getAnchorViewRectF();
                    // The picture starts at the anchor's right edge, level with its top.
                    float x = rectF.right;
                    float y = rectF.top - dpToPx(0);
                    drawBitmapAligned(canvas, bitmap4, dpToPx(170.5f), dpToPx(38.5f), Gravity.START, Gravity.TOP, x, y);
                }
                break;
        }
    }
}
