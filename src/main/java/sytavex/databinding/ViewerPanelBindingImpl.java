/*
 * Concrete binding built on LayoutSytaVexReceptionWaitMicListBinding. Five ids map to slots 1 to
 * 5, and the constructor passes those views up by position, then tags the root and schedules a
 * pass. With no variables, the remaining overrides only set, test and clear a single dirty bit.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewerPanelBindingImpl extends LayoutSytaVexReceptionWaitMicListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        // Slot order matters: the constructor passes slots 5, 4, 2, 3 and 1, in that order, as an
        // ImageView, a RecyclerView, two TextViews and a RelativeLayout.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(com.netease.cc.sytavex.R.id.wait_mic_num_layout, 1);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_num, 2);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_online, 3);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_list, 4);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_arrow, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewerPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: the root at 0 plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }
    private ViewerPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass, after which executeBindings has nothing to set and only resets the
        // flag.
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

    /**
     * The flag is all ones at creation, 0x1 after the constructor, and 0 once this has run.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
