/*
 * Shows or hides a boss-demand button in a room fragment, based on order-demand data kept in a
 * shared view model. onRegister gets the fragment's BossDemandViewModel and observes its LiveData.
 * onViewsChanged finds the button, makes a click open BossDemandDialogFragment, asks for fresh
 * data and applies the value already held. onRegister must run before onViewsChanged for the
 * request and first update to happen, because viewModel stays null until then.
 */
package app.boss.demand

import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.accompany.BossDemandDialogFragment
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import dialog.DialogHelper
import javax.inject.Inject

@FragmentScope
class BossDemandController @Inject constructor(controllerRegistry: ControllerRegistry) :
    RxRoomController(controllerRegistry) {

    private var bossDemandButton: ImageButton? = null
    private var viewModel: BossDemandViewModel? = null

    override fun onRegister() {
        super.onRegister()
        // If fragment3 is null, no view model is made, and the request and update in
        // onViewsChanged are skipped.
        fragment3?.let {
            viewModel = ViewModelProviders
                .of(it)
                .get(BossDemandViewModel::class.java)

            // Every posted model re-checks visibility; the observer is tied to the fragment's
            // lifecycle, so it stops once that lifecycle ends.
            viewModel?.demandLiveData?.observe(it, Observer {
                updateButtonVisibility(it)
            })
        }
    }

    override fun onViewsChanged(view: View?, views: MutableList<View>?) {
        super.onViewsChanged(view, views)
        // The button is looked up again on every view change, so the field follows the latest
        // layout; a null view leaves it null, and later visibility changes do nothing.
        bossDemandButton = view?.findViewById(R.id.btn_boss_demand)
        bossDemandButton?.setOnClickListener {
            DialogHelper.showDialogFragment(activity3, childFragmentManager, BossDemandDialogFragment())
        }

        // requestOrderDemand only sends the request; the reply reaches the button later through
        // the LiveData observer.
        viewModel?.let { viewModel ->
            viewModel.requestOrderDemand()

            // Applies any value already held, so the button is correct before the new reply
            // arrives; with no value yet, it is hidden.
            updateButtonVisibility(viewModel.demandLiveData.value)

        }
    }

    /**
     * Visible only when a model exists and its bossUid is positive; bossUid 0 or a null model
     * gives GONE.
     */
    private fun updateButtonVisibility(model: AccompanySendOrderDemandModel?) {
        model?.let {
            bossDemandButton?.visibility = if (it.bossUid > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } ?: UiTools.setViewVisibility(bossDemandButton, View.GONE)
    }

    companion object {
        fun getInstance(): BossDemandController {
            return RoomController.getController(BossDemandController::class.java)
        }
    }

}
