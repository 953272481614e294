/*
 * Plain-fragment version of the data-binding base: onCreateView inflates the given layout without
 * attaching it and stores the binding. Subclasses may read it only after that.
 */
package com.netease.cc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 基类详见[BaseBindingDialogFragment]
 */
abstract class BaseBindingFragment<T : ViewDataBinding>(private val layoutResId: Int) : BaseFragment() {

    lateinit var binding: T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        return binding.root
    }
}
