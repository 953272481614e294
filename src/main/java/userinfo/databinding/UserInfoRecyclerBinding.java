/*
 * Binds item_game_role_detail_list. mapBindings fills a 3-entry array with the root
 * ConstraintLayout in slot 0, title_text in slot 1 and list_view in slot 2. The private
 * constructor casts slot 2 to NoScrollRecyclerView for listView and slot 1 to TextView for
 * titleText. There are no observed fields, so only invalidateAll and executeBindings touch the
 * single dirty bit.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.recyclerview.NoScrollRecyclerView;

/**
 * Binds item_game_role_detail_list. It has no variables, so a rebind only clears flags.
 */
public class UserInfoRecyclerBinding extends AbstractUserInfoRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These slot numbers must match the casts in the private constructor.
        viewIds.put(cc.netease.com.userinfo.R.id.title_text, 1);
        viewIds.put(cc.netease.com.userinfo.R.id.list_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public UserInfoRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private UserInfoRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The parent takes listView before titleText, so slot 2 is read first.
        super(bindingComponent, root, 0
            , (NoScrollRecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        // The root in slot 0 is kept here, since the parent exposes no root field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and requests the first rebind.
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
                // The single bit is the only pending state.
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
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit completes a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
