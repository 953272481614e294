/*
 * Holds mutable global display state: the debug switch and system display metrics.
 */
@file:JvmName("DisplayHolder")

package ui.display

import android.content.res.Resources

/**
 * Starts true, so reportThrowable throws until this is switched off.
 */
var debugEnabled = true

var displayMetrics = Resources.getSystem().displayMetrics
