package ui

import app.ui.common.DensityUtil

/**
 * A dp value given as an Int, in pixels of the application's display. Callers use it as a plain
 * function, as an extension function and as an extension property.
 */
fun intToPx(dp: Int): Int = DensityUtil.dpIntToPx(dp)

@JvmName("intToPxOf")
fun Int.intToPx(): Int = intToPx(this)

val Int.intToPx: Int
    get() = intToPx(this)
