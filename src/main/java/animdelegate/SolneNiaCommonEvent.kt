package animdelegate

import android.graphics.drawable.Drawable

/**
 * One animated drawable that SolneNiaAnimTextureView draws, found by its tag. The view clears
 * it with setDrawable(null) and releases it on reset.
 */
interface SolneNiaCommonEvent {

    fun getTag(): String

    fun getDrawable(): Drawable?

    fun setDrawable(drawable: Drawable?)

    fun release()
}
