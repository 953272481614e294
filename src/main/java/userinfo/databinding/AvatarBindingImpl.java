/*
 * Fills AvatarBinding from an inflated view tree. The constructor collects the tagged views into
 * three slots, hands slots 1 and 2 to the superclass as avatar and title, and keeps slot 0 as the
 * root. The layout has no variables or observed fields, so the dirty-flag methods only track
 * whether a rebind is pending. executeBindings just clears that flag.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleRectangleImageView;

import cc.netease.com.userinfo.R;

public class AvatarBindingImpl extends AvatarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true from the moment the
   * object exists, even before invalidateAll runs.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final LinearLayout rootLayout;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    // These slot numbers decide which view each constructor cast receives: R.id.avatar_image
    // becomes avatar and R.id.avatar_title becomes title.
    viewsWithIds.put(R.id.avatar_image, 1);
    viewsWithIds.put(R.id.avatar_title, 2);
  }

  public AvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds ));
  }

  private AvatarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleRectangleImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
        if (dirtyFlags != 0) {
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
      this.dirtyFlags = 0;
    }
  }
}
