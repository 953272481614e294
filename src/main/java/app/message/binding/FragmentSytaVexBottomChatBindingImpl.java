/*
 * Connects the bottom chat layout to its typed fields. mapBindings fills six slots: the
 * LinearLayout root plus five views found by id. The constructor hands the five views to the
 * superclass out of slot order, clears the root's tag and schedules a pass. With no variables,
 * executeBindings only resets the flags.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSytaVexBottomChatBindingImpl extends FragmentSytaVexBottomChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 5, in the order given here, after the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.netease.cc.message.R.id.view_blank, 1);
        sViewsWithIds.put(com.netease.cc.message.R.id.layout_content, 2);
        sViewsWithIds.put(com.netease.cc.message.R.id.tab_friend, 3);
        sViewsWithIds.put(com.netease.cc.message.R.id.view_pager_friend_chat, 4);
        sViewsWithIds.put(com.netease.cc.message.R.id.layout_emptyview, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSytaVexBottomChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSytaVexBottomChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes contentLayout, 5 emptyView, 3 tabStrip, 1 blankView and 4 friendPager, so
        // each cast must match the view that has that id.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.netease.cc.cui.slidingbar.CSlidingTabStrip) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // The root is kept privately and is not exposed as a public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit makes the first pass pending.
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
        // Resetting the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
