/*
 * A concrete GameAudioSearchLordanorBinding that finds nine views of a user row by id and passes
 * them to the superclass. They include the avatar, online state, nickname, gender, follow button
 * and chat text. The constructor keeps the root ConstraintLayout as mboundView0, clears its tag,
 * records this binding on root and requests a rebind, which only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

public class UserFollowItemBinding extends GameAudioSearchLordanorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 9 in the order the ids are put here; slot 0 is the root
        // container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_avatar_img, 1);
        sViewsWithIds.put(R.id.onlive_avatar_round, 2);
        sViewsWithIds.put(R.id.user_online_state, 3);
        sViewsWithIds.put(R.id.user_nick_name, 4);
        sViewsWithIds.put(R.id.img_gender, 5);
        sViewsWithIds.put(R.id.id, 6);
        sViewsWithIds.put(R.id.layout_btn, 7);
        sViewsWithIds.put(R.id.btn_follow, 8);
        sViewsWithIds.put(R.id.tv_chat, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1L, with all bits set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public UserFollowItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UserFollowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order, not numeric order: btn_follow (8), id
        // (6), img_gender (5), layout_btn (7), onlive_avatar_round (2), tv_chat (9),
        // user_avatar_img (1), user_nick_name (4), user_online_state (3). Reordering them breaks
        // the casts or binds the wrong view.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[2]
            , (TextView) bindings[9]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root container's tag before setRootTag records this binding on root.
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
