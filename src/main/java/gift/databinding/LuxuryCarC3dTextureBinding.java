/*
 * Concrete binding for the luxury-car 3D texture layout: mapBindings fills a five-slot array using
 * the id table. Slots 1 to 4 go to the parent LuxuryCarC3dTextureLayoutBinding constructor as the
 * texture view, status container, progress bar and status text. Slot 0 is kept here as the root
 * FrameLayout. With no variables, the dirty flag only tracks whether the first rebind has run.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.componentgift.R;

/**
 * Binding with no variables and no observed fields. Slot 0 is the root FrameLayout; the other
 * views are looked up by id.
 */
public class LuxuryCarC3dTextureBinding extends LuxuryCarC3dTextureLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // No included layouts, so only the id table guides mapBindings.
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // Each slot number here lines up with a cast in the private constructor; changing one
        // without the other breaks those casts.
        viewIdToIndex.put(R.id.c3d_texture_view, 1);
        viewIdToIndex.put(R.id.c3d_status_container, 2);
        viewIdToIndex.put(R.id.c3d_loading_view, 3);
        viewIdToIndex.put(R.id.c3d_status_text, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public LuxuryCarC3dTextureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
    }
    private LuxuryCarC3dTextureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the parent constructor's parameter types.
        super(bindingComponent, root, 0
            , (com.netease.cc.mp.sdk.support3d.C3dTextureView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's own tag before setRootTag records this binding on the root view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables; the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind: this only clears the flags.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every id falls to default, so no field change ever requests a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
