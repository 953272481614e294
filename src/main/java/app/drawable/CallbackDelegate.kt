/*
 * Keeps a duplicate-free list of UploadFileInfo callbacks and also acts as a Drawable.Callback.
 * Each invalidation of a drawable it watches re-polls every callback through clear(), which drops
 * those that report false.
 */
package app.drawable

import android.graphics.drawable.Drawable
import app.callback.UploadFileInfo

class CallbackDelegate: UploadTaskRepo, Drawable.Callback {

    /**
     * getAll hands out this same list, so callers' changes show up here. setAll swaps in the
     * caller's own collection.
     */
    private var callbacks: MutableCollection<UploadFileInfo> = mutableListOf()

    override fun addCallback(callback: UploadFileInfo) {
        if(!this.callbacks.contains(callback)) {
            this.callbacks.add(callback)
        }
    }

    override fun getAll(): MutableCollection<UploadFileInfo> = this.callbacks

    override fun setAll(collection: MutableCollection<UploadFileInfo>) {
        this.callbacks = collection
    }

    override fun removeCallback(callback: UploadFileInfo) {
        if(this.callbacks.contains(callback)) {
            this.callbacks.remove(callback)
        }
    }

    // Keeps only the callbacks whose onRefresh() returns true.
    override fun clear() {
        // A new list replaces the old one. After this runs, a collection passed to setAll or taken
        // from getAll earlier is no longer the live one.
        this.callbacks = this.callbacks.filter {
            it.onRefresh()
        }.toMutableList()
    }

    override fun invalidateDrawable(who: Drawable) {
        this.clear()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // nop
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // nop
    }

}
