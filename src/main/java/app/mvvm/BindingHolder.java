/*
 * Exposes the data-binding object of type V that an implementer holds.
 */
package app.mvvm;

import androidx.databinding.ViewDataBinding;

    public interface BindingHolder<V extends ViewDataBinding> {
        V getBinding();
    }
