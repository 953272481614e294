/*
 * Holds a fixed text and color pair set at construction, with the defaults "" and 0.
 */
package app.alphamask

/**
 * 文本字体样式，用于贴片动画替换文本资源
 */
class TextStyle(text: String = "", textColor: Int = 0) {

    val textColor: Int

    val text: String

    init {
        this.text = text
        this.textColor = textColor
    }

    override fun toString(): String {
        return "TextStyle(text='$text', textColor=$textColor)"
    }
}
