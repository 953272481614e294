/*
 * Concrete binding for the tab viewer item layout, whose root FrameLayout includes the
 * item_layout_team_audio_viewer layout as a child binding. The constructor maps the tree, receives
 * the child as an ItemViewerBinding in slot 1, registers it as a contained binding and invalidates
 * both. Invalidation, lifecycle owner, pending checks and execution each reach the child too, so
 * parent and child rebind together. The parent's own flag bits record only a full invalidation
 * (0x2) and a change reported by the child (0x1).
 */
package sytavex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.sytavex.R;

import ixvitor.BindingVariables;

public class SytaVexTabViewerItemBindingImpl extends SytaVexTabViewerItemBinding {
  /**
   * Sized 2 to match the bindings array: one entry per slot.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);

  /**
   * No view is looked up by id; the only non-root slot is filled by the include.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  static {
      // the viewer item layout is included at binding index 1 under the root
      sIncludes.setIncludes(0, 
          new String[] {"item_layout_team_audio_viewer"},
          new int[] {1},
          new int[] {R.layout.item_layout_team_audio_viewer});
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  // non-zero while a rebind is pending
  private long dirtyFlags = -1L;

  public SytaVexTabViewerItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root at 0 and the included child at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SytaVexTabViewerItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 reserves observed field 0 for the child binding; onFieldChange
    // routes changes by that id.
    super(bindingComponent, root, 1
        , (ItemViewerBinding) bindings[1]
        );
    // Makes this the child's container, so the child's rebind requests go through this binding.
    setContainedBinding(this.itemViewer);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 is the invalidate bit, separate from the 0x1 that onChangeItemViewer sets; both
            // count as pending.
            dirtyFlags = 0x2L;
    }
    // Without this call, a full invalidate of the parent would leave the child's views
    // unrefreshed.
    itemViewer.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down, so the included layout follows the same lifecycle.
    itemViewer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending whenever the child has pending work, even when this binding's own flags are
    // clear.
    if (itemViewer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the child binding.
        return onChangeItemViewer((ItemViewerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemViewer(ItemViewerBinding ItemViewer, int fieldId) {
    // Only a field id equal to BindingVariables.itemViewer sets bit 0x1 and returns true; any
    // other id leaves the flags alone and returns false.
    if (fieldId == BindingVariables.itemViewer) {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
    // Flags are cleared before the child runs, so a rebind requested while the child executes sets
    // new bits instead of being wiped.
    executeBindingsOn(itemViewer);
  }
}
