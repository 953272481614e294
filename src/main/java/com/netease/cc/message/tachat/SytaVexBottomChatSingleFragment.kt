/*
 * Hosts one chat view in a fragment_empty_container layout and picks it from the message type that
 * the Factory's newInstance writes into the arguments. onViewCreated starts either a friend chat
 * or a room stranger chat. For one other type, a web page is added on every onResume and removed
 * on every onPause. Each chat path passes a bundle-building step and a completion step to
 * RxUtils.subscribeBoundWithCompletion, bound to this fragment, and the completion puts the child
 * fragment into R.id.cl_container. Every path reads arguments with !! and hard casts, so an
 * instance created without them throws.
 */
package com.netease.cc.message.tachat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.chat4.ChatBundleBuilder
import com.netease.cc.activity.message.IMDbUtil
import com.netease.cc.browser.fragment.WebBrowserFragment
import com.netease.cc.constants.ApiConstants
import com.netease.cc.library.chat.FriendUtil
import com.netease.cc.message.R
import com.netease.cc.message.chat.fragment.FriendChatFragment
import com.netease.cc.message.chat.fragment.RoomStrangerChatFragment
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.rx2.RxUtils
import com.netease.cc.services.global.model.WebBrowserBundle
import im.message.MsgCenterListBean
import dialog.DialogHelper

class SytaVexBottomChatSingleFragment : BaseRxFragment() {

    /**
     * Removal looks the child up by the WebBrowserFragment class's simple name; onPause calls this
     * to undo the add made in onResume.
     */
    private fun removeWebBrowserFragment() {
        DialogHelper.removeFragment(this.getChildFragmentManager(), WebBrowserFragment::class.java.simpleName)
    }

    private fun showFriendChatFragment() {
        val uid: String = this.arguments!!.get("uid") as String
        val fragmentHeightPx: Int = this.arguments!!.get("key_fragment_height") as Int
        // The uid and height are read before subscribing, so the completion lambda uses the values
        // captured here, and addFriendChatFragment receives the bundle built by the first lambda.
        RxUtils.subscribeBoundWithCompletion({ buildFriendChatResult(uid) },
                { result: Pair<Boolean, Bundle?> -> addFriendChatFragment(this, fragmentHeightPx, uid, result) },
                this)
    }

    private fun addFriendChatFragment(
        context: SytaVexBottomChatSingleFragment,
        fragmentHeightPx: Int,
        uid: String,
        result: Pair<Boolean, Bundle?>
    ) {
        val fragmentArguments: Bundle? = result.second
        if (fragmentArguments != null) {
            // Hides the top bar and copies the host's height, uid and style into the child's
            // bundle.
            fragmentArguments.putBoolean("param_show_top_bar", false)
            fragmentArguments.putInt("key_fragment_height", fragmentHeightPx)
            fragmentArguments.putString("uid", uid)
            fragmentArguments.putInt("key_style", context.arguments!!.get("key_style") as Int)
        }
        // Without friend chat arguments the stranger chat is shown instead
        if (fragmentArguments != null) {
            DialogHelper.showFragment(context.getChildFragmentManager(), R.id.cl_container,
                FriendChatFragment().apply { arguments = fragmentArguments })
        } else {
            // The fallback starts the stranger flow, which builds its own bundle from this
            // fragment's arguments instead of from the uid.
            context.showRoomStrangerChatFragment()
        }
    }

    private fun buildFriendChatResult(uid: String): Pair<Boolean, Bundle?> {
        // The Boolean from FriendUtil.containBlack(uid) goes to the builder together with a fresh
        // empty Intent, and first is always true.
        return Pair.create(true,
            ChatBundleBuilder.buildFriendBundle(Intent(), FriendUtil.containBlack(uid), uid))
    }

    private fun showOfficeChatWebBrowserFragment() {
        val messageId: String = this.arguments!!.get("item_uuid") as String
        val bundle = WebBrowserBundle().apply {
            // Every "PA" in the id is removed before it is formatted into the url template, so
            // "PA123" becomes "123", while message_id below keeps the id unchanged.
            setLink(String.format(ApiConstants.url_public_accounts, messageId.replace("PA", "")))
            setHalfSize(false)
            setHideCloseBtn(true)
        }
        val fragmentArguments: Bundle = bundle.build()
        fragmentArguments.putString("title_text", "")
        fragmentArguments.putString("message_id", messageId)
        fragmentArguments.putInt("key_fragment_height", this.arguments!!.get("key_fragment_height") as Int)
        val officeChatWeb = WebBrowserFragment().apply { arguments = fragmentArguments }
        // The observer is attached before showing. Each time the web fragment reaches ON_RESUME,
        // the message's unread count is set to 0. A new fragment, with a new observer, is built on
        // every host resume.
        officeChatWeb.getLifecycle().addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                IMDbUtil.updateMessageUnreadCount(messageId, 0)
            }
        })
        DialogHelper.showFragment(this.getChildFragmentManager(), R.id.cl_container, officeChatWeb)
    }

    private fun showRoomStrangerChatFragment() {
        RxUtils.subscribeBoundWithCompletion({ buildRoomStrangerChatResult(this) },
                { result: Pair<Boolean, Bundle?> -> addRoomStrangerChatFragment(this, result) },
                this)
    }

    private fun buildRoomStrangerChatResult(context: SytaVexBottomChatSingleFragment): Pair<Boolean, Bundle?> {
        // Unlike the friend path, the stranger bundle is derived from this fragment's whole
        // arguments bundle.
        return Pair.create(true, ChatBundleBuilder.refreshStrangerBundle(context.getArguments()))
    }

    private fun addRoomStrangerChatFragment(context: SytaVexBottomChatSingleFragment,
        result: Pair<Boolean, Bundle?>) {
        val fragmentArguments: Bundle? = result.second
        // Only the top bar flag and style are added here; a null bundle is still handed to
        // RoomStrangerChatFragment as its arguments.
        if (fragmentArguments != null) {
            fragmentArguments.putBoolean("param_show_top_bar", false)
            fragmentArguments.putInt("key_style", context.arguments!!.get("key_style") as Int)
        }
        DialogHelper.showFragment(context.getChildFragmentManager(),
            R.id.cl_container, RoomStrangerChatFragment().apply { arguments = fragmentArguments })
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_empty_container, null)
    }

    public override fun onPause() {
        super.onPause()
        // This is the same type check as in onResume, so the web page exists only between a resume
        // and the following pause.
        if (this.arguments!!
                .get(messageTypeKey) == 15
        ) {
            removeWebBrowserFragment()
        }
    }

    public override fun onResume() {
        super.onResume()
        if (this.arguments!!
                .get(messageTypeKey) == 15
        ) {
            showOfficeChatWebBrowserFragment()
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageType: Any? =
            this.arguments!!
                .get(messageTypeKey)
        // get returns Any?, so only a boxed Int equal to the literal matches, and any other type
        // adds no chat child here.
        if (messageType == 6) {
            showFriendChatFragment()
        } else {
            if (messageType == 23) {
                showRoomStrangerChatFragment()
            }
        }
    }

    companion object Factory {
        /**
         * This single key is shared by newInstance and the lifecycle checks, and getMessageTypeKey
         * exposes it.
         */
        private val messageTypeKey: String = "KEY_MESSAGE_TYPE"

        fun getMessageTypeKey(): String {
            return this.messageTypeKey
        }

        fun newInstance(
            message: MsgCenterListBean,
            fragmentHeightPx: Int
        ): SytaVexBottomChatSingleFragment {
            return SytaVexBottomChatSingleFragment().apply {
                this.arguments = Bundle().apply {
                    // groupID becomes the uid used by the friend chat, and messageId becomes
                    // item_uuid for the web page. key_style is read back by both chat paths.
                    this.putString("uid", message.groupID)
                    this.putString("item_uuid", message.messageId)
                    this.putInt(SytaVexBottomChatSingleFragment.getMessageTypeKey(),
                        message.viewType)
                    this.putInt("key_fragment_height", fragmentHeightPx)
                    this.putInt("key_style", R.style.TransparentPopUpDownDialog)
                }
            }
        }
    }
}
