/*
 * Renders a TextInfo into a new ARGB_8888 bitmap. It fills the whole area with the background
 * colour, then draws either the plain text centred or the textList segments left to right on one
 * baseline. The font starts at the larger of width and height and shrinks until the text fits
 * inside the padded area. isCreattingBitmap is true while drawing and false on every return path,
 * including the empty 16 by 16 fallback.
 */
package com.netease.cc.mp.sdk.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import kotlin.math.max

object BitmapUtil {
   private const val MIN_FONT_SIZE: Float = 10.0F

   /**
    * Process-wide flag, true from the start of createTxtBitmap until it returns.
    */
   var isCreattingBitmap: Boolean = false

   private fun getTextPaint(bold: TextInfo.Bold, tSize: Float, textColor: Int): TextPaint {
      return TextPaint().apply {
         this.textSize = tSize
         this.style = Paint.Style.FILL
         this.isAntiAlias = true
         this.typeface = if (bold === TextInfo.Bold.NORMAL) Typeface.DEFAULT else Typeface.create(Typeface.DEFAULT, 1)
         this.color = textColor
         this.isFakeBoldText = bold === TextInfo.Bold.EXTREME
      }
   }

   fun createEmptyBitmap(): Bitmap {
      val picBmp = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
      isCreattingBitmap = false
      picBmp.eraseColor(0)
      return picBmp
   }

   fun createTxtBitmap(textInfo: TextInfo?): Bitmap {
      // A null TextInfo yields the empty bitmap; otherwise its own width and height are used.
      return textInfo?.let { createTxtBitmap(it, textInfo.width, textInfo.height) } ?: this.createEmptyBitmap()
   }

   fun createTxtBitmap(textInfo: TextInfo, width: Int, height: Int): Bitmap {
      isCreattingBitmap = true
      val text = textInfo.text
      // Empty text returns early, and textList is only consulted when text is non-empty, so
      // segments alone draw nothing.
      val isSingleText = if (TextUtils.isEmpty(text as CharSequence?)) {
         return createEmptyBitmap()
      } else {
         textInfo.textList.isEmpty()
      }

      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      val contentRect = Rect(0, 0, width, height)
      val textBounds = Rect()
      var textColor = textInfo.textColor
      var textPaint = getTextPaint(textInfo.bold, max(width, height).toFloat(), textColor)
      if (isSingleText) {
         textPaint.textAlign = Paint.Align.CENTER
         textPaint.color = textColor
      }

      // Shrink the font until the text fits inside the padded area
      while (textPaint.textSize > MIN_FONT_SIZE) {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        if (textBounds.width() <= contentRect.width() - textInfo.horizontalPadding * 2 && textBounds.height() <= contentRect.height() - textInfo.verticalPadding * 2) {
           break
        }
        // Each round cuts the size by 10%, so from a start of 100 it runs 90, 81, 72.9 and onward.
        // After 22 rounds it is about 9.85 and the loop stops, so the final size can end slightly
        // under MIN_FONT_SIZE. Only text is measured, even when segments are drawn.
        textPaint.textSize *= 0.9F
      }

      val fontMetrics = textPaint.fontMetrics
      // Centres the glyph box vertically: with height 40, top -30 and bottom 8, the baseline is 20
      // + 15 - 4 = 31.
      val baseline = contentRect.centerY().toFloat() - fontMetrics.top / 2.0F - fontMetrics.bottom / 2.0F
      val btnPaint = Paint()
      btnPaint.setColor(textInfo.backgroundColor)
      btnPaint.setStyle(Paint.Style.FILL)
      canvas.drawRect(contentRect, btnPaint)
      var dx = 0.0F
      if (isSingleText) {
         dx = contentRect.centerX().toFloat()
         canvas.drawText(text, dx, baseline, textPaint)
      } else {
         // Segments start at x 0 with left alignment and each advances by its measured width,
         // using the size fitted to text.
         for (textStyle in textInfo.textList) {
            textPaint.color = textStyle.textColor
            val subStr = textStyle.text
            canvas.drawText(subStr, dx, baseline, textPaint)
            dx += textPaint.measureText(subStr)
         }
      }

      isCreattingBitmap = false
      return bitmap
   }
}
