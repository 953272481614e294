/*
 * Concrete IxtaRiaEmptyBinding for a LinearLayout holding one id-tagged TextView. The constructor
 * maps the root and the text view, passes the text view to the parent and requests a first rebind.
 * With no expressions to evaluate, the dirty bit only records whether a rebind is pending, and it
 * is read and written under the instance lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LiveStateTextBindingImpl extends IxtaRiaEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // live_state_text takes slot 1 because slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.main.R.id.live_state_text, 1);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * All bits start set, so the binding is pending until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public LiveStateTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // The size 2 counts the root and the single mapped text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LiveStateTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        // Slot 0 is the root LinearLayout found by mapBindings.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag, which was needed only during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after the fields are set because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Binds nothing. Resetting the flag is what ends the pending state reported by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

}
