/*
 * Concrete binding for dialog_dsq_effect with no bindable variables, so its binding work only
 * clears a dirty flag. The constructor maps three views from the layout: index 0 the root
 * container, 1 the SVGA view and 2 the icon. It passes them to the superclass, then calls
 * invalidateAll to request a first rebind. mDirtyFlags is guarded by synchronized(this); it is set
 * to 1 on invalidate, read by hasPendingBindings and reset to 0 by executeBindings.
 */
package solnenia.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;

public class DialogDsqEffectBindingImpl extends DialogDsqEffectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, all bits set, so bindings count as pending until the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array; the root container takes index 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dsq_svga_view, 1);
        sViewsWithIds.put(R.id.dsq_icon_view, 2);
    }

    public DialogDsqEffectBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 is the size of the bindings array: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogDsqEffectBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[0]
                , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[1]
        );
        this.container.setTag(null);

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
}
