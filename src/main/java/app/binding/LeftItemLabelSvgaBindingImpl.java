/*
 * Connects the left item label view, a rounded frame holding a text label and an SVGA image view,
 * to its binding. The id table feeds mapBindings, the private constructor hands both children to
 * the superclass, and invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class LeftItemLabelSvgaBindingImpl extends LayoutLeftItemLabelBinding  {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_item_label, 1);
        sViewsWithIds.put(R.id.left_item_label_svga, 2);
    }
    // views
    @NonNull
    private final com.netease.cc.widget.RoundRectFrameLayout mboundView0;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LeftItemLabelSvgaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two ids at indices 1 and 2 plus the root at 0 make 3 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LeftItemLabelSvgaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView) bindings[2]
            );
        this.mboundView0 = (com.netease.cc.widget.RoundRectFrameLayout) bindings[0];
        // bindings[0] is the RoundRectFrameLayout root; its tag is cleared before setRootTag
        // reuses that tag for the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so a check from
        // another thread sees the latest flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so clearing the flag is the whole pass; hasPendingBindings reports
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
