/*
 * Binds dialog_kol_verify_info. viewIds places eight views found by id in slots 1 to 8,
 * mapBindings fills a 9-entry array with the root ConstraintLayout in slot 0, and the private
 * constructor casts each slot into a parent field. There are no included layouts and no observed
 * fields (count 0), so the dirty mask has one bit, set by invalidateAll and cleared by
 * executeBindings.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;

/**
 * Binds dialog_kol_verify_info. It has no variables, so executeBindings only clears the dirty flags.
 */
public class UserInfoDetailBinding extends AbstractUserInfoDetailBinding  {

    /**
     * With no included layouts, mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the private constructor. For example, action_button
        // is slot 5 and is read as bindings[5] into actionButton.
        viewIds.put(cc.netease.com.userinfo.R.id.icon_image, 1);
        viewIds.put(cc.netease.com.userinfo.R.id.scroll_view, 2);
        viewIds.put(cc.netease.com.userinfo.R.id.name_text, 3);
        viewIds.put(cc.netease.com.userinfo.R.id.divider, 4);
        viewIds.put(cc.netease.com.userinfo.R.id.action_button, 5);
        viewIds.put(cc.netease.com.userinfo.R.id.avatar_image, 6);
        viewIds.put(cc.netease.com.userinfo.R.id.detail_title_text, 7);
        viewIds.put(cc.netease.com.userinfo.R.id.level_text, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public UserInfoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private UserInfoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so the slots are read as 5, 6, 1, 2, 3, 8, 7,
        // 4. detail_title_text (slot 7) becomes titleText and level_text (slot 8) becomes
        // levelText.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (CircleImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ScrollView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (View) bindings[4]
            );
        // The root is slot 0 and is held only by this class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules the first rebind.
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
            // That one bit is the only pending state this binding has.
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
        // No fields are observed here, so every call reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
