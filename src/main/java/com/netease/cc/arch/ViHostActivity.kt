/*
 * Sets up a data-bound activity: it runs injection, then the superclass onCreate, then inflates
 * the layout through data binding only when getLayoutId() is not -1. Subclasses get the
 * onViewCreated hook first, and listeners on the view-created dispatcher are notified after it.
 */
package com.netease.cc.arch

import android.os.Bundle
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.netease.cc.dagger.CcInjection
import com.netease.cc.rx.BaseRxActivity
import app.mvvm.BindingLifecycleOwner
import app.mvvm.ComponentOwner
import app.mvvm.LayoutProvider

abstract class ViHostActivity<V : ViewDataBinding> : BaseRxActivity(),
    ComponentOwner, LayoutProvider, BindingLifecycleOwner<V> {

    private val viewCreatedEventDispatcher = ViewEventDispatcher()
    private var viewBinding: V? = null

    override fun getBinding(): V {
        // Throws when no layout was inflated (layout id -1) or when called before onCreate has
        // bound the view.
        return viewBinding!!
    }

    override fun getViewCreatedEventDispatcher(): ViewEventDispatcher {
        return viewCreatedEventDispatcher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set for any code
        // the superclass runs during creation.
        CcInjection.injectActivity(this)
        super.onCreate(savedInstanceState)

        if (getLayoutId() != -1) {
            viewBinding = DataBindingUtil.setContentView(this, getLayoutId(), getComponent())
            onViewCreated(savedInstanceState)
            viewCreatedEventDispatcher.dispatchViewCreated()
        }
    }

    override fun getComponent(): DataBindingComponent? = null

    open fun onViewCreated(savedInstanceState: Bundle?) {}
}
