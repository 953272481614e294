/*
 * Row for one game: it shows the game's cover icon and name, and when tapped it reports the game
 * type to the shared GameClickListener.
 */
package userinfo.gamelist

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import app.util6.ResHelper
import com.netease.cc.userinfo.user.model.GameListItem
import com.netease.cc.util.ImageLoaderUtil
import app.imageload.EmptyImageListener
import userinfo.databinding.AvatarBinding

class GameListViewHolder(
    parent: ViewGroup,
    layoutId: Int,
    val listener: GameClickListener
) :
    BindingViewHolder<AvatarBinding>(parent, layoutId) {

    override fun onItemBound(item: Any?) {
        // Anything other than a GameListItem throws ClassCastException here.
        item as GameListItem

        ImageLoaderUtil.loadCoverImage(
            item.icon,
            null,
            object : EmptyImageListener() {
                // Only load completion is handled; the bitmap is wrapped with app resources so it
                // gets the display density.
                override fun onLoadComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    binding.avatar.setImageDrawable(
                        BitmapDrawable(
                            ResHelper.getResources2(), loadedImage
                        )
                    )
                }
            })
        binding.title.text = item.gameName
        // Set again on every bind so a recycled row reports its current item.
        binding.root.setOnClickListener { onItemClick(item, it) }
    }

    /**
     * Only the game type is passed on; the clicked view is not used.
     */
    private fun onItemClick(item: GameListItem, it: View) {
        listener.onGameClick(item.gameType)
    }
}
