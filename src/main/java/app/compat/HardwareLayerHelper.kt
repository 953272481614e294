package app.compat

import android.os.Build
import android.view.View

/**
 * Sets the view's layer type only on the device and API level matched below; on every other device
 * the call does nothing.
 */
object HardwareLayerHelper {

    fun enableHardwareLayer(view: View) {
        // Meitu V4s 在 API 22 上改用软件层绘制
        if (Build.MODEL == "Meitu V4s" && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

}
