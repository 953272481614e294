/*
 * A chat input dialog hosted by a GameRoomFragment. It offers a text field, a horizontal row of
 * quick-reply phrases loaded over TCP, an emoji panel and a "more" panel for sending a photo.
 * onCreateView registers for EventBus and inflates the binding, then onViewCreated starts the
 * quick-reply request, builds both panels, hands them to ChatPanelHelper, sets the soft-input mode
 * and wires the listeners. The shared inputMode field drives the button icons, the visibility of
 * the quick-reply row and whether hiding the keyboard closes the dialog. Messages go out through
 * the parent's ChatLimitController, and a successful send clears the field and dismisses the
 * dialog.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.PhotoSendController
import app.databinding.SytaVexInputDialogBinding
import app.dialog2.SafeDialog
import app.room.ui.ItemUpdateListener
import app.services.FaceService
import app.services.SmileyPanelProvider
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import app.util6.SimpleTextWatcher
import app.component.ServiceRegistry
import chat.list.QuickSpeakAdapter
import com.netease.cc.R
import com.netease.cc.activity.channel.GameRoomFragment
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController
import com.netease.cc.activity.message.ChatPanelHelper
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.util.SoftKeyboardWatcher
import dialog.DialogHelper
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import user.session.UserDataManager

class SytaVexInputDialogFragment : BaseDialogFragment() {

    private lateinit var binding: SytaVexInputDialogBinding
    private lateinit var mChatPanelHelper: ChatPanelHelper
    private lateinit var emojiPanel: View
    private lateinit var morePanel: View
    /**
     * Tapping a quick-reply chip replaces the whole input with the chip's text and puts the cursor
     * at the end. The cast relies on initSpeakList giving this listener to QuickSpeakAdapter's
     * items, which must be TextViews.
     */
    private val quickReplyClickListener: View.OnClickListener = object : DebouncedOnClickListener() {
        override fun onViewClick(v: View) {
            val editText = binding.messageInput
            editText.setText((v as TextView).text)
            editText.setSelection(editText.text.length)
        }
    }
    /**
     * Sends the current channel id, and the uid only when it is nonzero. A JSONException is logged
     * and nothing is sent. If the response has no "data" object, it returns before the speak list
     * is built. Otherwise quickReply is replaced only when a quick_reply_message array exists, so
     * ["hi","ok"] gives a two-item list, and the list is rebuilt either way.
     */
    private fun fetchQuickReplyData() {
        val channelId = ChannelDataController.getInstance().channelId
        val uid = UserDataManager.getUid()
        val request = JsonData.obtain()
        try {
            request.mJsonData.put("cid", channelId)
            if (uid != 0) {
                request.mJsonData.put("uid", uid)
            }
        } catch (e: JSONException) {
            Logger.error(TAG, "fetchQuickReplyData", e)
            return
        }
        TcpHelper.getInstance().send("fetchQuickReplyData", 60, 10, request, false, false, object : TcpResponseHandler() {
            override fun onResponse(tag: String, sid: Int, cid: Int, jsonData: JsonData) {
                val dataObject: JSONObject? = jsonData.mJsonData.optJSONObject("data")
                if (dataObject == null) {
                    return
                }
                val replyArray = dataObject.optJSONArray("quick_reply_message")
                if (replyArray != null) {
                    quickReply = ArrayList()
                    for (index in 0 until replyArray.length()) {
                        quickReply.add(replyArray.optString(index))
                    }
                }
                initSpeakList()
                TcpHelper.getInstance().cancel("fetchQuickReplyData")
            }
        })
    }
    /**
     * Handed to the smiley panel; all three callback arguments are ignored.
     */
    private val faceCallback: ItemUpdateListener = ItemUpdateListener { _, _, _ -> }
    private val noOpClickListener: View.OnClickListener = object : DebouncedOnClickListener() {
        override fun onViewClick(view: View?) {
        }
    }
    /**
     * A null view opens the custom-face editor and any real view opens the face shop. If no
     * FaceService is registered, nothing happens.
     */
    private val faceShopClickListener: View.OnClickListener = object : DebouncedOnClickListener() {
        override fun onViewClick(view: View?) {
            val faceService = ServiceRegistry.getService(FaceService::class.java)
            if (view == null) {
                faceService?.startCustomEditActivity(getContext())
            } else {
                faceService?.startFaceShopActivity(getContext())
            }
        }
    }
    /**
     * Holds MODE_NONE (keyboard), MODE_EMOJI or MODE_MORE. Only the panel-trigger listener and the
     * input's click listener change it after setup.
     */
    private var inputMode = MODE_NONE
    private fun requestFaceData() {
        ServiceRegistry.getService(FaceService::class.java)?.apply {
            getSpeakerFaceData()
            requestBusinessFaceData()
        }
    }
    /**
     * Without an activity it returns and emojiPanel stays unset. Measuring with an UNSPECIFIED
     * spec gives the panel its natural size before ChatPanelHelper receives it.
     */
    private fun initEmojiPanel() {
        activity ?: return
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        ServiceRegistry.getService(SmileyPanelProvider::class.java)?.apply {
            emojiPanel = createFaceGameSmileyView(activity, this@SytaVexInputDialogFragment,
                    binding.messageInput, noOpClickListener, faceShopClickListener, faceCallback);
        }
        emojiPanel.measure(spec, spec)
    }
    private lateinit var speakAdapter: QuickSpeakAdapter
    /**
     * The panel is inflated with no parent. Its album button looks up the parent
     * GameRoomFragment's PhotoSendController to pick a photo, and the cast assumes that controller
     * is registered.
     */
    private fun initMorePanel() {
        val inflater = LayoutInflater.from(activity)
        morePanel = inflater.inflate(R.layout.view_audio_more_panel, null)
        morePanel.findViewById<ImageView>(R.id.iv_more_album)
            ?.setOnClickListener { view ->
                val gameRoomFragment = parentFragment as GameRoomFragment?
                val controller = gameRoomFragment?.getControllerByName(PhotoSendController::class.java.name)
                (controller as PhotoSendController).choosePhoto(activity)
            }
    }
    /**
     * Must run after initEmojiPanel and initMorePanel, because it registers those views, and after
     * the dialog exists, because it needs the dialog's window.
     */
    private fun initChatPanelHelper() {
        // panel 1 is the emoji panel, panel 3 the more panel
        mChatPanelHelper = ChatPanelHelper.createWithWindow(activity, dialog!!.window)
                .addPanelView(1, emojiPanel)
                .addPanelView(3, morePanel)
                .bindEditText(binding.messageInput)
                .setPanelView(binding.contentContainer)
                .bindToPanelContent2(binding.bottomPanel)
                .bindPanelTrigger(1, binding.emojiOrKeyboardButton)
                .bindPanelTrigger(3, binding.moreOrSendButton)
                .setMode(4)
                .setResizeWindow(false)
                .apply()
        // The send/more button sends when there is text and otherwise toggles MODE_MORE; the emoji
        // button toggles MODE_EMOJI. For example, from MODE_EMOJI with an empty field, one tap on
        // more gives MODE_MORE and a second gives MODE_NONE. All three views are then refreshed to
        // match.
        mChatPanelHelper.setPanelItemListener {
            if (it == R.id.btn_more_or_send) {
                if (hasInput()) {
                    sendMessage()
                } else {
                    inputMode = if (inputMode != MODE_MORE) MODE_MORE else MODE_NONE;
                }
            } else if (it == R.id.btn_emoji_or_keyboard) {
                inputMode = if (inputMode != MODE_EMOJI) MODE_EMOJI else MODE_NONE;
            }
            updateSpeakListVisibility();
            updateEmojiButtonIcon();
            updateSendButtonIcon();
        }
    }

    /**
     * Starts empty and is replaced as a whole by the quick-reply response, never appended to.
     */
    private var quickReply: ArrayList<String> = ArrayList()
    /**
     * Each call builds a new horizontal layout manager and adapter over the current quickReply
     * list.
     */
    private fun initSpeakList() {
        val linearLayoutManager = LinearLayoutManager(getContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.quickSpeakList.layoutManager = linearLayoutManager
        speakAdapter = QuickSpeakAdapter(getContext(), quickReply)
        speakAdapter.setOnClickListener(quickReplyClickListener)
        binding.quickSpeakList.adapter = speakAdapter
    }
    /**
     * True when the field holds at least one character; this decides send versus more in several
     * places.
     */
    private fun hasInput() = !StringUtils.isEmpty(binding.messageInput.text)

    private fun bindInputListeners() {
        // Tapping the field returns to keyboard mode; the quick-reply row reappears only while the
        // field is empty.
        binding.messageInput.setOnClickListener {
            inputMode = MODE_NONE;
            if (!hasInput()) updateSpeakListVisibility();
        }
        binding.messageInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Either the IME send action or an Enter key event sends, and returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendMessage()
                    return true
                }
                return false
            }
        })
        binding.messageInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
                // Uses GONE, so the row collapses while there is text, and the send/more icon
                // flips in step.
                binding.quickSpeakList.visibility = if (hasInput()) View.GONE else View.VISIBLE;
                updateSendButtonIcon()
            }
        })
    }

    /**
     * Returns quietly when there is no parent GameRoomFragment. Only when ChatLimitController
     * accepts the text is the field cleared, the keyboard hidden and the dialog closed; otherwise
     * the text stays for another try.
     */
    private fun sendMessage() {
        val parentFragment = parentFragment as GameRoomFragment? ?: return
        val text = binding.messageInput.text.toString()
        val controller = parentFragment.getControllerByName(ChatLimitController::class.java.name)
        val sendSuccess = (controller as ChatLimitController).sendMessage(text)
        if (sendSuccess) {
            binding.messageInput.setText("")
            SoftKeyboardWatcher.hideKeyboardFromView(binding.messageInput)
            dismissSafely()
        }
    }

    /**
     * Skips the dismissal when DialogHelper reports the fragment is no longer alive.
     */
    private fun dismissSafely() {
        if (DialogHelper.isFragmentAlive(this)) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * In emoji mode the button shows the keyboard icon, since tapping it again returns to
     * MODE_NONE.
     */
    private fun updateEmojiButtonIcon() {
        binding.emojiOrKeyboardButton.setBackgroundResource(if (inputMode == MODE_EMOJI)
            R.drawable.icon_audio_input_dialog_keyboard
        else
            R.drawable.icon_audio_input_dialog_emoji
        )
    }

    /**
     * Matches the branch in the panel listener: send icon with text, more icon without.
     */
    private fun updateSendButtonIcon() {
        binding.moreOrSendButton.setBackgroundResource(if (hasInput())
            R.drawable.icon_audio_input_dialog_send
        else
            R.drawable.icon_audio_input_dialog_more
        )
    }

    /**
     * The focus request is posted to the view's queue rather than made during onViewCreated.
     */
    private fun focusEditTextLater() {
        binding.messageInput.post { mChatPanelHelper.requestInputFocus() }
    }

    /**
     * Opens the UI that matches inputMode. With the default MODE_NONE it focuses the field; emoji
     * mode first requests face data, then opens panel 1; more mode opens panel 3.
     */
    private fun initState() {
        when (inputMode) {
            MODE_NONE -> focusEditTextLater()
            MODE_EMOJI -> {
                requestFaceData()
                switchPanel(1)
            }
            MODE_MORE -> {
                switchPanel(3)
            }
        }
    }

    /**
     * INVISIBLE keeps the row's space while a panel is open, unlike the GONE used by the text
     * watcher.
     */
    private fun updateSpeakListVisibility() {
        binding.quickSpeakList.visibility = if (inputMode == MODE_NONE)
            View.VISIBLE
        else
            View.INVISIBLE
    }

    private fun switchPanel(panelId: Int) {
        mChatPanelHelper.switchPanel(panelId)
    }

    companion object Launcher {

        const val TAG = "SytaVexInputDialogFragment"

        const val MODE_NONE = 0
        const val MODE_EMOJI = 1
        const val MODE_MORE = 5

        /**
         * Each call shows a new instance, so inputMode always starts at MODE_NONE.
         */
        fun show(activity: FragmentActivity, fragmentManager: FragmentManager) {
            DialogHelper.showFragment(activity, fragmentManager, SytaVexInputDialogFragment())
        }

    }

    /**
     * Removes the view with the given id from the activity's decor view, which this cast assumes
     * is a FrameLayout. It then closes with state loss allowed, so it can run after the activity
     * has saved its state.
     */
    override fun dismiss() {
        activity?.apply {
            window?.decorView?.run {
                (this as FrameLayout).removeView(findViewById(R.id.img_room_message_fixed_switcher_perform_bg))
            }
        }
        super.dismissAllowingStateLoss()
    }

    /**
     * Turning to landscape closes the dialog through the overridden dismiss.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss()
        }
    }

    /**
     * Requires the fragment to be attached, as activity is force-unwrapped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SafeDialog(activity!!, R.style.RoomChatDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered here and unregistered in onDestroy, so events can arrive for the whole span
        // between them.
        EventBusRegisterUtil.register(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_audio_input_dialog, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * When the keyboard hides in keyboard mode, the dialog closes. With a panel open, the keyboard
     * is expected to hide, so the dialog stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SoftKeyBoardStateEvent) {
        if (!event.isShow) {
            if (inputMode == MODE_NONE) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is sent before the panels are built, so its reply can come at any point
        // after this.
        fetchQuickReplyData()

        initEmojiPanel()
        initMorePanel()
        initChatPanelHelper()
        val window = dialog!!.window
        // Only keyboard mode asks for the keyboard to show at once; both branches resize the
        // window for it.
        if (inputMode == MODE_NONE) {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        initState()
        bindInputListeners()
        // A tap on the content area closes the dialog through the alive check.
        binding.contentContainer.setOnClickListener {
            dismissSafely()
        }
    }

}
