/*
 * A horizontal hue slider. It draws a rounded track filled with a left-to-right gradient of fully
 * saturated hues, then a filled circle in the current color with a thumb drawable on top of it.
 * onSizeChanged works out the thumb and track geometry from the view size and builds the shader;
 * trackRect starts null, so onSizeChanged has to run before onDraw. Touches turn the x position
 * into a hue and store it in currentColor, and setRGBColor sets that color from outside. Each
 * onDraw turns currentColor back into HSV to place the thumb, then hands the color and the HSV
 * array to the listener.
 */
package com.netease.cc.gift.luxurycar.repack;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

public class HSVColorPicker extends View {

   private int leftPadding;
   private int topOffset;
   private int width;
   private int height;
   private Drawable thumbDrawable;
   private int selectorX;
   /**
    * Thirteen gradient stops at 30-degree hue steps with full saturation and value.
    */
   private int[] hueColors = createHueColors();

   private int trackWidth = 0;
   private int trackHeight = 0;

   private int thumbWidth = 0;

   private int thumbHeight = 0;

   private RectF trackRect = null;
   private Shader gradientShader = null;
   private Paint trackPaint = createPaint();
   private Paint indicatorPaint;


   private int currentColor = ZERO;

   /**
    * One array is reused on every draw and passed straight to the listener, so it is overwritten
    * on the next draw.
    */
   private float[] hsv = new float[3];

   public static final int ZERO = 0;


   private OnColorChangedListener colorChangedListener = null;

   public interface OnColorChangedListener {
      void onColorChanged(int color, float[] hsv);
   }

   public HSVColorPicker(Context context) {
      this(context, null);
   }

   public HSVColorPicker(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public HSVColorPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HSVColorPicker);
      if (a != null) {
         trackHeight = (int) a.getDimension(R.styleable.HSVColorPicker_trackHeight, trackHeight);
         thumbHeight = (int) a.getDimension(R.styleable.HSVColorPicker_thumbHeight, thumbHeight);
         a.recycle();
      }

      thumbDrawable = ResHelper.getDrawable4(R.drawable.hsv_thumb);
      indicatorPaint = new Paint();

   }


   private Paint createPaint() {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStrokeCap(Paint.Cap.ROUND);
      return paint;
   }


   private int[] createHueColors() {
      int size = 13;
      int[] colors = new int[size];
      float[] hsvColor = new float[]{0f, 1f, 1f};
      for (int i = 0; i < size; i++) {
         // The modulo wraps the last stop: i = 12 gives 360 % 360 = 0, so the first and last stops
         // share hue 0 and the gradient ends on the color it starts with.
         hsvColor[0] = 30 * i % 360;
         colors[i] = Color.HSVToColor(hsvColor);
      }
      return colors;
   }

   /**
    * The gradient runs along the track's vertical center from leftPadding to leftPadding +
    * trackWidth. Null positions space the 13 stops evenly, and CLAMP repeats the end colors
    * outside that span.
    */
   private void updateShader() {
      gradientShader = new LinearGradient(leftPadding,
              topOffset + trackHeight / 2f, leftPadding + trackWidth,
              topOffset + trackHeight / 2f, hueColors,
              null,
              Shader.TileMode.CLAMP);
      trackPaint.setShader(gradientShader);
      trackRect = new RectF(leftPadding, topOffset, leftPadding + trackWidth, topOffset + trackHeight);
   }


   @Override
   public void onDraw(Canvas canvas) {
      // 绘制 Track
      canvas.drawRoundRect(trackRect, trackHeight / 2f, trackHeight / 2f, trackPaint);

      // Hue 初始为0， selector 位置为最左
      Color.RGBToHSV(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor), hsv);
      // The hue is cast to int before the integer arithmetic. Example: trackWidth 300, hue 120.7,
      // thumbWidth 20 gives 300 * 120 / 360 + 10 = 110.
      selectorX = trackWidth * (int) hsv[0] / 360 + thumbWidth / 2;

      // 绘制选中的圆
      indicatorPaint.setColor(currentColor);
      canvas.drawCircle(selectorX, height / 2f, thumbHeight / 2f, indicatorPaint);
      // 绘制 Thumb
      thumbDrawable.setBounds(selectorX - thumbWidth / 2, (height - thumbHeight) / 2,
              selectorX + thumbWidth / 2, (height + thumbHeight) / 2);
      thumbDrawable.draw(canvas);

      // The listener fires on every draw, including redraws where the color did not change.
      if (colorChangedListener != null) {
         colorChangedListener.onColorChanged(currentColor, hsv);
      }
      super.onDraw(canvas);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

      int wMode = MeasureSpec.getMode(widthMeasureSpec);
      // wMode is reused to hold the measured width. An EXACTLY spec uses its size; otherwise the
      // width is the larger of the track and thumb widths from the last onSizeChanged.
      wMode = wMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : Math.max(trackWidth, thumbWidth);
      // 高度由 thumbHeight 或 trackHeight 高者决定
      int hMode = MeasureSpec.getMode(heightMeasureSpec);
      // Same rule for the height: EXACTLY wins, otherwise the larger of the track height and thumb
      // height.
      hMode = hMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : Math.max(trackHeight, thumbHeight);
      setMeasuredDimension(wMode, hMode);
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      this.width = w;
      this.height = h;

      // The thumb height is clamped to the range 0 to h, and non-positive values become 0.
      this.thumbHeight = thumbHeight <= 0 ? ZERO : Math.min(thumbHeight, h);
      // The thumb width keeps the drawable's aspect ratio. Example: thumbHeight 40 and a 20x40
      // drawable give a thumbWidth of 20.
      this.thumbWidth = thumbHeight * thumbDrawable.getIntrinsicWidth() / thumbDrawable.getIntrinsicHeight();

      this.trackHeight = trackHeight <= 0 ? ZERO : Math.min(trackHeight, this.height);
      // The track is one thumb width shorter and shifted right by half a thumb, so the thumb stays
      // inside the view at either end. Example: width 320, thumbWidth 20 gives a track from x 10
      // to 310.
      this.trackWidth = this.width - thumbWidth;
      this.leftPadding = thumbWidth / 2;
      // Centers the track vertically in the view.
      this.topOffset = (this.height - trackHeight) / 2;
      updateShader();
      super.onSizeChanged(w, h, oldw, oldh);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {

      if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
         selectorX = (int) event.getX();

         // Clamps the touch to the range thumbWidth / 2 to thumbWidth / 2 + trackWidth - 1. The -1
         // keeps the hue just under 360: with a 300px track the right end maps to 299 / 300 * 360
         // ≈ 358.8.
         if (selectorX <= thumbWidth / 2) {
            selectorX = thumbWidth / 2;
         } else if (selectorX >= thumbWidth / 2 + trackWidth) {
            selectorX = thumbWidth / 2 + trackWidth - 1;
         }
         // Saturation and value are fixed at 1, so only fully saturated, full-brightness hues can
         // be picked by touch.
         currentColor = Color.HSVToColor(
                 new float[]{(float) (selectorX - thumbWidth / 2) / trackWidth * 360, 1f, 1f});
         invalidate();
      }
      // Returns true for every action so the view keeps getting the rest of the gesture.
      return true;
   }

   public void setOnColorChangedListener(OnColorChangedListener colorChangedListener) {
      this.colorChangedListener = colorChangedListener;
   }

   /**
    * 赋值RGB颜色值
    * @param color RGB颜色
    */
   public void setRGBColor(int color) {
      // An unchanged color returns early, so there is no redraw and no listener call.
      if (currentColor == color) {
         return;
      }
      currentColor = color;
      invalidate();
   }


}
