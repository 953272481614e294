/*
 * Draws a full-screen guide overlay: a translucent mask with rounded, dash-outlined holes over
 * anchor views, plus buttons, text, bitmaps and line segments that a subclass places from
 * drawContent. showOnAnchorWithText keeps the anchor in a weak reference and makes the view
 * visible. Each onDraw then reads the anchor's global visible rect, shifts it up by the status bar
 * height when hasStatusBar is set, and copies it into anchorRect before handing the canvas to
 * drawContent. Every drawing helper shares one Paint and sets the style and color it needs before
 * drawing. onTouch hit-tests the rects that the button, simple-button and hole helpers last
 * computed, so touch areas follow what was drawn in the previous frame.
 */
package com.netease.cc.activity.channel.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

import ui.immersion.ImmersionHelper;

import app.log4.Logger2;

/**
 * 新手引导基类
 */

public abstract class BaseNewGuideView extends View implements View.OnTouchListener {
	/**
	 * Colors are ARGB ints; for example 0x4CFFFFFF is white with alpha 0x4C (76/255, about 30%
	 * opaque). Sizes are in dp or sp, and the getters below convert them to pixels through dpToPx
	 * and spToPx.
	 */
	public static final int BUTTON_BACKGROUND_COLOR = 0x4CFFFFFF;
	/**
	 * An alpha of zero makes the fill fully transparent, so a pressed button keeps only its border
	 * and text.
	 */
	public static final int BUTTON_BACKGROUND_PRESSED_COLOR = 0;
	public static final int BUTTON_BORDER_COLOR = 0xFFFFFFFF;
	public static final int BUTTON_HEIGHT_DP = 32;
	public static final int BUTTON_ROUND_RADIUS_DP = 16;
	public static final int BUTTON_TEXT_COLOR = Color.WHITE;
	public static final int BUTTON_TEXT_SIZE_SP = 14;
	public static final int BUTTON_WIDTH_DP = 100;
	public static final int MASK_COLOR = 0xB2000000;
	public static final int POINT_RADIUS_DP = 3;
	public static final int ROUND_RADIUS_DP = 4;
	public static final int SIMPLE_BUTTON_HEIGHT_DP = 32;
	public static final int SIMPLE_BUTTON_TEXT_COLOR = Color.WHITE;
	public static final int SIMPLE_BUTTON_TEXT_SIZE_SP = 12;
	public static final int SIMPLE_BUTTON_WIDTH_DP = 100;
	public static final int STROKE_WIDTH_DP = 1;
	public static final int TEXT_COLOR = Color.WHITE;

	public static final int TEXT_SIZE_SP = 14;
	public static final int BUTTON_BORDER_WIDTH_DP = 1;
	private static final String TAG = "BaseNewGuideView";
	/** 锚点文本 */
	private String anchorText;
	/** 锚点View */
	private WeakReference<View> anchorRef;
	/** 锚点区域 */
	private RectF anchorRect;
	/** 锚点View可见区域 */
	private Rect visibleRect;
	/** 绘制蒙层区域路径 */
	private Path maskPath;
	/** 画笔 */
	private Paint paint;
	/** 按钮坐标区域 */
	private RectF buttonRect;
	/** 虚线样式 */
	private DashPathEffect dashEffect;

	/** 是否按下状态 */
	private boolean pressed = false;

	/**
	 * Set by drawSimpleButton and null until its first call; onTouch uses it as the simple
	 * button's hit area.
	 */
	private RectF simpleButtonRect;

	/**
	 * When true, the status bar height is subtracted from the top and bottom of every rect read
	 * through getGlobalVisibleRect before that rect is used as a hole or a hit area.
	 */
	public boolean hasStatusBar = true;

	/**
	 * Both constructors must run init, which creates the Paint, rects and Path that every drawing
	 * method dereferences.
	 */
	public BaseNewGuideView(Context context) {
		super(context);
		init();
	}

	public BaseNewGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * These style getters are public and non-final, so a subclass can override them; the helpers
	 * call them on every draw. init reads getDashPathEffect, getStrokeWidth and isButtonTextBold
	 * once, from inside the super constructor, so overrides of those three run before the
	 * subclass's own fields are assigned.
	 */
	@ColorInt
	public int getButtonBackgroundColor() {
		return BUTTON_BACKGROUND_COLOR;
	}

	@ColorInt
	public int getButtonBackgroundPressedColor() {
		return BUTTON_BACKGROUND_PRESSED_COLOR;
	}

	@ColorInt
	public int getButtonBorderColor() {
		return BUTTON_BORDER_COLOR;
	}

	public int getButtonHeight() {
		return dpToPx(BUTTON_HEIGHT_DP);
	}

	public int getButtonRoundRadius() {
		return dpToPx(BUTTON_ROUND_RADIUS_DP);
	}

	@ColorInt
	public int getButtonTextColor() {
		return BUTTON_TEXT_COLOR;
	}

	public int getButtonTextSize() {
		return spToPx(BUTTON_TEXT_SIZE_SP);
	}

	public int getButtonWidth() {
		return dpToPx(BUTTON_WIDTH_DP);
	}

	/**
	 * Dash pattern of 3dp on, 2dp off, repeated; at a density of 2 this gives {6, 4, 6, 4}.
	 */
	public float[] getDashPathEffect() {
		return new float[] { dpToPx(3), dpToPx(2), dpToPx(3), dpToPx(2) };
	}

	public int getMaskColor() {
		return MASK_COLOR;
	}

	public int getPointRadius() {
		return dpToPx(POINT_RADIUS_DP);
	}

	public int getRoundRadius() {
		return dpToPx(ROUND_RADIUS_DP);
	}

	public int getSimpleButtonHeight() {
		return dpToPx(SIMPLE_BUTTON_HEIGHT_DP);
	}

	public int getSimpleButtonTextSize() {
		return spToPx(SIMPLE_BUTTON_TEXT_SIZE_SP);
	}

	@ColorInt
	public int getSimpleButtonTextColor() {
		return SIMPLE_BUTTON_TEXT_COLOR;
	}

	public int getSimpleButtonWidth() {
		return dpToPx(SIMPLE_BUTTON_WIDTH_DP);
	}

	public int getStrokeColor() {
		return Color.WHITE;
	}

	public int getStrokeWidth() {
		return dpToPx(STROKE_WIDTH_DP);
	}

	public int getTextColor() {
		return TEXT_COLOR;
	}

	public int getTextSize() {
		return spToPx(TEXT_SIZE_SP);
	}

	/**
	 * 是否显示加粗的文本
	 */
	public boolean isButtonTextBold() {
		return false;
	}

	/**
	 * Draws the whole bitmap at its natural pixel size, placed by gravity like drawBitmapRegion.
	 */
	public void drawBitmapAt(Canvas canvas, Bitmap bitmap, int x, int y, float lp, float tp) {
		drawBitmapAligned(canvas, bitmap, bitmap.getWidth(), bitmap.getHeight(), x, y, lp, tp);
	}

	/**
	 * Scales the whole bitmap into width by height pixels.
	 */
	public void drawBitmapAligned(Canvas canvas, Bitmap bitmap, int width, int height, int x, int y, float lp, float tp) {
		drawBitmapRegion(canvas, bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), width, height, x, y, lp,
				tp);
	}

	/**
	 * 绘制按钮
	 * 
	 * @param canvas
	 * @param text
	 */
	public void drawButton(Canvas canvas, String text, int x, int y, float lp, float tp) {
		// x and y are Gravity constants, not coordinates; lp and tp are pixel offsets from the
		// chosen screen edge or from the centered position. The computed rect is kept in
		// buttonRect so onTouch can hit-test it.
		if (canvas == null || StringUtils.isEmpty(text)) {
			return;
		}

		if (buttonRect == null) {
			buttonRect = new RectF();
		}
		int screenWidth = ResHelper.getScreenWidth();
		int screenHeight = ResHelper.getScreenHeight();

		int buttonWidth = this.getButtonWidth();
		int buttonHeight = this.getButtonHeight();

		// Only LEFT, RIGHT and CENTER_HORIZONTAL are matched; any other value, START and END
		// included, is placed as LEFT. Example: screen width 1080, button 300px, lp 40 with RIGHT
		// gives right 1040 and left 740. With CENTER_HORIZONTAL, integer division gives (1080 -
		// 300) / 2 = 390, and lp is added to that.
		switch (x) {
		case Gravity.LEFT:
			buttonRect.left = lp;
			buttonRect.right = lp + buttonWidth;
			break;
		case Gravity.RIGHT:
			buttonRect.right = screenWidth - lp;
			buttonRect.left = buttonRect.right - buttonWidth;
			break;
		case Gravity.CENTER_HORIZONTAL:
			buttonRect.left = (screenWidth - buttonWidth) / 2 + lp;
			buttonRect.right = buttonRect.left + buttonWidth;
			break;
		default:
			buttonRect.left = lp;
			buttonRect.right = lp + buttonWidth;
			break;
		}

		// BOTTOM measures tp up from the screen bottom: with screen height 1920, tp 100 and a 96px
		// button, bottom is 1820 and top is 1724.
		switch (y) {
		case Gravity.TOP:
			buttonRect.top = tp;
			buttonRect.bottom = tp + buttonHeight;
			break;
		case Gravity.CENTER_VERTICAL:
			buttonRect.top = (screenHeight - buttonHeight) / 2 + tp;
			buttonRect.bottom = buttonRect.top + buttonHeight;
			break;
		case Gravity.BOTTOM:
			buttonRect.bottom = screenHeight - tp;
			buttonRect.top = buttonRect.bottom - buttonHeight;
			break;
		default:
			buttonRect.top = tp;
			buttonRect.bottom = tp + buttonHeight;
			break;
		}

		drawRoundButton(canvas, text, buttonRect);
	}

	/**
	 * 绘制按钮文字
	 * 
	 * @param canvas
	 * @param text
	 * @param alignRect
	 */
	public void drawCenteredText(Canvas canvas, String text, RectF alignRect) {
		// Uses the simple-button text size and color rather than getTextSize. Only text is drawn;
		// there is no background or border.
		int buttonTextSize = this.getSimpleButtonTextSize();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(buttonTextSize);
		paint.setColor(this.getSimpleButtonTextColor());
		float textLength = paint.measureText(text);
		// 居中显示
		float textX = alignRect.left + (alignRect.width() - textLength) / 2;
		// The baseline sits (height - textSize) / 2 above the bottom, treating the text size as
		// glyph height. Example: a 96px rect with 36px text puts the baseline 30px above the
		// bottom.
		float textY = alignRect.bottom - (alignRect.height() - buttonTextSize) / 2;
		canvas.drawText(text, textX, textY, paint);
	}

	/**
	 * anchorText is null after showOnAnchor, and then drawText returns without drawing.
	 */
	public void drawAnchorText(Canvas canvas, float textX, float textY) {
		drawText(canvas, anchorText, textX, textY);
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas
	 * @param text
	 * @param textX
	 * @param textY
	 */
	public void drawText(Canvas canvas, String text, float textX, float textY) {
		// textX and textY are the start and baseline of the text, as Canvas.drawText expects.
		if (canvas == null || !StringUtils.isNotEmpty(text)) {
			return;
		}
		paint.setTextSize(this.getTextSize());
		paint.setColor(this.getTextColor());
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, textX, textY, paint);
	}

	/**
	 * Scales the src region of the bitmap into a width by height box placed by gravity. Unlike
	 * drawButton, START and END are matched here, and centering uses float division.
	 */
	public void drawBitmapRegion(Canvas canvas, Bitmap bitmap, Rect src, int width, int height, int x, int y, float lp,
			float tp) {
		if (canvas == null || bitmap == null) {
			return;
		}

		RectF dest = new RectF();
		int screenWidth = ResHelper.getScreenWidth();
		int screenHeight = ResHelper.getScreenHeight();

		switch (x) {
		case Gravity.LEFT:
		case Gravity.START:
			dest.left = lp;
			dest.right = lp + width;
			break;
		case Gravity.RIGHT:
		case Gravity.END:
			dest.right = screenWidth - lp;
			dest.left = dest.right - width;
			break;
		case Gravity.CENTER_HORIZONTAL:
			dest.left = ((screenWidth - width) / 2.0f) + lp;
			dest.right = dest.left + width;
			break;
		default:
			dest.left = lp;
			dest.right = lp + width;
			break;
		}

		switch (y) {
		case Gravity.TOP:
			dest.top = tp;
			dest.bottom = tp + height;
			break;
		case Gravity.CENTER_VERTICAL:
			dest.top = (screenHeight - height) / 2.0f + tp;
			dest.bottom = dest.top + height;
			break;
		case Gravity.BOTTOM:
			dest.bottom = screenHeight - tp;
			dest.top = dest.bottom - height;
			break;
		default:
			dest.top = tp;
			dest.bottom = tp + height;
			break;
		}

		canvas.drawBitmap(bitmap, src, new RectF(dest.left, dest.top, dest.left + width, dest.top + height), paint);
	}

	/**
	 * 绘制带圆角的按钮
	 * 
	 * @param canvas
	 * @param text
	 * @param bounds
	 */
	public void drawRoundButton(Canvas canvas, String text, RectF bounds) {
		// Draws the fill, the border and then the text, in that order, so the text sits on top.
		// The border width is a fixed 1dp. The Paint is left in FILL style with the button text
		// size and the border stroke width.
		int buttonTextSize = getButtonTextSize();
		float buttonRoundRadius = getButtonRoundRadius();
		// 默认1dp
		float buttonBorderWidth = dpToPx(1);
		// pressed is set by onTouch on ACTION_DOWN, so the next draw after a press uses the
		// pressed color.
		int buttonBackgroundColor = pressed ? getButtonBackgroundPressedColor() : getButtonBackgroundColor();

		// 绘制按钮底色
		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(buttonBackgroundColor);

		canvas.drawRoundRect(bounds, buttonRoundRadius, buttonRoundRadius, paint);

		// 绘制按钮描边
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getButtonBorderColor());
		paint.setStrokeWidth(buttonBorderWidth);

		canvas.drawRoundRect(bounds, buttonRoundRadius, buttonRoundRadius, paint);

		// 绘制按钮文字
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(buttonTextSize);
		paint.setColor(getButtonTextColor());
		float textLength = paint.measureText(text);
		float textX = bounds.left + (bounds.width() - textLength) / 2;
		// The baseline is centered as in drawCenteredText, then raised by the border width.
		float textY = bounds.bottom - (bounds.height() - buttonTextSize) / 2 - buttonBorderWidth;
		canvas.drawText(text, textX, textY, paint);
	}

	/**
	 * 绘制折线及端点
	 * 
	 * @param canvas
	 * @param point
	 *            折线坐标（x1,y1,x2,y2,x2,y3,...）
	 * @param drawStartPoint
	 *            是否绘制首端点
	 * @param drawEndPoint
	 *            是否绘制尾端点
	 */
	public void drawPolylineEndpoints(Canvas canvas, float[] point, boolean drawStartPoint, boolean drawEndPoint) {
		// Needs at least four values and an even count. Canvas.drawLines takes each group of four
		// values as a separate segment, so a connected line needs its shared vertex repeated. The
		// color is whatever the previous helper left on the Paint.
		if (canvas == null || point == null || point.length < 4 || point.length % 2 != 0) {
			return;
		}

		float radius = getPointRadius();
		paint.setStyle(Paint.Style.FILL);

		// 绘制线段
		canvas.drawLines(point, paint);

		// Each dot is centered one radius above its point, so it rests on top of the point instead
		// of covering it.
		if (drawStartPoint) {
			// 绘制首端点
			canvas.drawCircle(point[0], point[1] - radius, radius, paint);
		}

		if (drawEndPoint) {
			// 绘制尾端点
			canvas.drawCircle(point[point.length - 2], point[point.length - 1] - radius, radius, paint);
		}
	}

	/**
	 * lp, tp, rp and bp are added to the matching edges of anchorRect, which is changed in place,
	 * then the hole is pulled in by the stroke width. Example: anchor (100,200,300,260), offsets
	 * (-8,-8,8,8) and stroke 3 give the hole (95,195,305,265) and the outline (92,192,308,268).
	 * The DIFFERENCE clip is not restored, so later drawing on this canvas also stays out of the
	 * hole. Calling this twice in one frame adds the offsets twice.
	 */
	public void drawMaskWithHole(Canvas canvas, float lp, float tp, float rp, float bp) {
		int strokeWidth = getStrokeWidth();
		float roundRadius = getRoundRadius();

		// 计算锚点区域
		anchorRect = this.offsetRect(anchorRect, lp + strokeWidth, tp + strokeWidth, rp - strokeWidth, bp - strokeWidth);

		// 绘制蒙层
		maskPath.reset();
		// Only the region outside the rounded hole is painted with the mask color.
		maskPath.addRoundRect(anchorRect, roundRadius, roundRadius, Path.Direction.CCW);
		canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
		canvas.drawColor(getMaskColor());

		// 绘制锚点区域边线
		anchorRect = this.offsetRect(anchorRect, -strokeWidth, -strokeWidth, strokeWidth, strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getStrokeColor());
		paint.setStrokeWidth(strokeWidth);
		paint.setPathEffect(dashEffect);
		canvas.drawRoundRect(anchorRect, roundRadius, roundRadius, paint);
		paint.setPathEffect(null);
	}

	/**
	 * Each entry maps a view to edge offsets used as in drawMaskWithHole, but each view's own
	 * visible rect replaces the anchor from onDraw. Null keys and null values are skipped. With an
	 * empty map the path stays empty, so the whole canvas is masked. Afterwards anchorRect holds
	 * the outline of the last hole in iteration order, and onTouch uses that rect for anchor hits.
	 */
	public void drawMaskWithHoles(Canvas canvas, @NonNull Map<View, Rect> holeMap) {
		int strokeWidth = getStrokeWidth();
		float roundRadius = getRoundRadius();

		// 计算锚点区域
		maskPath.reset();
		// The first pass collects every hole into one path so the canvas is clipped and filled
		// once; the second pass recomputes the same rects to draw the outlines.
		for (View holeView : holeMap.keySet()) {
			if (holeView == null) {
				continue;
			}

			Rect hole = holeMap.get(holeView);
			if (hole == null) {
				continue;
			}

			holeView.getGlobalVisibleRect(visibleRect);
			int top = hasStatusBar ? DensityUtil.getStatusBarHeight(getContext()) : 0;
			visibleRect.top -= top;
			visibleRect.bottom -= top;

			// Copies into the existing anchorRect in place; the return value is not needed because
			// init made anchorRect non-null.
			rectToRectF(anchorRect, visibleRect);

			offsetRect(anchorRect,
					hole.left + strokeWidth,
					hole.top + strokeWidth,
					hole.right - strokeWidth,
					hole.bottom - strokeWidth);

			maskPath.addRoundRect(anchorRect, roundRadius, roundRadius, Path.Direction.CCW);
		}

		// 绘制蒙层
		canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
		canvas.drawColor(getMaskColor());

		// 绘制锚点区域边线
		for (View holeView : holeMap.keySet()) {
			if (holeView == null) {
				continue;
			}

			Rect hole = holeMap.get(holeView);
			if (hole == null) {
				continue;
			}

			holeView.getGlobalVisibleRect(visibleRect);
			int top = hasStatusBar ? DensityUtil.getStatusBarHeight(getContext()) : 0;
			visibleRect.top -= top;
			visibleRect.bottom -= top;

			rectToRectF(anchorRect, visibleRect);

			offsetRect(anchorRect,
					hole.left + strokeWidth,
					hole.top + strokeWidth,
					hole.right - strokeWidth,
					hole.bottom - strokeWidth);

			anchorRect = this.offsetRect(anchorRect, -strokeWidth, -strokeWidth, strokeWidth, strokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(getStrokeColor());
			paint.setStrokeWidth(strokeWidth);
			paint.setPathEffect(dashEffect);
			canvas.drawRoundRect(anchorRect, roundRadius, roundRadius, paint);
			paint.setPathEffect(null);
		}
	}

	/**
	 * Places a text-only button by gravity, the same way drawButton does, and keeps its rect for
	 * onTouch. START is matched here, but END falls to the default left placement.
	 */
	public void drawSimpleButton(Canvas canvas, String text, int x, int y, float lp, float tp) {
		if (canvas == null || StringUtils.isEmpty(text)) {
			return;
		}

		if (simpleButtonRect == null) {
			simpleButtonRect = new RectF();
		}
		int screenWidth = ResHelper.getScreenWidth();
		int screenHeight = ResHelper.getScreenHeight();

		int buttonWidth = this.getSimpleButtonWidth();
		int buttonHeight = this.getSimpleButtonHeight();

		switch (x) {
		case Gravity.LEFT:
		case Gravity.START:
			simpleButtonRect.left = lp;
			simpleButtonRect.right = lp + buttonWidth;
			break;
		case Gravity.RIGHT:
			simpleButtonRect.right = screenWidth - lp;
			simpleButtonRect.left = simpleButtonRect.right - buttonWidth;
			break;
		case Gravity.CENTER_HORIZONTAL:
			simpleButtonRect.left = (screenWidth * 1f - buttonWidth) / 2 + lp;
			simpleButtonRect.right = simpleButtonRect.left + buttonWidth;
			break;
		default:
			simpleButtonRect.left = lp;
			simpleButtonRect.right = lp + buttonWidth;
			break;
		}

		switch (y) {
		case Gravity.TOP:
			simpleButtonRect.top = tp;
			simpleButtonRect.bottom = tp + buttonHeight;
			break;
		case Gravity.CENTER_VERTICAL:
			simpleButtonRect.top = (screenHeight * 1f - buttonHeight) / 2 + tp;
			simpleButtonRect.bottom = simpleButtonRect.top + buttonHeight;
			break;
		case Gravity.BOTTOM:
			simpleButtonRect.bottom = screenHeight - tp;
			simpleButtonRect.top = simpleButtonRect.bottom - buttonHeight;
			break;
		default:
			simpleButtonRect.top = tp;
			simpleButtonRect.bottom = tp + buttonHeight;
			break;
		}

		drawCenteredText(canvas, text, simpleButtonRect);
	}

	/**
	 * Fills the whole canvas with the mask color and leaves no hole.
	 */
	public void drawMask(Canvas canvas) {
		canvas.drawColor(this.getMaskColor());
	}

	@Nullable
	public View getAnchorView() {
		return anchorRef == null ? null : anchorRef.get();
	}

	/**
	 * Returns the shared instance itself, whose values change on every onDraw and every hole
	 * helper call.
	 */
	public RectF getAnchorViewRectF() {
		return anchorRect;
	}

	/**
	 * Called by onTouch on ACTION_UP inside simpleButtonRect; it does nothing unless overridden.
	 */
	public void onSimpleButtonClick() {

	}

	/**
	 * Adds each delta to its own edge rather than translating the rect: negative l or t and
	 * positive r or b grow it outward. A null dst is returned as null.
	 */
	private RectF offsetRect(RectF dst, float l, float t, float r, float b) {
		if (dst == null) {
			return dst;
		}

		dst.left += l;
		dst.top += t;
		dst.right += r;
		dst.bottom += b;

		return dst;
	}

	/**
	 * A null src returns dst unchanged; a null dst gets a new RectF, which the caller must use
	 * through the return value.
	 */
	private RectF rectToRectF(RectF dst, Rect src) {
		if (src == null) {
			return dst;
		}

		if (dst == null) {
			dst = new RectF();
		}

		dst.left = src.left;
		dst.top = src.top;
		dst.right = src.right;
		dst.bottom = src.bottom;

		return dst;
	}

	/**
	 * The view starts GONE, so nothing shows until a show method is called. Being clickable makes
	 * the default touch handling consume the gesture whenever onTouch returns false, which keeps
	 * touches from reaching views beneath the overlay.
	 */
	private void init() {
		dashEffect = new DashPathEffect(getDashPathEffect(), dpToPx(3));

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(getStrokeWidth());
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(spToPx(TEXT_SIZE_SP));
		paint.setFakeBoldText(isButtonTextBold());

		anchorRect = new RectF();
		visibleRect = new Rect();
		maskPath = new Path();

		setClickable(true);
		setVisibility(View.GONE);
		setOnTouchListener(this);
	}

	/**
	 * Converts with the application context rather than this view's context.
	 */
	public int spToPx(float sp) {
		return DensityUtil.spToPxContext(AppContext2.getApplication(), sp);
	}

	public int dpToPx(float dp) {
		return DensityUtil.dpToPx(AppContext2.getApplication(), dp);
	}

	/**
	 * Resolves the string resource, then shows exactly as showOnAnchorWithText does.
	 */
	public void showOnAnchorWithTextRes(int textId, View anchorView) {
		showOnAnchorWithText(ResHelper.getString4(textId), anchorView);
	}

	public void showOnAnchor(View anchorView) {
		showOnAnchorWithText(null, anchorView);
	}

	/**
	 * 在目标View位置展示
	 *
	 * @param anchorView
	 */
	public void showOnAnchorWithText(String anchorText, View anchorView) {
		// With a null anchor the error is logged and the previous anchor, text and visibility stay
		// as they were. The view must already be in a hierarchy to appear, because this only
		// changes its visibility.
		if (anchorView == null) {
			Logger2.logError(TAG, "anchorView can't be null!!!", false);
			return;
		}

		this.anchorText = anchorText;
		// A weak reference keeps the overlay from holding the anchor view in memory.
		this.anchorRef = new WeakReference<>(anchorView);

		this.setVisibility(VISIBLE);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (anchorRef != null) {
			anchorRef.clear();
			anchorRef = null;
		}
	}

	/**
	 * When true, onTouch consumes the whole gesture and treats any ACTION_UP as a confirm-button
	 * click.
	 */
	public boolean isDismissOnAnyTouch() {
		return false;
	}

	/**
	 * When true, the hole over the anchor acts as a second confirm button in onTouch.
	 */
	public boolean isAnchorTouchable() {
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}

		// Without a live anchor nothing is drawn, not even the mask, and drawContent is not
		// called.
		if (anchorRef == null) {
			return;
		}

		View anchorView = anchorRef.get();
		if (anchorView == null) {
			return;
		}

		// 计算锚点区域
		anchorView.getGlobalVisibleRect(visibleRect);

		// Example: with a 72px status bar, an anchor whose global top is 300 gets a top of 228 in
		// this overlay's rect.
		int top = hasStatusBar ? DensityUtil.getStatusBarHeight(getContext()) : 0;
		visibleRect.top -= top;
		visibleRect.bottom -= top;

		anchorRect = rectToRectF(anchorRect, visibleRect);

		drawContent(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every event of a gesture but fires onButtonClick only once, on UP.
		if (isDismissOnAnyTouch()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onButtonClick();
			}
			return true;
		}
		// 判断是否点击了按钮
		if (buttonRect != null && buttonRect.contains(event.getX(), event.getY())) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				this.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				onButtonClick();
				return true;
			default:
				break;
			}
		}
		// 判断是否点击了锚点区域
		else if (isAnchorTouchable() && anchorRect != null && anchorRect.contains(event.getX(), event.getY())) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// pressed is shared, and only drawRoundButton reads it, so pressing the anchor
				// also switches the confirm button to its pressed color.
				pressed = true;
				this.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				onButtonClick();
				return true;
			default:
				break;
			}
		} else if (simpleButtonRect != null && simpleButtonRect.contains(event.getX(), event.getY())) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				this.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				onSimpleButtonClick();
				return true;
			default:
				break;
			}
		} else if (pressed && event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			this.invalidate();
		}

		return false;
	}

	/**
	 * Always hides the view. Removing it from its parent also detaches it, and
	 * onDetachedFromWindow then drops the anchor.
	 */
	public void hide(boolean removeFromParent) {
		this.setVisibility(GONE);
		if (removeFromParent) {
			ViewGroup parent = ((ViewGroup) this.getParent());
			if (parent != null) {
				parent.removeView(this);
			}
		}
	}

	/** 点击确认按钮事件回调 */
	public abstract void onButtonClick();

	/**
	 * 绘制自定义内容
	 * 
	 * @param canvas
	 */
	public abstract void drawContent(Canvas canvas);

	/**
	 * Takes effect at the next onDraw; this setter does not invalidate the view.
	 */
	public void setHasStatusBar(boolean hasStatusBar) {
		this.hasStatusBar = hasStatusBar;
	}

	/**
	 * Only reports platform immersion support; it does not change hasStatusBar.
	 */
	public boolean isImmersive() {
		return ImmersionHelper.isImmersionSupported();
	}

	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	/**
	 * Measures with the Paint's current text size, which is whatever the last drawing helper set,
	 * or TEXT_SIZE_SP before any drawing.
	 */
	public float measureTextWidth(String text) {
		return StringUtils.isEmpty(text) ? 0 : paint.measureText(text);
	}
}
