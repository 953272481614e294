/*
 * Concrete binding for the 3D gift layout: a static id table gives each of the nine views a slot,
 * mapBindings collects them under the root into a ten-entry array, and the private constructor
 * passes each slot to the matching base field. No variables or observed fields exist, so rebinding
 * only sets and clears one dirty flag.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.widget.SimpleLoadingView;

import cc.netease.com.componentgift.R;

public class Gift3dBindingImpl extends Gift3dBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 9 hold the views with ids and slot 0 the root, which is why mapBindings is
        // asked for 10 entries; the tv_name id sits in slot 9, and bindings[9] is the first
        // argument, tvName.
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.gift3d_texture_view, 1);
            sViewsWithIds.put(R.id.gift3d_mask_view, 2);
            sViewsWithIds.put(R.id.gift3d_frame_container, 3);
            sViewsWithIds.put(R.id.gift3d_loading_view, 4);
            sViewsWithIds.put(R.id.gift3d_tv_hint, 5);
            sViewsWithIds.put(R.id.gift3d_iv_effect, 6);
            sViewsWithIds.put(R.id.gift3d_tv_desc, 7);
            sViewsWithIds.put(R.id.gift3d_iv_cover, 8);
            sViewsWithIds.put(R.id.gift3d_tv_name, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts non-zero, so hasPendingBindings reports true even before invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public Gift3dBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Gift3dBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (C3dTextureView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (SimpleLoadingView) bindings[4]
            );
        // The cast requires the layout root to be a ConstraintLayout; setRootTag then links the
        // root view to this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and the value is dropped.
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
            // Only clears the flag, as there are no expressions to push into the views;
            // hasPendingBindings then returns false.
            dirtyFlags = 0;
        }
    }

}
