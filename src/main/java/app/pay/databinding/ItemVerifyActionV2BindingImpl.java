/*
 * Concrete binding for item_verify_action_v2 with no bound variables or expressions. The
 * constructor maps the tree into a four-slot array, passes slots 1, 3 and 2 to the parent as
 * button, action text and left text, keeps slot 0 as the root ConstraintLayout and requests a
 * first pass. mDirtyFlags, guarded by the instance lock, links invalidateAll, executeBindings and
 * hasPendingBindings.
 */
package app.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.R;

public class ItemVerifyActionV2BindingImpl extends ItemVerifyActionV2Binding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

  static {
    // ok at slot 1 becomes actionButton, tipLeft at 2 becomes tipLeftText and tipAction at 3
    // becomes tipActionText; the root fills slot 0, giving a size of 4.
    VIEW_IDS.put(R.id.ok, 1);
    VIEW_IDS.put(R.id.tipLeft, 2);
    VIEW_IDS.put(R.id.tipAction, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemVerifyActionV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }
  private ItemVerifyActionV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.netease.cc.cui.CButton) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping is done.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty only after every view field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Leaves the running of the pass to the library instead of binding here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The layout binds nothing, so this only resets the flag to 0.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
