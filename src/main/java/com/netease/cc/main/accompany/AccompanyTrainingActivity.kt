/*
 * Shows the accompany training screen, whose back button finishes the activity, and keeps at most
 * one hall-list exposure observer bound to the activity lifecycle. The observer is built for a
 * given RecyclerView together with the view model taken from the injected controller's provider.
 */
package com.netease.cc.main.accompany

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.annotations.CCRouterPath
import com.netease.cc.arch.ViHostActivity
import com.netease.cc.main.R
import com.netease.cc.main.accompany.core.AccompanyViewModel
import com.netease.cc.main.accompany.core.ListViController
import com.netease.cc.main.funtcion.exposure.game.observer.AccompanyHallListExposureObserver
import app.binding.AccompanyTrainingActivityBinding
import javax.inject.Inject

@CCRouterPath("AccompanyTrainingActivity")
class AccompanyTrainingActivity : ViHostActivity<AccompanyTrainingActivityBinding>() {
    @Inject
    lateinit var listViController: ListViController

    /**
     * Holds the most recently registered observer; it stays null until
     * registerAccompanyHallExposureObserver runs.
     */
    var accompanyHallListExposureObserver: AccompanyHallListExposureObserver? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_accompany_training
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { closeActivity(it) }
    }

    private fun closeActivity(view: View?) {
        finish()
    }

    fun registerAccompanyHallExposureObserver(view: RecyclerView?) {
        // Releases and detaches any earlier observer first, so a second registration does not
        // leave two observers on the lifecycle.
        removeAccompanyHallExposureObserver()
        accompanyHallListExposureObserver =
            AccompanyHallListExposureObserver(view, listViController.accompanyVModelProvider.get() as AccompanyViewModel)
        lifecycle.addObserver(accompanyHallListExposureObserver!!)
    }

    fun removeAccompanyHallExposureObserver() {
        if (accompanyHallListExposureObserver != null) {
            accompanyHallListExposureObserver!!.release()
            lifecycle.removeObserver(accompanyHallListExposureObserver!!)
        }
    }
}
