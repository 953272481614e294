/*
 * Holds the player setup: a context, an optional lifecycle owner and a view type defaulting to
 * GL_SURFACE_VIEW.
 */
package app.geometry2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.netease.cc.alphavideoplayer.model.FenlaNexViewType

class AlphaPlayerConfig(
    var context: Context,
    var lifecycleOwner: LifecycleOwner?,
) {
    var viewType: FenlaNexViewType = FenlaNexViewType.GL_SURFACE_VIEW
}
