/*
 * Same data-binding inflation as the other bases, built on BaseRxFragment. onCreateView fills
 * binding from the constructor's layout without attaching it, and subclasses may use the binding
 * only after that.
 */
package com.netease.cc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.netease.cc.rx.BaseRxFragment

/**
 * 基类详见[BaseBindingDialogFragment]
 */
abstract class BaseBindingRxFragment<T : ViewDataBinding>(private val layoutResId :Int) :BaseRxFragment(){

    lateinit var binding:T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, layoutResId, container,false)
        return binding.root
    }
}
