/*
 * Implements the change-channel dialog binding for a layout that declares no binding variables or
 * expressions. A static table maps ten view ids to slots 1–10 of the array that mapBindings fills
 * from the root, and slot 0 holds the root ConstraintLayout. The private constructor passes those
 * slots to the superclass in its parameter order. After that, the remaining methods only set and
 * clear a dirty flag, because executeBindings has nothing to write to the views.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings({"unchecked","deprecation"})
public class DialogLayoutChangeChannelBindingImpl extends DialogLayoutChangeChannelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no include tags in this layout, so no included bindings are mapped.
        sIncludes = null;
        // Each id's value is its slot in the bindings array. For example, close_iv goes to slot 2,
        // which the constructor passes as closeIv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.title, 1);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.close_iv, 2);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_bg_view, 3);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_icon_iv, 4);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_nick_tv, 5);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_current_channel_tv, 6);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_current_channel_to_tv, 7);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.channel_name_bg_tv, 8);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.channel_name_tv, 9);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.channel_agree_tv, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLayoutChangeChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root in slot 0 plus the ten ids above. It must exceed the
        // highest slot, which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogLayoutChangeChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which matches onFieldChange always returning
        // false. The casts follow the superclass parameter order, so channelAgreeTv comes from
        // slot 10 and userNickTv from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.netease.cc.widget.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then stores this binding
        // on the root so that later bind calls can find it.
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it replaces the all-ones starting
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write.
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
        // No observables are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; with no expressions, there is nothing to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
