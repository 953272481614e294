/*
 * A concrete FragmentMessagePageBinding that finds the views of a message page by id in an
 * inflated tree and passes them to the superclass. Unlike BoardAvatarBinding, ConfirmDialogBinding
 * and UserFollowItemBinding, it keeps no mboundView0 field: the ConstraintLayout at slot 0 goes to
 * the superclass as an ordinary argument. setVariable stores nothing, so each rebind only clears
 * the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class MessageEnterBinding extends FragmentMessagePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the ids. topPadding, at slot 1, is passed on as a plain View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPadding, 1);
        sViewsWithIds.put(R.id.layout_tab_message_head, 2);
        sViewsWithIds.put(R.id.img_message_page_title, 3);
        sViewsWithIds.put(R.id.btn_address_book, 4);
        sViewsWithIds.put(R.id.container_message_enter, 5);
    }

    private long mDirtyFlags = -1L;

    public MessageEnterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MessageEnterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: btn_address_book (4),
        // container_message_enter (5), img_message_page_title (3), layout_tab_message_head (2),
        // the ConstraintLayout at slot 0, then topPadding (1).
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[1]
            
            );
        // Clears the view tag on bottomPanel before setRootTag records this binding on root.
        this.bottomPanel.setTag(null);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
