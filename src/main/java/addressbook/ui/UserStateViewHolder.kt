/*
 * Fills an address-book row from a UserState: the avatar, nickname, gender frame, an animated
 * state badge from gender and room presence, a click handler on the uid with the style, and a
 * certification mark.
 */
package addressbook.ui

import android.view.View
import android.view.ViewGroup
import app.message.binding.ItemAddressBookBinding
import app.lordanor.UserStateViews
import app.recycler2.BindingViewHolder
import com.netease.cc.message.enter.model.UserState
import com.netease.cc.util.ImageLoaderUtil

class UserStateViewHolder(parent: ViewGroup, layoutRes: Int, var style: Int) :
    BindingViewHolder<ItemAddressBookBinding>(parent, layoutRes) {

    override fun onItemBound(itemData: Any?) {
        super.onItemBound(itemData)
        if (itemData is UserState) {
            ImageLoaderUtil.loadCurrentUserAvatar(binding.avatar, itemData.getPurl(), 2)

            UserStateViews.bindShortText(binding.nickname, itemData.getNickname())

            UserStateViews.bindGenderFrame(binding.avatarFrame, itemData.getGender())

            UserStateViews.bindUserStateSvga(
                binding.avatarSvga,
                itemData.getGender(),
                itemData.atRoom()
            )
            // Unlike the friend row, this uses the uid as given, with no parsing.
            UserStateViews.bindClick(binding.root, itemData.getUid(), style)

            // Both branches set visibility, so a reused row never keeps the mark of a previous
            // item.
            if (itemData.isOfficialCertified()) {
                binding.kolAuthen.visibility = View.VISIBLE
            } else {
                binding.kolAuthen.visibility = View.GONE
            }
        }
    }


}
