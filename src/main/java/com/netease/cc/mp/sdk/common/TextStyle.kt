/*
 * Immutable text segment with its own colour, drawn by BitmapUtil as one piece of
 * TextInfo.textList.
 */
package com.netease.cc.mp.sdk.common

class TextStyle(text: String = "", textColor: Int = 0) {
   val text: String = text

   val textColor: Int = textColor

   override fun toString(): String {
      return "TextStyle(text='${this.text}', textColor=${this.textColor})"
   }
}
