/*
 * A dialog with a transparent window background and a window animation taken from animationStyle.
 * Both are set in the init block when the dialog is built.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager.LayoutParams
import com.netease.cc.cui.R

open class AnimatedDialog constructor(
    context: Context
) : Dialog(context) {
    open val animationStyle: Int = R.style.CDialog_Animation

    init {
        // With a transparent background, only the dialog's own content layout is drawn, without
        // the default window frame.
        getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogWindow = getWindow()
        if (dialogWindow != null) {
            val windowParam: LayoutParams? = dialogWindow.getAttributes()
            if (windowParam != null) {
                // The enter and exit animations of the window come from this style resource.
                windowParam.windowAnimations = animationStyle
            }
        }
    }
}
