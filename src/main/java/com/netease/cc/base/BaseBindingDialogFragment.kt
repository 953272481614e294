/*
 * Inflates the constructor's layout through data binding in onCreateView and returns its root.
 * Subclasses can use binding from onViewCreated on; reading it earlier throws because it is
 * lateinit.
 */
package com.netease.cc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.netease.cc.rx.BaseRxDialogFragment

abstract class BaseBindingDialogFragment<T : ViewDataBinding>(
    private val layoutResId:Int

) : BaseRxDialogFragment() {

    lateinit var binding :T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery.
        binding = DataBindingUtil.inflate(inflater, layoutResId,container,false)
        return binding.root
    }
}
