/*
 * Binds the icon and label of R.layout.item_layout_operate_btn, whose views come in as an array of
 * root views rather than one root. mapBindings fills two slots by the views' tags, the constructor
 * casts them into the parent's fields, and mDirtyFlags tracks one pending rebind. invalidateAll
 * sets the flag, and executeBindings clears it.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLayoutOperateBtnBindingImpl extends ItemLayoutOperateBtnBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No views are found by id alone, so both slots come from the views' own tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // all bits set until the first rebind
  private long mDirtyFlags = -1L;

  public ItemLayoutOperateBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Two slots: the icon in slot 0 and the label in slot 1.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
  }
  private ItemLayoutOperateBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] becomes the binding's root, and slot 0 holds the icon itself rather than a wrapping
    // layout.
    super(bindingComponent, roots[0], 0
        , (android.widget.ImageView) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags mapBindings used to locate the icon and label.
    this.icon.setTag(null);
    this.label.setTag(null);
    // Tags every root view, not only roots[0], with this binding.
    setRootTag(roots);
    // Sets the dirty bit and schedules the first rebind.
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
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing the value.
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
        // Clears the flags; no views are updated during the pass.
        mDirtyFlags = 0;
    }
  }
}
