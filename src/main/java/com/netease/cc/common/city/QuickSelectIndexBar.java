/*
 * Draws a vertical column of index letters, one per fixed-height row, and maps touch positions
 * back to a letter. During a drag, the listener hears about each newly entered row once, and a new
 * press can report the same row again. setIndexLetters supplies the letters and requests a
 * re-measure, so a wrap_content height fits the letter count.
 */
package com.netease.cc.common.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ui.common.DensityUtil;

public class QuickSelectIndexBar extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private String[] letters;
	private float itemHeight = 0;
	private int barWidth;
	private Paint paint;
	private Rect textBounds;
	private OnLetterChangedListener listener;
	/**
	 * Row last sent to the listener; -1 means none, so the first touched row always notifies.
	 */
	private int lastNotifiedIndex = -1;
	private int touchIndex = -1;
	private int letterCount = 0;

	public QuickSelectIndexBar(Context context) {
		super(context);
		initPaint(context);
	}

	public QuickSelectIndexBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public QuickSelectIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF666666);
		paint.setTextSize(DensityUtil.spToPxContext(context, 12.0F));
		itemHeight = DensityUtil.dpToPx(context, 18.0F);
		textBounds = new Rect();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// No break: a press resets the last notified row and then runs the move logic, so
			// tapping the row just reported fires again.
			case MotionEvent.ACTION_DOWN :
				lastNotifiedIndex = -1;
			case MotionEvent.ACTION_MOVE:
				// Row from touch height: with itemHeight 54 px, a touch at y = 120 gives 2.2,
				// truncated to row 2.
				int index = (int) (event.getY() / itemHeight);
				touchIndex = index;

				// letters are only set once the code list has loaded
				if (letters != null && index >= 0 && index < letters.length
						&& index != lastNotifiedIndex && listener != null) {
					listener.onLetterChanged(letters[index]);
					lastNotifiedIndex = touchIndex;
				}
				break;
		}
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (letters == null) {
			return;
		}

		for (int i = 0; i < letters.length; i++) {
			String letter = letters[i];
			paint.getTextBounds(letter, 0, letter.length(), textBounds);
			// Centers each letter horizontally; y is the baseline at the bottom of the row, so row
			// 0 is drawn at y = itemHeight.
			float x = barWidth/2 - paint.measureText(letter)/2;
			float y = itemHeight * (i+1);

			canvas.drawText(letter, x, y, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int indexHeight = (int) (letterCount * itemHeight);

		// A wrap_content width becomes a fixed 400 px, and a wrap_content height becomes
		// letterCount times itemHeight (27 letters at 54 px give 1458 px). When neither is
		// wrap_content, the size from super.onMeasure stands.
		if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
				&& getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			setMeasuredDimension(400, indexHeight);
		} else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			setMeasuredDimension(400, height);
		} else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			setMeasuredDimension(width, indexHeight);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		barWidth = this.getMeasuredWidth();
	}

	public void setIndexLetters(String[] indexLetters) {
		this.letters = indexLetters;
		// The array must be non-null, since its length is read here.
		letterCount = letters.length;
		requestLayout();
	}

	public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
		this.listener = onLetterChangedListener;
	}
}
