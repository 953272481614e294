/*
 * Binds the user card layout, which nests five included layouts, to the base class's typed fields
 * and keeps those included bindings in step with this one. The constructor registers the included
 * bindings as children. After that, invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each fan out to all five. Changes reported through onFieldChange set one dirty
 * bit per local field slot in mDirtyFlags. executeBindings clears every bit and then runs each
 * child's pending bindings.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.sytavex.R;

public class UserCardBindingImpl extends FragmentSytaVexUserInfoCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 11 slots: the root at 0, containers at 1 and 2, included layouts at 3 to 7,
        // and plain id views at 8 to 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // setIncludes(i, ...) names the included layouts that sit directly in the view at slot i.
        // Slot 0 holds the include stored in slot 7, slot 1 holds slot 3, and slot 2 holds slots
        // 4, 5 and 6. mapBindings stores each include's binding object in its slot, not its view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_team_audio_user_card_operate"},
            new int[] {7},
            new int[] { R.layout.layout_team_audio_user_card_operate});
        sIncludes.setIncludes(1, 
            new String[] {"item_layout_team_audio_base_user_info"},
            new int[] {3},
            new int[] { R.layout.item_layout_team_audio_base_user_info});
        sIncludes.setIncludes(2, 
            new String[] {"item_layout_team_audio_user_info_follow", "layout_gift_im_follow", "layout_user_info_card_gift"},
            new int[] {4, 5, 6},
            new int[] {R.layout.item_layout_team_audio_user_info_follow, R.layout.layout_gift_im_follow, R.layout.layout_user_info_card_gift});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that are found only by id take slots 8 to 10.
        sViewsWithIds.put(R.id.coordinator_layout, 8);
        sViewsWithIds.put(R.id.appbarlayout, 9);
        sViewsWithIds.put(R.id.rv_role_or_skill, 10);
    }
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView0;

    public UserCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 matches the IncludedLayouts slot count above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 gives one local field slot for each of the five values handled in onFieldChange. Slots
        // 3 to 7 hold binding objects, so they are cast to binding types. Slot 2, the FrameLayout,
        // is the view that holds three includes.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (ItemLayoutSytaVexBaseUserInfoBinding) bindings[3]
            , (UserCardOperateBinding) bindings[7]
            , (LayoutUserInfoCardGiftBinding) bindings[6]
            , (ItemLayoutSytaVexUserInfoFollowBinding) bindings[4]
            , (LayoutGiftImFollowBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Clears the tag that mapBindings read on each mapped view that is not an include: the
        // root LinearLayout here, the CollapsingToolbarLayout next, and contentFrame below.
        this.linearLayout.setTag(null);
        this.mboundView0 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Makes each included binding a child of this one, so the children's rebinds are driven
        // through this binding's executeBindings.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.bodyBinding);
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.followBinding);
        setContainedBinding(this.sideBinding);
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies above the five per-slot bits 0x1 to 0x10 and replaces them. Each child
                // is then invalidated, so the whole tree rebinds after requestRebind.
                mDirtyFlags = 0x20L;
        }
        headerBinding.invalidateAll();
        followBinding.invalidateAll();
        sideBinding.invalidateAll();
        footerBinding.invalidateAll();
        bodyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock. Each child is then asked outside the
        // lock, and the first pending child ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (followBinding.hasPendingBindings()) {
            return true;
        }
        if (sideBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (bodyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field slot: slot 0 sets bit 0x1, 1 sets 0x2, 2 sets 0x4, 3 sets
        // 0x8 and 4 sets 0x10. Each case casts object to the type named there and throws
        // ClassCastException if it differs. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseUserInfo((LayoutUserInfoCardGiftBinding) object, fieldId);
            case 1 :
                return onChangeUserInfoCardGift((ItemLayoutSytaVexUserInfoFollowBinding) object, fieldId);
            case 2 :
                return onChangeFollowBinding((UserCardOperateBinding) object, fieldId);
            case 3 :
                return onChangeOperateBinding((ItemLayoutSytaVexBaseUserInfoBinding) object, fieldId);
            case 4 :
                return onChangeGiftImFollow((LayoutGiftImFollowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseUserInfo(LayoutUserInfoCardGiftBinding ViewModel, int fieldId) {
        // Only a change to the id ixvitor.BindingVariables.viewModel marks this slot dirty. For
        // example, if fieldId equals that id and the flags are 0x0, the flags become 0x1 and the
        // method returns true. Any other fieldId returns false and changes nothing.
        if (fieldId == ixvitor.BindingVariables.viewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoCardGift(ItemLayoutSytaVexUserInfoFollowBinding ViewModel, int fieldId) {
        if (fieldId == ixvitor.BindingVariables.viewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowBinding(UserCardOperateBinding ViewModel, int fieldId) {
        if (fieldId == ixvitor.BindingVariables.viewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperateBinding(ItemLayoutSytaVexBaseUserInfoBinding ViewModel, int fieldId) {
        if (fieldId == ixvitor.BindingVariables.viewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGiftImFollow(LayoutGiftImFollowBinding ViewModel, int fieldId) {
        // Follows the same rule with bit 0x10. ORing keeps bits that earlier changes set, so 0x1 |
        // 0x10 gives 0x11.
        if (fieldId == ixvitor.BindingVariables.viewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // All bits, 0x20 included, are cleared before the children run. A change reported
            // while they execute therefore sets a fresh bit and is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in a fixed order: headerBinding, followBinding,
        // sideBinding, footerBinding, bodyBinding.
        executeBindingsOn(headerBinding);
        executeBindingsOn(followBinding);
        executeBindingsOn(sideBinding);
        executeBindingsOn(footerBinding);
        executeBindingsOn(bodyBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycle_owner) {
        // Sets the owner on this binding first and then on each of the five children, so LiveData
        // bound in the included layouts observes the same lifecycle.
        super.setLifecycleOwner(lifecycle_owner);
        headerBinding.setLifecycleOwner(lifecycle_owner);
        followBinding.setLifecycleOwner(lifecycle_owner);
        sideBinding.setLifecycleOwner(lifecycle_owner);
        footerBinding.setLifecycleOwner(lifecycle_owner);
        bodyBinding.setLifecycleOwner(lifecycle_owner);
    }
}
