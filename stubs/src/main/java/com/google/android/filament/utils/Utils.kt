package com.google.android.filament.utils

/**
 * Stand-in for the start-up of Filament's utilities (Utils.init() loads the native libraries):
 * the renderer is not rebuilt here, so there is nothing to load.
 */
object Utils {

    private var loaded = false

    fun init() {
        loaded = true
    }
}
