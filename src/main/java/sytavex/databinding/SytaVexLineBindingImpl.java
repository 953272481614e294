/*
 * Binds R.layout.layout_team_audio_line, whose only mapped view is its FrameLayout root, and
 * tracks one pending-rebind flag. mapBindings fills a single slot, the constructor keeps that slot
 * as rootLayout, and invalidateAll sets the flag and requests a rebind. executeBindings clears the
 * flag without touching any view.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SytaVexLineBindingImpl extends SytaVexLineBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No ids are mapped; the root is found through its own tag.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // all bits set until the first rebind
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public SytaVexLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, holding the root FrameLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SytaVexLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No view arguments, because the parent declares none.
    super(bindingComponent, root, 0
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the root tag after mapBindings has used it.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      // True from construction until executeBindings sets the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without keeping the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Resets the flags; no view state changes.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
