/*
 * Binds search-result rows for users and rooms onto their view bindings and wires their clicks to
 * room entry or the user profile. Each bind function returns early on a null item, sets texts,
 * images and visibility from the item, then installs click listeners that capture that item. The
 * private helpers do the navigation and then report to the optional callback: user rows get an
 * ACTION_* code, room rows get no arguments. Row and badge sizes come from one lazily computed
 * avatar size that all user rows share.
 */
package com.netease.cc.main.play2021.search.widget

import app.binding.GameAudioSearchLordanorBinding
import app.binding.GameAudioSearchRoomItemBinding
import app.component.ServiceRegistry
import app.services.IxtaRiaService2
import app.ui.common.AppContext2
import ui.intToPx
import app.util6.ResHelper
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder
import com.netease.cc.main.R
import com.netease.cc.main.play2021.search.model.SearchRoomResultItem
import com.netease.cc.main.play2021.search.model.SearchUserResultItem
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.util.UserInfoHelper
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.DeviceInfo
import kotlin.math.min
import login.tcp2.Router
import viewutil.ViewVisibilityUtils

/**
 * Reported after the level text opens the skill order; the ACTION_* codes are distinct, so a
 * caller can tell which click happened.
 */
const val ACTION_CHAT = 3

/**
 * Computed once, on first access, from the screen width at that moment: 20% of the width left
 * after two horizontal card margins, capped at the max cover width. E.g. a 1080px screen with 30px
 * margins gives (1080 - 60) * 0.2 = 204, and a 180px cap makes it 180; toInt truncates any
 * fraction.
 */
val ixtaRiaCardSearchUserAvatarSize: Int by lazy {
    min((DeviceInfo.getScreenWidth() - 2 * ResHelper.getDimensionPixelSize2(R.dimen.play_page_search_card_margin_hor)) * 0.2, ResHelper.getDimensionPixelSize2(R.dimen.play_hall_search_card_cover_max_width).toDouble())
            .toInt()
}

const val ACTION_NONE = 0

const val ACTION_ENTER_ROOM = 1

const val ACTION_FOLLOW = 2

fun GameAudioSearchLordanorBinding.bindSearchUserItem(
    item: SearchUserResultItem?,
    joinType: String,
    sourceType: Int,
    callback: ((actionId: Int) -> Unit)? = null
) {
    // A null item leaves the row's views and listeners as an earlier bind left them.
    item ?: return
    ImageLoaderUtil.loadAvatarBySize(lordanorAvatar.context, this.lordanorAvatar, item.portraitUrl, item.portraitType)
    // Gender 0 selects the female drawable; every other value selects the male one.
    this.avatarImage.setBackgroundResource(
        if (item.gender == 0) {
            R.drawable.gender_female
        } else {
            R.drawable.gender_male
        }
    )
    this.statusText.text = item.nickname
    this.nameText.text = ResHelper.getString4(R.string.txt_game_audio_search_lordanor_id, "${item.cuteId}")
    val live = item.isLiving()
    val hasMic = item.login == 1
    ViewVisibilityUtils.setVisible(this.genderImage, live)
    // Live rows grow by 4dp converted to pixels; e.g. avatar 180, offset 12 and vertical margin 24
    // give a root height of 180 + 12 + 2 * 24 = 240.
    val offsetDp = if (live) 4.intToPx() else 0
    ViewUtils.setViewHeight(
        root,
        ixtaRiaCardSearchUserAvatarSize + offsetDp + 2 * ResHelper.getDimensionPixelSize2(R.dimen.play_hall_search_card_cover_margin_ver)
    )
    // The gender image is resized only when live, because it is hidden otherwise; it ends up two
    // offsets wider and one offset taller than the avatar.
    if (live) {
        ViewUtils.setViewSize(
            genderImage,
            ixtaRiaCardSearchUserAvatarSize + offsetDp * 2,
            ixtaRiaCardSearchUserAvatarSize + offsetDp
        )
    }
    // Live rows show only the action button, while other rows show the level text and, when login
    // is 1, the mic icon.
    ViewVisibilityUtils.setVisible(this.micImage, !live && hasMic)
    ViewVisibilityUtils.setVisible(this.actionButton, live)
    ViewVisibilityUtils.setVisible(this.levelText, !live)
    this.root.setOnClickListener {
        if (live) {
            // This check must come before enterLiveRoom, which dereferences liveInfo with !!; a
            // live row without liveInfo makes the click do nothing.
            if (item.liveInfo == null) return@setOnClickListener
            item.enterLiveRoom(joinType, callback)
        } else {
            followUser(sourceType, callback, item.uid)
        }
    }
    this.actionButton.setOnClickListener {
        if (item.liveInfo == null) return@setOnClickListener
        item.enterLiveRoom(joinType, callback)
    }
    // The avatar opens the profile even on live rows, where a root click enters the room instead.
    this.lordanorAvatar.setOnClickListener {
        followUser(sourceType, callback, item.uid)
    }
    this.levelText.setOnClickListener {
        // Nothing happens unless there is a TCP login; once logged in, ACTION_CHAT is reported
        // even when no IxtaRiaService2 is registered, since the safe call skips only the service
        // call.
        if (UserInfoHelper.isTcpLogin()) {
            ServiceRegistry.getService(IxtaRiaService2::class.java)?.showSkillOrder(
                AppContext2.getTopActivity(), item.uid,
                item.nickname, item.portraitUrl, item.portraitType
            )
            callback?.invoke(ACTION_CHAT)
        }
    }
}

/**
 * Enters the room named in liveInfo and then reports ACTION_ENTER_ROOM; callers must make sure
 * liveInfo is non-null, or !! throws.
 */
private fun SearchUserResultItem.enterLiveRoom(
    joinType: String,
    callback: ((actionId: Int) -> Unit)?
) {
    EnterRoomBuilder(AppContext2.getApplication())
        .setRoomIds(this.liveInfo!!.roomId, this.liveInfo!!.channelId)
        .setJoinType(joinType)
        .enter()
    callback?.invoke(ACTION_ENTER_ROOM)
}

/**
 * Opens the profile of uid with a code picked from sourceType: 1 gives 21, 3 gives 22, and any
 * other value gives -2. ACTION_FOLLOW is reported afterwards.
 */
private fun followUser(
    sourceType: Int,
    callback: ((actionId: Int) -> Unit)?,
    uid: Int
) {
    Router.openUserInfo(
        uid, when (sourceType) {
            1 -> 21
            3 -> 22
            else -> -2
        }
    )
    callback?.invoke(ACTION_FOLLOW)
}

fun GameAudioSearchRoomItemBinding.bindSearchRoomItem(
    item: SearchRoomResultItem?,
    joinType: String,
    callback: (() -> Unit)? = null
) {
    item ?: return
    ImageLoaderUtil.setFlagImage(this.avatarImage, item.flag, item.flagurl, R.drawable.default_icon)
    this.countText.text = item.name
    this.nameText.text =
        ResHelper.getString4(R.string.txt_game_audio_search_lordanor_id, "${item.roomid}")
    // The action button shows only for active rooms, but a root click enters the room whatever
    // isActive is.
    ViewVisibilityUtils.setVisible(this.actionButton, item.isActive)
    this.root.setOnClickListener {
        item.enterSearchRoom(joinType, callback)
    }
    this.actionButton.setOnClickListener {
        item.enterSearchRoom(joinType, callback)
    }
}

/**
 * Unlike the user path, this also passes the room type; the callback runs after enter() returns.
 */
private fun SearchRoomResultItem.enterSearchRoom(joinType: String, callback: (() -> Unit)?) {
    EnterRoomBuilder(AppContext2.getApplication())
        .setRoomIds(roomid, channelid)
        .setRoomType(type)
        .setJoinType(joinType)
        .enter()
    callback?.invoke()
}
