/*
 * Concrete binding for a ConstraintLayout whose five other views have the ids listed in the static
 * table: img_out_progress, img_in_board, img_user_avatar, img_shadow and tv_user_name. The public
 * constructor maps the tree into a six-slot array. The private constructor passes slots 1 to 5 to
 * the superclass in its parameter order, keeps slot 0 as the root and schedules a rebind.
 * Executing the bindings does nothing beyond clearing the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class LordanorAvatarBindingImpl extends LordanorTopBarItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_out_progress, 1);
        sViewsWithIds.put(R.id.img_in_board, 2);
        sViewsWithIds.put(R.id.img_user_avatar, 3);
        sViewsWithIds.put(R.id.img_shadow, 4);
        sViewsWithIds.put(R.id.tv_user_name, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits start set. The constructor's invalidateAll replaces them with bit 0, and
     * executeBindings resets them to 0.
     */
    private long mDirtyFlags = -1L;

    public LordanorAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LordanorAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the img_in_board image first (slot 2), then the progress view (slot
        // 1), the shadow (slot 4), the avatar (slot 3) and the name text (slot 5). Each cast must
        // match the actual view type, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.netease.cc.main.play2021.view.LordanorProgressImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.netease.cc.widget.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
