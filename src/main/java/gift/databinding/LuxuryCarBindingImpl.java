/*
 * Concrete binding for the dialog layout. Its static tables tell mapBindings where each tagged
 * view and each included layout lands in a five-slot array, and the constructor casts those slots
 * into the base-class fields. The layout has no variables or expressions, so the work is
 * bookkeeping: a long of dirty bits, one per included binding plus one for full invalidation.
 * Invalidation, pending checks, the lifecycle owner and execution are all passed on to the three
 * child bindings.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cc.netease.com.componentgift.R;
import config2.BR;

public class LuxuryCarBindingImpl extends LuxuryCarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: 0 is the root, 1 the parent view of the includes, and 2 to 4 the includes
    // themselves.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // Includes under the view in slot 1 are placed in slots 2, 3 and 4, in the same order as their
    // names and layout ids.
    sIncludes.setIncludes(1, 
        new String[] {"luxury_car_c3dtexture_layout", "luxury_car_display_page_layout", "luxury_car_repack_page_layout"},
        new int[] {2, 3, 4},
        new int[] {R.layout.luxury_car_c3dtexture_layout, R.layout.luxury_car_display_page_layout, R.layout.luxury_car_repack_page_layout});
    // No view is located by id alone; every field comes from a tagged view or an include.
    sViewsWithIds = null;
  }

  public LuxuryCarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * The 3 passed up is one observed field per included binding, matching localFieldId 0 to 2 in
   * onFieldChange.
   */
  private LuxuryCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (gift.databinding.LuxuryCarC3dTextureLayoutBinding) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (gift.databinding.LuxuryCarDisplayPageLayoutBinding) bindings[3]
        , (gift.databinding.GiftPanelBinding) bindings[4]
        , (android.widget.FrameLayout) bindings[0]
        );
    // Marks this binding as the container of the include, so rebind requests from the include are
    // routed through this binding.
    setContainedBinding(this.c3dTextureLayout);
    // Clears the tag that mapBindings used to find this view.
    this.rootLayout.setTag(null);
    setContainedBinding(this.displayPageLayout);
    setContainedBinding(this.repackPageLayout);
    this.frameContainer.setTag(null);
    // Records this binding on the root view so a later bind on that view returns it.
    setRootTag(root);
    // Runs last, after every field is set, because it touches all three includes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs: after this call the flags are exactly 0x8, the
        // full-invalidation bit.
        mDirtyFlags = 8;
    }
    c3dTextureLayout.invalidateAll();
    displayPageLayout.invalidateAll();
    repackPageLayout.invalidateAll();
    // Schedules executeBindings; the includes are invalidated first so that the pass reaches them
    // too.
    requestRebind();
  }

  /**
   * True when this binding's own bits are set or any include still has pending work; the includes
   * are checked outside the lock.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (c3dTextureLayout.hasPendingBindings()) {
        return true;
    }
    if (displayPageLayout.hasPendingBindings()) {
        return true;
    }
    if (repackPageLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * The layout declares no variables; nothing is stored and true is returned for any id.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * localFieldId 0, 1 and 2 map to the display page, texture and repack bindings, which set bits
   * 0x1, 0x2 and 0x4. Only a BR._all change marks a bit; a change reported with any other field id
   * returns false and leaves mDirtyFlags unchanged.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDisplayPageLayout((gift.databinding.LuxuryCarDisplayPageLayoutBinding) object, fieldId);
      case 1 :
        return onChangeC3dTextureLayout((gift.databinding.LuxuryCarC3dTextureLayoutBinding) object, fieldId);
      case 2 :
        return onChangeRepackPageLayout((gift.databinding.GiftPanelBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDisplayPageLayout(gift.databinding.LuxuryCarDisplayPageLayoutBinding DisplayPageLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeC3dTextureLayout(gift.databinding.LuxuryCarC3dTextureLayoutBinding C3dTextureLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRepackPageLayout(gift.databinding.GiftPanelBinding RepackPageLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Passes the owner down so each include observes the same lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    c3dTextureLayout.setLifecycleOwner(lifecycleOwner);
    displayPageLayout.setLifecycleOwner(lifecycleOwner);
    repackPageLayout.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * The flags are cleared under the lock before the includes run, so a change raised during their
   * pass sets fresh bits instead of being wiped.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(c3dTextureLayout);
    executeBindingsOn(displayPageLayout);
    executeBindingsOn(repackPageLayout);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): displayPageLayout
      flag 1 (0x2L): c3dTextureLayout
      flag 2 (0x4L): repackPageLayout
      flag 3 (0x8L): null
    flag mapping end*/
}
