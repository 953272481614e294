/*
 * Inflates the layout passed to the constructor through DataBindingUtil.setContentView in
 * onCreate. Subclasses may touch binding only after calling super.onCreate.
 */
package com.netease.cc.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 基类详见[BaseBindingDialogFragment]
 */
abstract class BaseBindingActivity<T : ViewDataBinding>(
    private val layoutResId: Int
) : BaseActivity() {

    lateinit var binding:T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutResId)
    }
}
