/*
 * Concrete binding for dual_svga_layout that finds the views by id and hands them to
 * DualSvgaLayoutBinding. The layout binds no variables, so the binding tracks only a single dirty
 * flag. Construction maps the view tree, tags the root, then calls invalidateAll, which schedules
 * one rebind. executeBindings just clears the flag, after which hasPendingBindings reports false.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class DualSvgaLayoutBindingImpl extends DualSvgaLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, which
        // mapBindings finds by its layout tag rather than by id.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(BasicUiIds.id.svga_first, 1);
        sViewsWithIds.put(BasicUiIds.id.svga_second, 2);
    }

    public DualSvgaLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // An array size of 3 covers the root plus the two ids in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private DualSvgaLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, and slots 1 and 2 are svga_first and svga_second.
        // localFieldCount is 0 because nothing is observed.
        super(dataBindingComponent, view, 0, (CCSVGAImageView) bindings[1], (CCSVGAImageView) bindings[2], (RelativeLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // mapBindings has already read the root's tag to place it in slot 0, so the tag is cleared
        // before setRootTag links the view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
