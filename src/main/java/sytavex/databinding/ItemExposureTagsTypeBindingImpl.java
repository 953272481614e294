/*
 * Finds the two views of the tags-type item once and passes them to the base binding. mapBindings
 * fills a three-slot array from the id table, with the root LinearLayout in slot 0. No variables
 * are bound, so executeBindings only clears the dirty flags.
 */
package sytavex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public class ItemExposureTagsTypeBindingImpl extends ItemExposureTagsTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_tags_type_name takes slot 1 and list_tags takes slot 2, so the constructor reads
        // bindings[2] first because listTags is the first view parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tags_type_name, 1);
        sViewsWithIds.put(R.id.list_tags, 2);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemExposureTagsTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemExposureTagsTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x1, so a rebind is
     * pending from creation.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
