/*
 * Event contract implemented by SvgaDrawableCallback, covering frame progress, state changes and
 * window attachment.
 */
package svga2

interface SvgaEventListener {
    fun onStep(frame: Int, percentage: Double)
    fun onStart()
    fun onCancel()
    fun onPause()
    fun onRepeat()
    fun onFinished()
    fun onAttachedToWindow()
    fun onDetachedFromWindow()
}
