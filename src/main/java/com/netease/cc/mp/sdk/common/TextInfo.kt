/*
 * Holds what BitmapUtil.createTxtBitmap reads: the text or coloured segments, weight, colours,
 * padding and bitmap size, all mutable, defaulting to 100 by 100 with zero padding. Builder wraps
 * one TextInfo, writes each setter straight into it and returns itself for chaining. build returns
 * that same instance, so setters called afterwards still change it. textList has no Builder
 * method, so segments are added to the built object directly.
 */
package com.netease.cc.mp.sdk.common

import androidx.annotation.ColorInt

class TextInfo {
   var text: String = ""
      set

   var bold: TextInfo.Bold = Bold.NORMAL
      set

   var backgroundColor: Int = 16777215

   var textColor: Int = 0

   var verticalPadding: Int = 0

   var horizontalPadding: Int = 0

   var width: Int = 100
      set

   var height: Int = 100
      set

   /**
    * A non-empty list switches BitmapUtil from centred text to left-to-right segments.
    */
   var textList: MutableList<TextStyle> = mutableListOf()

   /**
    * In BitmapUtil, NORMAL uses the default typeface, ULTRA and EXTREME use a bold one, and
    * EXTREME also turns on fake bold.
    */
   enum class Bold {
      NORMAL,
      ULTRA,
      EXTREME
   }

   class Builder {
      private val info = TextInfo()

      fun backgroundColor(@ColorInt color: Int): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.backgroundColor = color
         return builder
      }

      fun bold(bold: TextInfo.Bold): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.bold = bold
         return builder
      }

      fun build(): TextInfo {
         return this.info
      }

      fun height(height: Int): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.height = height
         return builder
      }

      /**
       * Padding applies on both sides, so width 100 with horizontal padding 10 leaves 80 for the
       * text.
       */
      fun padding(horizontalPadding: Int, verticalPadding: Int): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.horizontalPadding = horizontalPadding
         textInfo.verticalPadding = verticalPadding
         return builder
      }

      fun text(text: String): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.text = text
         return builder
      }

      fun textColor(@ColorInt color: Int): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.textColor = color
         return builder
      }

      fun width(width: Int): TextInfo.Builder {
         var builder: TextInfo.Builder = this
         var textInfo: TextInfo = this.info
         textInfo.width = width
         return builder
      }
   }
}
