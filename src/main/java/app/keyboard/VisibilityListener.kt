package app.keyboard

/**
 * 键盘窗口可见性更改的回调
 */
interface VisibilityListener {
    /**
     * 当键盘窗口可见性发生变化时将被调用
     *@param visible {@code true} 当键盘窗口可见时，{@code false} 当键盘窗口不可见时
     */
    fun onVisibilityChanged(visible: Boolean)
}
