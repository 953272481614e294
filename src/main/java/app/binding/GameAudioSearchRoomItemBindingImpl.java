/*
 * Binds a search-result room item, with no variables or expressions. Its ConstraintLayout root
 * holds a cover image, a LinearLayout, two text views, a divider and a follow button. The static
 * table assigns those six ids to slots. mapBindings fills the slots, and the private constructor
 * casts each one to its view type for the parent before tagging the root and invalidating. One
 * dirty flag tracks whether a pass is pending, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.cui.CDivider;
import com.netease.cc.main.R;
import com.netease.cc.widget.CircleRectangleImageView;

public class GameAudioSearchRoomItemBindingImpl extends GameAudioSearchRoomItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The six ids take slots 1 to 6 and the root takes slot 0, so mapBindings is asked for 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_cover_img, 1);
        sViewsWithIds.put(R.id.layout_id, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.id, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.btn_follow, 6);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public GameAudioSearchRoomItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions exist, so the pass is just the reset of the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the only flag, 0x1, then requests a rebind that will clear it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 local fields given to the parent mean no observed change can arrive here.
        return false;
    }

    private GameAudioSearchRoomItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the parent from slot 6 down to slot 1, the reverse of the table above. Each
        // cast must match the view at that id; for example, slot 6 (btn_follow) must be a Button
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (CDivider) bindings[5]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (CircleRectangleImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, lets setRootTag store this binding on the root, and then
        // invalidates for the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
