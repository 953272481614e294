/*
 * Builds a SytaVexInputDialogBinding by mapping the inflated layout's views into an eight-slot
 * array. Slots 1 to 7 go to the parent constructor, and slot 0, the root linear layout, is kept in
 * a private field. The layout has no variables or observable fields, so the binding state is a
 * single dirty flag. invalidateAll sets it in the constructor, and executeBindings clears it
 * without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.R;

public class SytaVexInputDialogBindingImpl extends SytaVexInputDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value beside each id is its slot in the array from mapBindings. For instance,
        // et_edit_msg at 5 becomes messageInput and btn_more_or_send at 6 becomes
        // moreOrSendButton.
        sViewsWithIds.put(R.id.container_content, 1);
        sViewsWithIds.put(R.id.container_input_msg, 2);
        sViewsWithIds.put(R.id.ry_quick_speak, 3);
        sViewsWithIds.put(R.id.btn_emoji_or_keyboard, 4);
        sViewsWithIds.put(R.id.et_edit_msg, 5);
        sViewsWithIds.put(R.id.btn_more_or_send, 6);
        sViewsWithIds.put(R.id.container_bottom_panel, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 1, so a pending
     * pass is reported either way.
     */
    private long mDirtyFlags = -1L;

    public SytaVexInputDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SytaVexInputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (android.widget.ImageView) bindings[4]
              , (android.widget.ImageView) bindings[6]
              , (android.widget.FrameLayout) bindings[7]
              , (android.widget.LinearLayout) bindings[1]
              , (android.widget.LinearLayout) bindings[2]
              , (com.netease.cc.library.chat.ClipEditText) bindings[5]
              , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The parent class has no field for the root, so this subclass keeps its own reference.
        // The root's mapping tag is cleared before setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
     * Any id is reported as set and nothing is stored, as the layout declares no variables.
     */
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
     * Clears the flag only; there are no expressions to evaluate.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
