package app.mvvm;

import androidx.annotation.LayoutRes;

    /**
     * Returns the layout resource id to inflate.
     */
    public interface LayoutProvider {
        @LayoutRes
        int getLayoutId();
    }
