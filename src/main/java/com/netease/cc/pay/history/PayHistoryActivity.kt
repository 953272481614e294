/*
 * Hosts the pay history flow in a single container. It shows VerifyFragment first and replaces it
 * with HistoryPayFragment when the verification fragment reports a correct answer.
 */
package com.netease.cc.pay.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.netease.cc.annotations.CCRouterPath
import com.netease.cc.base.BaseActivity
import com.netease.cc.pay.R
import com.netease.cc.util.SoftKeyboardWatcher
import app.pay.databinding.ActivityPayHistoryBinding

@CCRouterPath("com.netease.cc.pay.history.PayHistoryActivity")
class PayHistoryActivity : BaseActivity() {
    var curFragment: Fragment? = null
    var binding: ActivityPayHistoryBinding? = null  // 使用视图绑定获取控件

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayHistoryBinding.inflate(layoutInflater)
        // binding was assigned on the previous line, so the assertion holds here.
        setContentView(binding!!.root)
        bindBackButton()
        // On every create, the verification step is put in fl_container first.
        switchToVerifyFragment()

    }

    private fun bindBackButton() {
        binding?.btnTopBack?.setOnClickListener { view ->
            onBackClicked(this, view)
        }
    }

    /**
     * Hides the soft keyboard first, then closes the activity.
     */
    private fun onBackClicked(activity: PayHistoryActivity, view: View) {
        SoftKeyboardWatcher.hideKeyboardFromActivity(activity)
        activity.finish()
    }

    /**
     * replace removes whatever fragment is in fl_container, so the verification fragment is
     * dropped. commitAllowingStateLoss lets the commit run even after the state is saved, but then
     * the change may not survive recreation.
     */
    fun switchToHistoryDetailFragment() {
        val fragment = HistoryPayFragment.create()

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, fragment, HistoryPayFragment.getTagName())
            .commitAllowingStateLoss()
    }

    fun switchToVerifyFragment() {
        val fragment = VerifyFragment.create()

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, fragment, VerifyFragment.getTagName())
            .commitAllowingStateLoss()
    }
}
