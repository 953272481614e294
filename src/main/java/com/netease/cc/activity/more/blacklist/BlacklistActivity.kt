/*
 * A screen that lists blacklisted users in a vertical RecyclerView. onCreate binds the layout,
 * attaches the adapter, loads the list once and registers on EventBus; a BlacklistEvent of type 5
 * reloads it. Each load emits one list through RxTransformers.getIoMainTransformer() into the
 * adapter. A removal from a row reaches onRemove, which records the row position and passes it to
 * IxtaRiaService2.setTabIndex; a matching OK result in onActivityResult passes the recorded
 * position again.
 */
package com.netease.cc.activity.more.blacklist

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityBlacklistBinding
import app.chat.BlacklistEvent
import app.util6.ResHelper
import com.netease.cc.activity.message.chat.model.BlackBean
import com.netease.cc.main.R
import com.netease.cc.rx.BaseRxActivity
import com.netease.cc.rx2.transformer.RxTransformers
import blacklist.AudioHallControlPanelEventHandler
import blacklist.BlacklistRemoveListener
import io.reactivex.Observable as h
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.component.ServiceRegistry
import app.services.IxtaRiaService2

class BlacklistActivity : BaseRxActivity(), BlacklistRemoveListener {
    companion object {
        const val REQUEST_CODE_REMOVE_BLACK = 10001
    }

    private lateinit var activityBlacklistBinding: ActivityBlacklistBinding
    /**
     * Built at construction with this activity as both its context and its remove listener, so it
     * exists before onCreate attaches it.
     */
    private val adapter = AudioHallControlPanelEventHandler(this, this)

    /**
     * -1 means no row has been removed yet.
     */
    private var selectedPosition = -1

    private fun loadBlacklist() {
        // The list is read from IxtaRiaService2 and handed to the adapter. addDisposable keeps
        // the subscription tied to this activity.
        addDisposable(h.create {
            val ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2::class.java)
            if (ixtaRiaService != null) {
                val data = ixtaRiaService.getCurrentSkill() as List<BlackBean>
                it.onNext(data)
            } else {
                // Without the service an empty list is emitted, so the adapter is given no rows
                // rather than nothing.
                it.onNext(arrayListOf())
            }
        }.compose(RxTransformers.getIoMainTransformer()).subscribe {
            adapter.setData(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode && data != null) {
            val ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2::class.java)
            if (ixtaRiaService != null) {
                // Only positions above 0 are forwarded, so both the initial -1 and the first row
                // (0) are skipped here.
                if (REQUEST_CODE_REMOVE_BLACK == requestCode && selectedPosition > 0) {
                    ixtaRiaService.setTabIndex(selectedPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBlacklistBinding = DataBindingUtil.setContentView(this, R.layout.activity_blacklist)
        initTitle(ResHelper.getString4(R.string.text_blacklist_setting))
        activityBlacklistBinding.blacklistList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        activityBlacklistBinding.blacklistList.adapter = adapter
        loadBlacklist()
        // Registration comes after the first load, so events posted before this point do not
        // trigger a reload.
        EventBusRegisterUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * Runs on a background thread. loadBlacklist only builds the observable there, and the adapter
     * update still goes through the transformer.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(friendEvent: BlacklistEvent) {
        // Other event types are ignored.
        if (friendEvent.type == 5) {
            loadBlacklist()
        }
    }

    /**
     * Takes the row's uid out of the blacklist and keeps it so onActivityResult can send it again
     * when a removal result comes back.
     */
    override fun onRemove(position: Int) {
        // Recorded first so that onActivityResult can reuse the same position.
        selectedPosition = position
        val ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2::class.java)
        ixtaRiaService?.setTabIndex(position)
    }
}
