/*
 * Drives the hall exposure header of a room for master or manager users. On registration it finds
 * its views, then watches view-model LiveData and redraws the header for each exposure state
 * number. Role changes from the roles LiveData, and onFinish, call refreshObservers, which shows
 * the header and attaches the three observers only when the user qualifies, and otherwise hides
 * the header and detaches them. State changes rewire click listeners that open the exposure select
 * dialog, submit a room name or cancel exposure, and state 2 arms a 30-minute cancel timer. As a
 * SecondConfirmHost it delegates its confirm hooks to SecondConfirmHelper, and show() opens the
 * exit dialog.
 */
package catalog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.common.log.Logger
import com.netease.cc.config.kvconfig.JsDataConfig
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.rx2.RxUtils
import com.netease.cc.services.global.constants.SecondConfirmType
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.exposure.dialog.HallExposureSelectDialogFragment
import com.netease.cc.sytavex.roomcontroller.header.SytaVexExitDialogFragment
import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexViewerListController
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.util.ToastUtil
import app.room.ui.SecondConfirmHelper
import app.room.ui.SecondConfirmHost
import app.room.di.RxRoomController
import dialog.DialogHelper
import app.ui.common.DensityUtil
import io.reactivex.disposables.Disposable
import app.room.exit.RoomExitManager
import io.reactivex.Observable as h
import app.roomcontroller.ControllerRegistry
import app.util6.ResHelper
import experience.SytaVexManagerViewModel
import app.ui.common.StringUtils
import user.session.UserDataManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FragmentScope
class TeamExposureController @Inject constructor(container: ControllerRegistry) : RxRoomController(container), SecondConfirmHost {

    /**
     * These views stay null until onRegister finds them, and every use goes through ?., so calls
     * made before that, or without a root view, change nothing.
     */
    private var hallExposureLayout: View? = null
    private var exposureTitleLayout: LinearLayout? = null
    private var exposureTextView: TextView? = null
    private var exposureEditTextView: TextView? = null
    private var cancelTextView: TextView? = null

    /**
     * Assigned only in onRegister; reading either one earlier, or after an early return there,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var catalogViewModel: CatalogViewModel
    private lateinit var sytaVexViewModel: SytaVexViewModel

    /**
     * Pending 30-minute cancel timer; it is disposed on states 0 and 1, before each restart, and
     * in onDestroy.
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * it!! turns a null emission into a NullPointerException; each catalog id emitted is passed to
     * loadCatalog.
     */
    private val sytaVexStateObserver = Observer<Int> { onCatalogIdChanged(it!!) }

    private val catalogStateObserver = Observer<Int> { onExposureStateChanged(it!!) }

    /**
     * Despite its name, refreshObservers attaches this to toastMessage, so each message goes to
     * showToast.
     */
    private val roomNameObserver = Observer<String> { onRoomNameChanged(it!!) }

    @Override
    override fun onRegister() {
        super.onRegister()
        // dismiss() registers this host with SecondConfirmHelper, even when rootView is null;
        // onDestroy undoes it through refresh().
        dismiss()
        // Without a root view, registration stops here and the roles observer is never added.
        val rootView = rootView ?: return
        hallExposureLayout = rootView.findViewById(R.id.layout_hall_exposure)
        exposureTitleLayout = rootView.findViewById(R.id.layout_exposure_title)
        exposureTextView = rootView.findViewById(R.id.tv_exposure)
        exposureEditTextView = rootView.findViewById(R.id.tv_exposure_edit)
        cancelTextView = rootView.findViewById(R.id.tv_cancel)
        sytaVexViewModel = ViewModelProviders.of(fragment3!!).get(SytaVexViewModel::class.java)
        catalogViewModel = ViewModelProviders.of(fragment3!!).get(CatalogViewModel::class.java)
        // Added once, bound to the fragment's lifecycle; every roles emission re-runs
        // refreshObservers, so a change of role shows or hides the header.
        ViewModelProviders.of(fragment3!!).get(SytaVexManagerViewModel::class.java).roles.observe(fragment3!!, Observer<List<*>> { onTeamListChanged(it) })
    }

    @Override
    override fun onFinish() {
        super.onFinish()
        refreshObservers()
    }

    private fun onCatalogIdChanged(integer: Int) {
        catalogViewModel.loadCatalog(integer)
    }

    @Override
    override fun isAttached(): Boolean {
        // True only when the catalog is exposed or pending and the last operator's uid equals the
        // current user's uid.
        return catalogViewModel.isExposedOrPending() && CatalogViewModel.getLastOptUid() == UserDataManager.getUid()
    }

    @Override
    override fun getConfirmType(): SecondConfirmType {
        return SecondConfirmType.TEAM_AUDIO_EXPOSURE
    }

    @Override
    override fun dismiss() {
        SecondConfirmHelper.register(this)
    }

    @Override
    override fun refresh() {
        SecondConfirmHelper.unregister(this)
    }

    @Override
    override fun setData(data: Any?) {
        SecondConfirmHelper.bindData(this, data)
    }

    @Override
    override fun isLoading(): Boolean {
        // Reports SecondConfirmHelper.isDismissible, while isVisible reports isConfirmEnabled.
        return SecondConfirmHelper.isDismissible(this)
    }

    @Override
    override fun isVisible(): Boolean {
        return SecondConfirmHelper.isConfirmEnabled(this)
    }

    private fun refreshCatalog() {
        catalogViewModel.cancelExposure()
    }

    private fun refreshObservers() {
        // All three must hold: master or manager role, a fragment present, and a mode other than
        // 4.
        if ((SytaVexDataManager.INSTANCE.isMaster || SytaVexDataManager.INSTANCE.isManager) && fragment3 != null && SytaVexDataManager.INSTANCE.mode != 4) {
            hallExposureLayout?.visibility = View.VISIBLE
            // Removing before observing keeps each observer attached only once, however often this
            // runs.
            sytaVexViewModel.catalog.removeObserver(sytaVexStateObserver)
            sytaVexViewModel.catalog.observe(fragment3!!, sytaVexStateObserver)
            catalogViewModel.state.removeObserver(catalogStateObserver)
            catalogViewModel.state.observe(fragment3!!, catalogStateObserver)
            catalogViewModel.toastMessage.removeObserver(roomNameObserver)
            catalogViewModel.toastMessage.observe(fragment3!!, roomNameObserver)
            // Each qualifying refresh schedules this one-second delayed call, but only the first
            // one while the flag is set opens the dialog.
            RxUtils.runDelayedOnMainBound(this, Runnable { onDelayedFirstEntry() }, 1000)
        } else {
            // Detaching here means a user who loses the role stops getting state redraws and
            // toasts.
            hallExposureLayout?.visibility = View.GONE
            sytaVexViewModel.catalog.removeObserver(sytaVexStateObserver)
            catalogViewModel.state.removeObserver(catalogStateObserver)
            catalogViewModel.toastMessage.removeObserver(roomNameObserver)
        }
    }

    private fun onDelayedFirstEntry() {
        // The flag is cleared after showing, so the dialog opens once per time the flag is set.
        if (JsDataConfig.getFirstEntryRoomAfterCreate()) {
            showExposureSelectDialog()
            JsDataConfig.setFirstEntryRoomAfterCreate(false)
        }
    }

    private fun onRoomNameChanged(it: String) {
        showToast(it)
    }

    private fun showToast(it: String) {
        // Empty messages, and messages arriving with no activity, are dropped.
        if (StringUtils.isNotEmpty(it) && activity3 != null) {
            ToastUtil.show(activity3, it, Toast.LENGTH_SHORT)
        }
    }

    private fun onExposureStateChanged(integer: Int) {
        updateState(integer)
    }

    private fun onTeamListChanged(teamList: List<*>) {
        refreshObservers()
    }

    private fun onHelpClick(view: View?) {
        RoomExitManager.getInstance().closeActivityAndCheckFloatWindowInDelay(500)
    }

    private fun onExitConfirmClick(view: View?) {
        refreshCatalog()
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow()
    }

    private fun showExposureSelectDialog() {
        if (fragment3 != null) {
            // The dialog gets the current viewer count from SytaVexViewerListController; nothing
            // is shown without a fragment.
            DialogHelper.show(activity3, fragment3!!.childFragmentManager, HallExposureSelectDialogFragment.newInstance(RoomController.getController(SytaVexViewerListController::class.java).viewerCount))
        }
    }

    /**
     * 30分钟后取消曝光
     */
    private fun startTimeout() {
        // Disposing first means re-entering state 2 restarts the 30 minutes instead of running two
        // timers.
        RxUtils.disposeAll(timeoutDisposable)
        // Observable.timer emits once, on RxJava's computation scheduler by default, and the tick
        // cancels exposure.
        timeoutDisposable = h.timer(30, TimeUnit.MINUTES)
                .subscribe { onTimeoutTick(it) }
    }

    private fun onTimeoutTick(aLong: Long) {
        refreshCatalog()
    }

    private fun submitRoomName() {
        // Falls back from the hint message to the header's channel name, and a null at either step
        // becomes "". For example, an empty hint and the channel "Room A" call startHall("Room
        // A"), while both empty show the toast.
        var name: String = catalogViewModel.hintMessage.value ?: ""
        if (name.isEmpty()) {
            name = SytaVexDataManager.INSTANCE.sytaVexHeaderVM?.channelNameLiveData?.value as String? ?: ""
        }
        if (name.isEmpty()) {
            ToastUtil.show(activity3, "房间名字不能为空", Toast.LENGTH_SHORT)
        } else {
            catalogViewModel.startHall(name)
        }
    }

    //曝光状态 or 默认状态
    private fun setExposureStyle(isExposure: Boolean) {
        // Exposing widens the title to 118dp and shows the cancel button wired to cancel exposure.
        // The default style uses 72dp and hides the button, but its listener is left set.
        if (isExposure) {
            exposureTitleLayout?.run {
                setBackgroundResource(R.drawable.bg_room_exposuring)
                layoutParams.apply {
                    width = DensityUtil.dpIntToPx(118)
                    // Reassigning layoutParams makes the view request a new layout; mutating the
                    // object in place alone does not.
                    exposureTitleLayout?.layoutParams = this
                }
            }
            exposureTextView?.text = ResHelper.getString4(R.string.text_hall_exposuring)
            cancelTextView?.run {
                visibility = View.VISIBLE
                setOnClickListener { v: View? -> onHeaderRefreshClick(v) }
            }
        } else {
            exposureTitleLayout?.run {
                setBackgroundResource(R.drawable.bg_room_exposure)
                layoutParams.apply {
                    width = DensityUtil.dpIntToPx(72)
                    exposureTitleLayout?.layoutParams = this
                }
            }
            cancelTextView?.run { visibility = View.GONE }
            exposureTextView?.run { text = ResHelper.getString4(R.string.text_hall_exposure) }
        }
    }

    private fun onHeaderRefreshClick(v: View?) {
        refreshCatalog()
    }


    /**
     * 更新UI状态
     */
    private fun updateState(state: Int) {
        Logger.info("TeamExposureController", "updateState $state")
        // Only states 0 to 3 change the UI; any other value is just logged.
        when (state) {
            0 -> {
                // State 0 stops the timer, restores the default style, makes the title open the
                // select dialog, and clears, hides and unwires the subtitle.
                RxUtils.disposeAll(timeoutDisposable)
                setExposureStyle(false)
                exposureTextView?.run {
                    setOnClickListener { v: View? -> onExposureHintClick(v) }
                }
                exposureEditTextView?.run {
                    text = ""
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            }

            1 -> {
                RxUtils.disposeAll(timeoutDisposable)
                //停止倒计时
                setExposureStyle(false)
                // In state 1 the title submits the room name. The subtitle is updated only when
                // the joined tags are non-empty, otherwise it keeps its previous text and
                // visibility.
                exposureTextView?.setOnClickListener { v: View? -> onEditNameClick(v) }
                exposureEditTextView?.run {
                    val tagNames = catalogViewModel.joinSelectedTags()
                    if (StringUtils.isNotEmpty(tagNames)) {
                        text = tagNames
                        visibility = View.VISIBLE
                        setOnClickListener { v: View? -> onSubtitleClick(v) }
                    }
                }
            }

            2,
            3 -> {
                setExposureStyle(true)
                exposureTextView?.run {
                    setOnClickListener { v: View? -> onHintTextClick(v) }
                }
                exposureEditTextView?.run {
                    text = catalogViewModel.joinSelectedTags()
                    visibility = View.VISIBLE
                    setOnClickListener { v: View? -> onExposureTitleClick(v) }
                }
                // State 3 shows the same exposing UI as state 2 but neither starts nor stops the
                // timer.
                if (state == 2) {
                    startTimeout()
                }
            }

            else -> {}
        }
    }

    private fun onSubtitleClick(v: View?) {
        showExposureSelectDialog()
    }

    private fun onEditNameClick(v: View?) {
        submitRoomName()
    }

    private fun onHintTextClick(v: View?) {
        showExposureSelectDialog()
    }

    private fun onExposureTitleClick(v: View?) {
        showExposureSelectDialog()
    }

    private fun onExposureHintClick(v: View?) {
        showExposureSelectDialog()
    }

    @Override
    override fun show() {
        val dialog = SytaVexExitDialogFragment()
        // The float listener closes the activity with a 500ms delayed float-window check. The exit
        // listener first cancels exposure, then closes the activity and the float window.
        dialog.setShowFloatListener { onHelpClick(it) }
        dialog.setExitRoomListener { onExitConfirmClick(it) }
        // activity3!! throws if no activity is attached.
        DialogHelper.show(activity3, activity3!!.supportFragmentManager, dialog)
    }


    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the host from SecondConfirmHelper, pairing with dismiss() in onRegister. The
        // timer is also disposed so no cancel fires after destruction.
        refresh()
        RxUtils.disposeAll(timeoutDisposable)
    }

}
