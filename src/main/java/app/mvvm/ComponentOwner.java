package app.mvvm;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

    /**
     * Supplies the data binding component, which may be null.
     */
    public interface ComponentOwner {

        @Nullable
        DataBindingComponent getComponent();
    }
