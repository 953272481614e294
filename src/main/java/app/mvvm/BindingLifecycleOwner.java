/*
 * Combines a lifecycle owner with a binding holder, and adds access to a dispatcher for
 * view-created events.
 */
package app.mvvm;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.arch.ViewEventDispatcher;

public interface BindingLifecycleOwner<V extends ViewDataBinding>
        extends LifecycleOwner, BindingHolder<V> {

    ViewEventDispatcher getViewCreatedEventDispatcher();

}
