/*
 * Binds the banner layout. The static table gives eight view ids slots 1 to 8 of the bindings
 * array, and the constructor casts those slots into the base class's view fields and tags the
 * root. The dirty flags only record that a rebind is pending, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.R;

/**
 * Binds view_bless_msg_danmu_banner. The layout has no variables, so a rebind only clears the
 * flags.
 */
public class ViewBlessMsgDanmuBannerBindingImpl extends ViewBlessMsgDanmuBannerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 of the array that mapBindings fills holds the root, so the array has 9 entries,
        // matching the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_avatar, 1);
        sViewsWithIds.put(R.id.left_badge, 2);
        sViewsWithIds.put(R.id.left_name_text, 3);
        sViewsWithIds.put(R.id.center_badge, 4);
        sViewsWithIds.put(R.id.bless_text, 5);
        sViewsWithIds.put(R.id.right_avatar, 6);
        sViewsWithIds.put(R.id.right_badge, 7);
        sViewsWithIds.put(R.id.right_name_text, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0 asks for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ViewBlessMsgDanmuBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private ViewBlessMsgDanmuBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The views follow the base constructor's
        // order rather than slot order: slot 2 (left_badge) comes before slot 1 (left_avatar).
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.netease.cc.widget.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (com.netease.cc.widget.CircleImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the starting -1L before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /** The layout declares no variables, so every id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass; after it,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
