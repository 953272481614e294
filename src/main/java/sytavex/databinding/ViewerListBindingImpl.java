/*
 * Concrete binding for the viewer list layout. Five ids map to slots 1 to 5, and the constructor
 * passes those views up in the order the parent type expects, then tags the root and schedules a
 * pass. No variables exist, so the dirty flag only records whether a pass is pending.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewerListBindingImpl extends ViewerListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        // Slot numbers decide which field receives which view. The constructor reads slot 5 as
        // viewerAvatarIcon, 2 as lineIcon, 1 as viewerRecycler, 3 as viewerNumText and 4 as
        // viewerOnlineText.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_list, 1);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_line, 2);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_num, 3);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_online, 4);
        sViewIds.put(com.netease.cc.sytavex.R.id.team_audio_viwer_arrow, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: the root at 0 plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }
    private ViewerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout-time tag on the root before setRootTag stores this binding there.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag has all bits set until invalidateAll in the constructor sets 0x1. This is the only
     * place it returns to 0, and no view is written.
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
