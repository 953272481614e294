/*
 * Builds the refresh header binding from an inflated tree. mapBindings collects the root
 * RelativeLayout and the two SVGA image views with ids header_pulling and header_refreshing, which
 * all go to PlayRefreshHeaderBinding's constructor. No variables or observed fields exist, so a
 * rebind only clears a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Has no private root field. The RelativeLayout at slot 0 is passed to the parent and read back as
 * headerLayout.
 */
public class HeaderRefreshBinding extends PlayRefreshHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * header_pulling lands in slot 1 and header_refreshing in slot 2, matching the order in which
     * the constructor passes them up.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_pulling, 1);
        sViewsWithIds.put(R.id.header_refreshing, 2);
    }

    public HeaderRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HeaderRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[1]
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // headerLayout is bindings[0], the root, so this clears the root's plain tag.
        this.headerLayout.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and ignores the value, since the layout declares none.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
