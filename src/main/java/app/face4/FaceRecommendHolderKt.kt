/*
 * Keeps one shared FaceRecommendManager: each attach destroys the previous manager, creates a new
 * one over the container and registers it as an observer of the dialog's lifecycle.
 */
@file:JvmName("FaceRecommendHolderKt")

package app.face4

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.netease.cc.face.customface.recommend.FaceRecommendManager
import app.room.ui.ItemUpdateListener

val TYPE_FIRST = 1

val TYPE_SECOND = 2
/**
 * Shared by all callers and replaced on every attachRecommend call.
 */
var recommendManager: FaceRecommendManager? = null

fun attachRecommend(
    parentDialog: DialogFragment,
    containerView: ViewGroup,
    clickListener: ItemUpdateListener
) {
    // The old manager is destroyed first so only the newest one stays active.
    recommendManager?.onDestroy()
    recommendManager = FaceRecommendManager(containerView, clickListener)
    val lifecycle: Lifecycle? = parentDialog.lifecycle
    recommendManager?.let { lifecycle?.addObserver(it) }
}
