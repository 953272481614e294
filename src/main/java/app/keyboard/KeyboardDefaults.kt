package app.keyboard

/** 键盘高度比率 */
private const val keyboardHeightRatio: Double = 0.15
