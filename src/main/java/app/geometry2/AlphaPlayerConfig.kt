package app.geometry2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.netease.cc.alphaplayer.model.AlphaVideoViewType

/**
 * viewType defaults to GL_SURFACE_VIEW, and lifecycleOwner may be null.
 */
class AlphaPlayerConfig(
    var context: Context,
    var lifecycleOwner: LifecycleOwner?,
) {
    var viewType: AlphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW
}
