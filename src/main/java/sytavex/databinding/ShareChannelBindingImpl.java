/*
 * Concrete binding that finds one RecyclerView, by R.id.rv_share_channel, passes it to
 * ShareRoomDialogBinding, and uses a dirty-flag word to track a pending rebind. The constructor
 * maps the view tree into a two-slot array, hands slot 1 up, tags the root with this binding and
 * invalidates. executeBindings then only clears the flags, because there are no variables or
 * observed fields.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.sytavex.R;

public class ShareChannelBindingImpl extends ShareRoomDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the bindings array; slot 0 is the root, which is why the array size below is
        // 2.
        sViewsWithIds.put(R.id.rv_share_channel, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public ShareChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShareChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, then the view from slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings read to find the root.
        this.rootLayout.setTag(null);

        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings, because the word
            // starts at -1L and invalidateAll sets 0x1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
}
