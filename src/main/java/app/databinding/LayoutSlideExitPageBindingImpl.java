/*
 * Builds a LayoutSlideExitPageBinding from an inflated root by collecting the layout's views into
 * a ten-slot array and then casting each slot into the parent's constructor. The layout has no
 * variables or observable fields, so the binding cycle tracks only one dirty flag. The constructor
 * sets that flag through invalidateAll, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.R;

public class LayoutSlideExitPageBindingImpl extends LayoutSlideExitPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number in this table is the array index read in the private constructor. For
        // example, func_exit lands at 3 and becomes exitFuncLayout, and func_mini lands at 4 and
        // becomes miniFuncLayout. Index 0 stays reserved for the root.
        sViewsWithIds.put(R.id.fl_content, 1);
        sViewsWithIds.put(R.id.rl_func_layout, 2);
        sViewsWithIds.put(R.id.func_exit, 3);
        sViewsWithIds.put(R.id.func_mini, 4);
        sViewsWithIds.put(R.id.ll_more_live, 5);
        sViewsWithIds.put(R.id.divider_three, 6);
        sViewsWithIds.put(R.id.tv_title_more_room, 7);
        sViewsWithIds.put(R.id.rv_room_list, 8);
        sViewsWithIds.put(R.id.view_hand, 9);
    }

    /**
     * Starts with every bit set, which already reads as pending, until the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutSlideExitPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the nine ids in the table plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutSlideExitPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.netease.cc.activity.channel.game.plugin.sidelivelist.widget.GestureDetectorFrameLayout) bindings[0]
              , (android.view.View) bindings[6]
              , (android.widget.FrameLayout) bindings[1]
              , (com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.ExitFuncLayout) bindings[3]
              , (com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.ExitFuncLayout) bindings[4]
              , (android.widget.LinearLayout) bindings[5]
              , (android.widget.RelativeLayout) bindings[2]
              , (androidx.recyclerview.widget.RecyclerView) bindings[8]
              , (android.widget.TextView) bindings[7]
              , (android.widget.ImageView) bindings[9]
            );
        // Clears the mapping tag on the root. setRootTag then stores this binding on the root so a
        // later bind call on the same view can reuse it.
        this.gestureRoot.setTag(null);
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

    /**
     * Accepts any variable id without storing anything, since this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observables are registered, so no field change can trigger a rebind.
     */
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
