/*
 * Binds a LinearLayout-rooted search layout that has no variables. A static table assigns four
 * view ids to array slots, and the public constructor has mapBindings fill a five-slot array from
 * it. The private constructor passes four of those slots to the superclass and keeps slot 0 as the
 * root. From then on mDirtyFlags, guarded by the object's lock, tracks whether a rebind is
 * pending.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeSearchBindingImpl extends GameAudioSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because slot 0 is taken by the root. The highest slot, 4, must
        // stay below the array size of 5 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.main.R.id.et_search_content, 1);
        sViewsWithIds.put(com.netease.cc.main.R.id.img_del_word, 2);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_cancel, 3);
        sViewsWithIds.put(com.netease.cc.main.R.id.search_container, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HomeSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slots 1, 2, 4 and 3
        // give, in turn, the EditText et_search_content, the ImageView img_del_word,
        // search_container, and the TextView tv_cancel.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.netease.cc.search.view.HomeSearchFragmentLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root is kept in a field of this class and its layout tag is cleared before
        // setRootTag links this binding to it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
