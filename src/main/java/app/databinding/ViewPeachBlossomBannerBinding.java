/*
 * Data binding for a layout with no variables: the constructor pulls the root and eight id-tagged
 * views out of the inflated tree, keeps them as final fields and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 * Because nothing is bound, executeBindings only clears the flag, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.R;
import com.netease.cc.widget.CircleImageView;

/**
 * Binds view_peach_blossom_banner: the two avatars and nicknames around the blessing text. The
 * layout has no variables.
 */
public class ViewPeachBlossomBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 8 here must match the indexes the constructor reads, or a field gets the
        // wrong view or a cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_l_avatar, 1);
        sViewsWithIds.put(R.id.tv_nickname_l, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.iv_r_avatar, 4);
        sViewsWithIds.put(R.id.tv_nickname_r, 5);
        sViewsWithIds.put(R.id.iv_from_face_bg, 6);
        sViewsWithIds.put(R.id.iv_to_face_bg, 7);
        sViewsWithIds.put(R.id.iv_peach_banner, 8);
    }

    @NonNull
    public final CircleImageView ivLAvatar;

    @NonNull
    public final CircleImageView ivRAvatar;

    @NonNull
    public final TextView tvNicknameL;

    @NonNull
    public final TextView tvNicknameR;

    @NonNull
    public final TextView tvText;
    @NonNull
    public final android.widget.ImageView fromFaceBg;
    @NonNull
    public final android.widget.ImageView toFaceBg;
    @NonNull
    public final android.widget.ImageView bannerImage;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0 asks for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ViewPeachBlossomBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private ViewPeachBlossomBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.ivLAvatar = (com.netease.cc.widget.CircleImageView) bindings[1];
        this.ivRAvatar = (com.netease.cc.widget.CircleImageView) bindings[4];
        this.tvNicknameL = (android.widget.TextView) bindings[2];
        this.tvNicknameR = (android.widget.TextView) bindings[5];
        this.tvText = (android.widget.TextView) bindings[3];
        this.fromFaceBg = (android.widget.ImageView) bindings[6];
        this.toFaceBg = (android.widget.ImageView) bindings[7];
        this.bannerImage = (android.widget.ImageView) bindings[8];
        // The root LinearLayout lands in slot 0 without an entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the binder used to find this view, now that the view is held.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so it can be looked up from it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0, replacing the -1 start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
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
        // No fields are observed, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; no view is changed.
            mDirtyFlags = 0;
        }
    }
}
