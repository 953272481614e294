/*
 * A portrait dialog anchored bottom-right for editing a map of filter options, which returns the
 * edited map only on confirm. newInstance puts the starting map and filter info into the
 * arguments. onViewCreated reads them back, builds an AccompanyFilterAdapter and starts
 * filterOptions from the argument map. After that, each map the adapter reports through
 * MapCallback replaces filterOptions. Confirm passes the current filterOptions to filterListener
 * and dismisses. Close dismisses without reporting, and reset asks the adapter to clear its
 * options. Create the fragment through newInstance, because onViewCreated force-unwraps the
 * arguments.
 */
package com.netease.cc.main.accompany.filter

import app.accompany2.AccompanyFilterAdapter
import app.accompany2.MapCallback
import app.accompany2.MapListener
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentAccompanyFilterBinding
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R
import com.netease.cc.utils.DeviceInfo
import ui.intToPx

class AccompanyFilterDialogFragment :
    BaseBindingDialogFragment<FragmentAccompanyFilterBinding>(R.layout.fragment_accompany_filter),
    View.OnClickListener {
    /**
     * Holds the map that confirm will report. It points either at the argument map or at the
     * latest map the adapter reported.
     */
    private var filterOptions = HashMap<String, String>()

    var filterListener: MapListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hasNavigationBar = DeviceInfo.hasStatusBar(activity)
        return DialogHelper.Builder().setActivity(activity)
            .setOrientation(Configuration.ORIENTATION_PORTRAIT)
            .setHeight(410.intToPx)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setNavigationBarInset(hasNavigationBar)
            .setStyle(R.style.FilterDialogStyle)
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
            .setGravity(Gravity.RIGHT or Gravity.BOTTOM)
            .setCustomDialog()
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivIcon.setOnClickListener(this)
        binding.btnLeft.setOnClickListener(this)
        binding.btnRight.setOnClickListener(this)
        // Both values are unchecked casts out of the arguments Bundle. They throw if the arguments
        // are missing or hold the wrong types.
        val filterOptionMap = arguments!![KEY_FILTER_MAP] as HashMap<String, String>
        val filterInfoModel = arguments!![KEY_FILTER_INFO] as AccompanyFilterInfoModel?
        binding.listFilter.layoutManager = LinearLayoutManager(activity)
        // If filterInfoModel is null, the adapter receives null filters. It also receives the same
        // map object that filterOptions is set to below.
        val adapter = AccompanyFilterAdapter(filterInfoModel?.filters, filterOptionMap)
        adapter.listener = object : MapCallback {
            override fun onResult(value: HashMap<String, String>) {
                this@AccompanyFilterDialogFragment.filterOptions = value
            }
        }
        binding.listFilter.adapter = adapter
        // This runs after the callback is installed, but nothing can report until the user
        // interacts. So until then, confirm reports the starting map.
        filterOptions = filterOptionMap
    }

    override fun onClick(v: View?) {
        val id = v?.id;
        if (id == R.id.img_close) {
            dismissAllowingStateLoss()
        } else if (id == R.id.btn_reset) {
            (binding.listFilter.adapter as AccompanyFilterAdapter).clearOptions()
        } else if (id == R.id.btn_confirm) {
            // dismissAllowingStateLoss lets the dismiss go through even after the state has been
            // saved.
            filterListener?.onMapReceived(filterOptions)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "AccompanyFilter"
        private const val KEY_FILTER_MAP = "filter_map"
        private const val KEY_FILTER_INFO = "filter_info"

        /**
         * Both values go in through putSerializable, so the info model, when not null, must be
         * Serializable. A null model is stored as null.
         */
        fun newInstance(
            filterOptionMap: HashMap<String, String>,
            filterInfoModel: AccompanyFilterInfoModel?
        ): AccompanyFilterDialogFragment {
            val args = Bundle()
            args.putSerializable(KEY_FILTER_MAP, filterOptionMap)
            args.putSerializable(KEY_FILTER_INFO, filterInfoModel)
            val fragment = AccompanyFilterDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
