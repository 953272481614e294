/*
 * Fills an address-book row from a FriendBean: the avatar from its portrait URL and type, the
 * shortened nickname, a click handler keyed on the parsed uid and the style, and state decorations
 * when user state is present.
 */
package addressbook.ui

import android.view.View
import android.view.ViewGroup
import app.message.binding.ItemAddressBookBinding
import app.lordanor.UserStateViews
import app.recycler2.BindingViewHolder
import app.ui.common.StringUtils
import com.netease.cc.services.global.chat.FriendBean
import com.netease.cc.util.ImageLoaderUtil

class FriendViewHolder(parent: ViewGroup, layoutRes: Int, var style: Int

) : BindingViewHolder<ItemAddressBookBinding>(parent, layoutRes) {

    override fun onItemBound(itemData: Any?) {
        super.onItemBound(itemData)
        // Items of any other type leave the row untouched.
        if (itemData is FriendBean) {
            ImageLoaderUtil.loadCurrentUserAvatar(
                binding.avatar,
                itemData.getPortrait_url(),
                itemData.getPortrait_type()
            )

            UserStateViews.bindShortText(binding.nickname, itemData.getNick())
            UserStateViews.bindClick(
                binding.root,
                StringUtils.parseInt(itemData.getUid()),
                style
            )
            val state = itemData.userState
            if (state != null) {
                state?.let {
                    UserStateViews.bindUserStateSvga(binding.avatarSvga, it.gender,it.atRoom())
                    UserStateViews.bindGenderFrame(binding.avatarFrame, it.gender)
                }
            }else{
                binding.avatarSvga.visibility=View.GONE
                binding.avatarFrame.visibility=View.GONE
            }

        }
    }

}
