/*
 * Fills BannerBinding from an inflated layout_simple_top tree. mapBindings collects the root and
 * three id-tagged views into four slots, and the constructor casts each slot into a superclass
 * field. There are no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear dirtyFlags.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.userinfo.R;

public class BannerBindingImpl extends BannerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    // Slot 1, the R.id.P8 view, becomes backButton, and slot 2, R.id.banner_avatar, becomes
    // optionButton. Renumbering these entries swaps which ImageView each field holds.
    viewsWithIds.put(R.id.P8, 1);
    viewsWithIds.put(R.id.banner_avatar, 2);
    viewsWithIds.put(R.id.banner_title, 3);
  }

  public BannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds ));
  }

  private BannerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        );
    // Slot 0 is the root view itself, so its tag is cleared through titleBarBackground before
    // setRootTag stores this binding on the root.
    this.titleBarBackground.setTag(null);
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
