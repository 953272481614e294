/*
 * Shows a full-screen dialog that lists the guests passed in through its arguments as swipeable
 * pages in a ViewPager2, one AudioVipDorviViaFragment per guest, with a shared chat button below.
 * onViewCreated sets up the views and the pager first, then loadGuests fills the fragment list
 * that the pager adapter shares and refreshes it. Selecting a page makes that fragment current,
 * and the chat button acts on it. The button stays disabled after a press until another page is
 * selected or an invite result re-enables it. An invite from a card goes through
 * VipApiHelper.enterVipRoom, and InvitationCallback either closes the dialog and reports the
 * chosen guest to listener, or re-enables the button and shows the server's reason.
 */
package com.netease.cc.audiohall.controller.viproom

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.netease.cc.audiohall.R
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.util.ToastUtil
import ui.intToPx
import app.ui.common.DebouncedOnClickListener
import room.controller.RoomPanelController
import dialog.DialogHelper as DialogUtils
import app.util6.ResHelper
import vip.GuestListListener
import oe.DorviViaListener
import oe.ViewBitmapHelper
import org.json.JSONObject
import app.ixvifen.VipApiHelper
import app.component.ServiceRegistry

class AudioVipGuestListDialog : BaseDialogFragment() {

    companion object GuestListFactory {
        const val LOG_TAG = "dq-vip-AudioVipGuestListDialog"

        private const val ARG_KEY = "key_info"

        /**
         * Arguments are set even when guests is null, so a dialog made here always takes the
         * builder path in onCreateDialog; a null list only means loadGuests shows nothing.
         */
        fun newInstance(guests: AudioVipGuestList?): AudioVipGuestListDialog {
            val args = Bundle()
            args.putSerializable(ARG_KEY, guests)
            val fragment = AudioVipGuestListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read back from the arguments in loadGuests; its viproom_ticket is sent with each invite, and
     * it stays null if loadGuests has not run.
     */
    private var guestList: AudioVipGuestList? = null

    private lateinit var rootView: View
    private lateinit var tvGuestNum: TextView
    private lateinit var mViewPager: ViewPager2

    private lateinit var wrapGuestChatBtn: View
    private lateinit var tvGuestChatBtn: TextView

    /**
     * Receives the selected guest, its on-screen rect and snapshot after a successful invite;
     * nothing in this class assigns it, so the caller must.
     */
    var listener: GuestListListener? = null

    /**
     * This same list instance is handed to DorviViaPagerAdapter, so clearing and refilling it here
     * changes what the pager shows once notifyDataSetChanged is called.
     */
    private val fragments: MutableList<AudioVipDorviViaFragment> = ArrayList()
    private var adapter: DorviViaPagerAdapter? = null
    /**
     * The page selected most recently; the chat button and dismissDialog forward to it, and it is
     * null until the first onPageSelected.
     */
    private var currentFragment: AudioVipDorviViaFragment? = null

    /**
     * Without arguments a plain Dialog is returned; otherwise a full-screen, centred dialog is
     * built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (arguments == null) {
            Dialog(activity!!)
        } else DialogHelper.Builder()
            .setActivity(activity)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setGravity(Gravity.CENTER)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.cc_layout_audio_vip_guest_list_dialog,
            container,
            false
        )
        return view
    }

    private fun bindFragmentCallbacks(fragment: AudioVipDorviViaFragment) {

        // Each card's callbacks close over this dialog: a seat change closes it, a reset is
        // ignored, and an invite starts the room request.
        fragment.setCardListener(object : DorviViaListener {
            override fun onCardReset() {
            }

            override fun onSeatChanged(seatIndex: Int) {
                dismissDialog()
            }

            override fun onInviteClick(info: AudioGuestCardUIInfo) {
                val guestId = info.uid
                // The invite targets the channel currently held by ChannelDataController, not a
                // value taken from the arguments.
                val roomId = ChannelDataController.getInstance().channelId

                val guestTicket: String? = guestList?.viproom_ticket
                VipApiHelper.enterVipRoom(
                    roomId,
                    guestId,
                    guestTicket,
                    InvitationCallback(this@AudioVipGuestListDialog, guestId, info)
                )
            }
        })

    }

    private fun loadGuests() {
        val arg = arguments ?: return
        // Must run after bindViews, since it writes tvGuestNum and relies on the adapter already
        // holding this fragments list.
        guestList = arg.getSerializable(ARG_KEY) as AudioVipGuestList?
        if (guestList != null) {
            val guests = guestList!!.guests
            // A null guest list counts as zero, so the header shows 0 and the pager ends up empty.
            val size = guests?.size ?: 0
            tvGuestNum.text = ResHelper.getString4(R.string.cc_audio_vip_guest_num, size)
            fragments.clear()
            if (size > 0) {
                for (guest in guests!!) {
                    val info = guest.toAudioDorviViaUIInfo()
                    val fragment = AudioVipDorviViaFragment.newInstance(info)
                    bindFragmentCallbacks(fragment)
                    fragments.add(fragment)
                }
            }
            // adapter is null when bindViews ran without an activity; in that case the list is
            // filled but the pager is not refreshed.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun bindViews(rootView: View) {
        this.rootView = rootView.findViewById(R.id.root_audio_vip_guest_list)
        tvGuestNum = rootView.findViewById(R.id.tv_guest_num)
        mViewPager = rootView.findViewById(R.id.guest_viewPager)
        wrapGuestChatBtn = rootView.findViewById(R.id.wrap_guest_chat_btn)
        tvGuestChatBtn = rootView.findViewById(R.id.tv_guest_chat_btn)
        // A press forwards to the current page and greys the button out with 0.5 alpha and the
        // disabled background, so it cannot fire again until a page change or the request result
        // re-enables it.
        wrapGuestChatBtn.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(v: View?) {
                currentFragment?.onChatButtonClick()
                wrapGuestChatBtn.isClickable = false
                tvGuestChatBtn.alpha = 0.5f
                wrapGuestChatBtn.setBackgroundResource(R.drawable.cc_img_audio_guest_card_chat_disable_bg)
            }
        })

        // The adapter is built with the activity, so the pages are managed by the activity's
        // fragment manager, which is why onDestroyView removes them there.
        activity?.let { this.adapter = DorviViaPagerAdapter(it, fragments) }
        mViewPager.adapter = adapter
        mViewPager.setPageTransformer(ScalePageTransformer(0.7f,0.8f))
        // Up to four pages on each side stay attached; the horizontal padding from intToPx(30),
        // with clipToPadding off, lets neighbouring pages show at the edges.
        mViewPager.offscreenPageLimit = 4
        mViewPager.setCurrentItem(0)

        val padding = intToPx(30)
        mViewPager.setPadding(padding, 0, padding, 0)
        mViewPager.clipToPadding = false

        registerPageChangeCallback()
    }

    private fun registerPageChangeCallback() {
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var currentPosition = 0

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            private fun loopIfNeeded(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE || fragments.size >= 2) {
                    if (currentPosition == 0) {
                        mViewPager.setCurrentItem(fragments.size - 2, false)
                    } else if (currentPosition == fragments.size - 1) {
                        mViewPager.setCurrentItem(1, false)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // The previous fragment is told it lost selection before the fragment at position is
            // looked up, the chat button is re-enabled, and the new fragment becomes
            // currentFragment. position indexes fragments directly, matching the adapter's
            // one-page-per-guest order.
            override fun onPageSelected(position: Int) {
                if (currentFragment != null) {
                    currentFragment?.onDeselected()
                    currentFragment?.setSelectedState(false)
                }
                currentPosition = position
                val currentFragment = fragments.get(currentPosition)
                enableGuestChatButton()
                currentFragment.onSelected()
                currentFragment.setSelectedState(true)
                this@AudioVipGuestListDialog.currentFragment = currentFragment
            }
        })
    }

    private fun enableGuestChatButton() {
        wrapGuestChatBtn.isClickable = true
        tvGuestChatBtn.alpha = 1f
        wrapGuestChatBtn.setBackgroundResource(R.drawable.cc_img_audio_guest_card_chat_bg)
    }

    /**
     * Clears the room panel badge keyed by LOG_TAG if that service is registered, lets the current
     * page react before closing, then dismisses; both the seat-change callback and a successful
     * invite end here.
     */
    fun dismissDialog() {
        val service = ServiceRegistry.getService(
            RoomPanelController::class.java
        )
        service?.setBadge(LOG_TAG, false)
        currentFragment?.onDialogDismiss()
        DialogUtils.dismiss(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // 控制dialog属性
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Runs last so that the views and adapter it updates already exist.
        loadGuests()
    }

    /**
     * Removes every page fragment in one transaction; commitAllowingStateLoss lets this go through
     * even after the activity has saved its state, where a plain commit would throw.
     */
    override fun onDestroyView() {
        activity?.supportFragmentManager?.let { fm ->
            val transaction = fm.beginTransaction()
            fragments.forEach { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    /**
     * Hands out the prebuilt fragments by index instead of creating new ones, and keeps the list
     * it was given, so its count follows later changes to that list.
     */
    class DorviViaPagerAdapter(fragmentActivity: FragmentActivity, list: List<Fragment>) :
        FragmentStateAdapter(fragmentActivity) {

        private val fragments: List<Fragment> = list

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }


    /**
     * Holds the dialog, the guest uid and the card info, so the response is applied to the dialog
     * that sent the invite.
     */
    private class InvitationCallback(
        private val dialog: AudioVipGuestListDialog,
        private val guestId: Int,
        private val info: AudioGuestCardUIInfo,
    ) :
        NoErrorConsumer<JSONObject>() {

        override fun onNext(obj: JSONObject) {
            Logger.info(LOG_TAG, "sendInvitationToGuest success:$obj")

            // optInt yields 0 when the key is absent, so a reply without result is handled as
            // success; optString gives an empty reason when it is missing, which suppresses the
            // toast.
            val result = obj.optInt("result")
            val reason = obj.optString("reason")

            if (result == 0) {
                dialog.dismissDialog()

                var rect = Rect()
                var bitmap: Bitmap? = null

                // 获取视图截图
                val inSeat = SolneNiaDataManager.INSTANCE.isInSeat(guestId)
                // A snapshot is taken only if the guest already has a seat; otherwise the listener
                // gets an empty Rect and a null bitmap.
                if (inSeat) {
                    dialog.rootView.getGlobalVisibleRect(rect)
                    bitmap = ViewBitmapHelper.capture(dialog.rootView)
                }

                dialog.listener?.onGuestSelected(info, rect, bitmap)
            } else {
                // On a non-zero result the button is re-enabled so the user can retry the invite.
                dialog.enableGuestChatButton()
                //弹出提示
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.show(dialog.activity, reason, Toast.LENGTH_SHORT)
                }
            }
        }

        /**
         * Logs and re-enables the chat button so the invite can be sent again.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            Logger.error(LOG_TAG, "sendInvitationToGuest error =$e")
            dialog.enableGuestChatButton()
        }
    }
}
