/*
 * Binds a layout made of a LinearLayout root and a single live-state TextView, with no variables
 * and no observable fields. The public constructor maps the tree into two slots, root at 0 and
 * text at 1; the text goes to the superclass and the root is kept here. Its one dirty bit only
 * records whether a binding pass is still pending after invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class LiveStateBinding extends EmptyPlayerItemBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The only mapped id takes slot 1, after the root at slot 0.
        viewIdMap.put(R.id.live_state_text, 1);
    }

    @NonNull
    private final LinearLayout liveStateLayout;
    private long dirtyFlags;

    public LiveStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 is the root plus the single mapped id.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        2,
                        includedLayouts,
                        viewIdMap));
    }

    private LiveStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1] /* liveStateText */
        );
        // All bits start set, and invalidateAll at the end of the constructor narrows them to bit
        // 0.
        this.dirtyFlags = -1L;
        this.liveStateLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag mapBindings relied on, then setRootTag stores this binding on the
        // root.
        this.liveStateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so any nonzero value means a pass is still pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing it, as the layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass, because the text view receives no bound value.
            this.dirtyFlags = 0;
        }
    }
}
