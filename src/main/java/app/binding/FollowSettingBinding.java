/*
 * Binds the follow and privacy settings screen: 21 directly mapped views plus an included
 * common_top title bar whose own binding becomes titleBar. The public constructor maps the tree
 * into a 23-slot array, root at 0, the included layout at 1 and ids at 2 to 22, and the private
 * constructor casts each slot into the superclass field. The title bar is observed as local field
 * 0, so a whole-object change sets bit 0, while invalidateAll sets bit 1 and also invalidates the
 * title bar. Pending checks, execution and the lifecycle owner all cascade to that nested binding,
 * keeping both in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.main.R;

import app.mainpage.di.BR;

public class FollowSettingBinding extends PrivacySettingsBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    static {
        // 23 slots in all; only slot 0, the root, declares an include.
        includedLayouts = new IncludedLayouts(
                23);
        // The root includes the common_top layout, whose binding is stored at bindings[1] and
        // registered under the title layout's binding id.
        includedLayouts.setIncludes(
                0,
                new String[]{"common_top"},
                new int[]{1},
                new int[]{BasicUiIds.BrIds.commonTopLayout});
        viewIdMap = new SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root and slot 1 is the included title bar.
        viewIdMap.put(R.id.layout_follow_in_room, 2);
        viewIdMap.put(R.id.layout_follow_switch, 3);
        viewIdMap.put(R.id.textView2, 4);
        viewIdMap.put(R.id.toggleButton, 5);
        viewIdMap.put(R.id.layout_follow_state, 6);
        viewIdMap.put(R.id.view_divider, 7);
        viewIdMap.put(R.id.tv_title_1, 8);
        viewIdMap.put(R.id.tv_title_2, 9);
        viewIdMap.put(R.id.tv_title_3, 10);
        viewIdMap.put(R.id.rb_visible_all, 11);
        viewIdMap.put(R.id.rb_visible_friend, 12);
        viewIdMap.put(R.id.rb_visible_friend_and_fans, 13);
        viewIdMap.put(R.id.tv_protect_tip, 14);
        viewIdMap.put(R.id.layout_protect, 15);
        viewIdMap.put(R.id.toggle_protect, 16);
        viewIdMap.put(R.id.tv_close_follow_tip, 17);
        viewIdMap.put(R.id.layout_recommend, 18);
        viewIdMap.put(R.id.toggle_recommend, 19);
        viewIdMap.put(R.id.tv_close_recommend, 20);
        viewIdMap.put(R.id.layout_blacklist, 21);
        viewIdMap.put(R.id.img_item_right, 22);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // bit 0: included title binding changed, bit 1: full rebind requested
    private long dirtyFlags;

    public FollowSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        23,
                        includedLayouts,
                        viewIdMap));
    }

    private FollowSettingBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // localFieldCount 1 reserves the single observer slot that the title bar uses as local
        // field 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[22] /* imgItemRight */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21] /* layoutBlacklist */
                , (app.binding2.ImageTextRowBinding) bindings[1] /* titleBar */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2] /* layoutFollowInRoom */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6] /* layoutFollowState */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3] /* layoutFollowSwitch */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15] /* layoutProtect */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18] /* layoutRecommend */
                , (com.netease.cc.activity.more.setting.view.UserToggleButton) bindings[11] /* rbVisibleAll */
                , (com.netease.cc.activity.more.setting.view.UserToggleButton) bindings[12] /* rbVisibleFriend */
                , (com.netease.cc.activity.more.setting.view.UserToggleButton) bindings[13] /* rbVisibleFriendAndFans */
                , (android.widget.TextView) bindings[4] /* textView2 */
                , (com.netease.cc.activity.more.setting.view.UserToggleButton) bindings[5] /* toggleButton */
                , (android.widget.ToggleButton) bindings[16] /* toggleProtect */
                , (com.netease.cc.activity.more.setting.view.UserToggleButton) bindings[19] /* toggleRecommend */
                , (android.widget.TextView) bindings[17] /* tvCloseFollowTip */
                , (android.widget.TextView) bindings[20] /* tvCloseRecommend */
                , (android.widget.TextView) bindings[14] /* tvProtectTip */
                , (android.widget.TextView) bindings[8] /* tvTitle1 */
                , (android.widget.TextView) bindings[9] /* tvTitle2 */
                , (android.widget.TextView) bindings[10] /* tvTitle3 */
                , (android.view.View) bindings[7] /* viewDivider */
        );
        this.dirtyFlags = -1L;
        // Registers this binding as the title bar's container, so a rebind the title bar requests
        // is forwarded up to this binding.
        setContainedBinding(this.titleBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Because invalidateAll also invalidates the title bar, both bindings have work pending
        // once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending bit 0 is replaced by bit 1; the full rebind
            // already covers the title bar.
            dirtyFlags = 0x2L;
        }
        // The title bar is invalidated before the rebind request so the scheduled pass finds it
        // dirty as well.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after releasing the lock: if this binding's own flags are zero but the title bar
        // still has work, the answer is still true.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is observed; any other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutCommonTitle((app.binding2.ImageTextRowBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutCommonTitle(app.binding2.ImageTextRowBinding LayoutCommonTitle, int fieldId) {
        // Only a whole-object change (BR._all) dirties this binding; a change to a single property
        // of the title bar returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the title bar's pending bindings right after clearing this binding's flags, so one
        // pass here refreshes both.
        executeBindingsOn(titleBar);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title bar observes the same lifecycle as this
        // binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }
}
