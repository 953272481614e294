/*
 * Concrete binding for the display-page layout. Its static tables size a twelve-slot array for
 * mapBindings: slot 0 is the root ConstraintLayout, slots 1 and 2 are the two included bindings,
 * and slots 3 to 11 are the views found by id. The constructor casts these slots into the base
 * fields. With no variables, the remaining methods keep a long of dirty bits, one per include plus
 * one for full invalidation, and pass invalidation, the lifecycle owner and execution on to the
 * two includes.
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

public class LuxuryCarDisplayPageLayoutBindingImpl extends LuxuryCarDisplayPageLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots, matching the count given to mapBindings in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // The includes sit directly under the root in slot 0 and land in slots 1 and 2.
    sIncludes.setIncludes(0, 
        new String[] {"luxury_car_display_page_view", "luxury_car_hot_list_page_view"},
        new int[] {1, 2},
        new int[] {R.layout.luxury_car_display_page_view, R.layout.luxury_car_hot_list_page_view});
    // Views that have ids but no binding tag are placed by id; for example,
    // display_layout_rule_text lands in slot 11 and becomes ruleText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.display_layout_divider_top, 3);
    sViewsWithIds.put(R.id.display_layout_bottom_layout, 4);
    sViewsWithIds.put(R.id.display_layout_price_text, 5);
    sViewsWithIds.put(R.id.display_layout_tab_layout, 6);
    sViewsWithIds.put(R.id.display_layout_tip_text, 7);
    sViewsWithIds.put(R.id.display_layout_root_layout, 8);
    sViewsWithIds.put(R.id.display_layout_divider_bottom, 9);
    sViewsWithIds.put(R.id.display_layout_scroll_view, 10);
    sViewsWithIds.put(R.id.display_layout_rule_text, 11);
  }

  /**
   * Slot 0, the layout root; it is kept here only to clear its tag, since the base class has no
   * field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

  public LuxuryCarDisplayPageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private LuxuryCarDisplayPageLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed fields, one per include; their local ids are 0 for the hot list and 1 for the
    // display view, as onFieldChange reads them.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ScrollView) bindings[10]
        , (gift.databinding.LuxuryCarDisplayPageViewBinding) bindings[1]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[9]
        , (gift.databinding.LuxuryCarHotListPageViewBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    setContainedBinding(this.displayPageView);
    setContainedBinding(this.hotListPageView);
    // Assigned after super because the base constructor takes no parameter for the root.
    this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootContainer.setTag(null);
    // Records this binding on the root view so a later bind on that view returns this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets exactly 0x4, the full-invalidation bit, and drops any per-include bits already set.
        mDirtyFlags = 4;
    }
    // The includes are invalidated before requestRebind so the scheduled pass finds them dirty as
    // well.
    displayPageView.invalidateAll();
    hotListPageView.invalidateAll();
    requestRebind();
  }

  /**
   * Own bits are read under the lock; each include is then asked in turn, and the first true
   * answer ends the check.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (displayPageView.hasPendingBindings()) {
        return true;
    }
    if (hotListPageView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * No variables exist in this layout; the call keeps nothing and returns true for any id.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Bits are set only for a BR._all change: localFieldId 0 (hot list) sets 0x1, and 1 (display
   * view) sets 0x2. Any other field id, or a local id above 1, returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHotListPageView((gift.databinding.LuxuryCarHotListPageViewBinding) object, fieldId);
      case 1 :
        return onChangeDisplayPageView((gift.databinding.LuxuryCarDisplayPageViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDisplayPageView(gift.databinding.LuxuryCarDisplayPageViewBinding DisplayPageView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHotListPageView(gift.databinding.LuxuryCarHotListPageViewBinding HotListPageView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * The includes get the same owner as this binding.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    displayPageView.setLifecycleOwner(lifecycleOwner);
    hotListPageView.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Clears the bits under the lock, then runs each include's pending bindings, the display view
   * before the hot list.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(displayPageView);
    executeBindingsOn(hotListPageView);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): hotListPageView
      flag 1 (0x2L): displayPageView
      flag 2 (0x4L): null
    flag mapping end*/
}
