/*
 * Looks up the bar's three text buttons once when constructed and keeps them in final fields. With
 * nothing to bind, invalidateAll, requestRebind and executeBindings only set and clear a single
 * dirty bit.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_user_info_operate, the bottom bar of another user's page, included by
 * fragment_user_info. It exposes the chat, follow and extra buttons, declares no variables and
 * observes no fields, so a rebind only resets the dirty flag.
 */
public class UserInfoOperateBinding extends ViewDataBinding {

    /**
     * Id-to-slot table for mapBindings; slots 1 to 3 are read back in the constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root.
        viewsWithIds.put(cc.netease.com.userinfo.R.id.Ak, 1);
        viewsWithIds.put(cc.netease.com.userinfo.R.id.dl, 2);
        viewsWithIds.put(cc.netease.com.userinfo.R.id.di, 3);
    }

    @NonNull
    public final TextView chatButton;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView extraButton;

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 1 at once.
     */
    private long dirtyFlags = -1;

    public UserInfoOperateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 slots; with no includes passed, only the root and the three mapped
        // ids are filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private UserInfoOperateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        chatButton = (TextView) bindings[1];
        followButton = (TextView) bindings[2];
        extraButton = (TextView) bindings[3];
        // No separate root field is kept, so the root's layout tag is cleared here before
        // setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
