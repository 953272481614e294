/*
 * Concrete binding for the display view layout, which has no includes and no variables.
 * mapBindings fills nineteen slots, slot 0 for the root and 1 to 18 for the views listed by id,
 * and the constructor casts them into the base fields. It tracks a single dirty bit, so
 * invalidation and execution only set and clear that bit.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.componentgift.R;

public class LuxuryCarDisplayPageViewBindingImpl extends LuxuryCarDisplayPageViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No includes, so there are no child bindings to invalidate or run.
    sIncludes = null;
    // Each id picks the slot its view lands in; for example, display_view_notice_text goes to slot
    // 18, which the constructor passes as noticeText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.display_view_top_divider, 1);
    sViewsWithIds.put(R.id.display_view_action_layout, 2);
    sViewsWithIds.put(R.id.display_view_bottom_divider, 3);
    sViewsWithIds.put(R.id.display_view_title_text, 4);
    sViewsWithIds.put(R.id.display_view_price_text, 5);
    sViewsWithIds.put(R.id.display_view_recycler_view, 6);
    sViewsWithIds.put(R.id.display_view_lock_text, 7);
    sViewsWithIds.put(R.id.display_view_cover_layout, 8);
    sViewsWithIds.put(R.id.display_view_count_text, 9);
    sViewsWithIds.put(R.id.display_view_badge_layout, 10);
    sViewsWithIds.put(R.id.display_view_icon_image, 11);
    sViewsWithIds.put(R.id.display_view_spacer, 12);
    sViewsWithIds.put(R.id.display_view_time_text, 13);
    sViewsWithIds.put(R.id.display_view_info_layout, 14);
    sViewsWithIds.put(R.id.display_view_name_text, 15);
    sViewsWithIds.put(R.id.display_view_lock_layout, 16);
    sViewsWithIds.put(R.id.display_view_unlock_button, 17);
    sViewsWithIds.put(R.id.display_view_notice_text, 18);
  }

  /**
   * Slot 0, the root ConstraintLayout; the base class has no field for it, so it is kept here to
   * clear its tag.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public LuxuryCarDisplayPageViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 is one root slot plus the 18 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private LuxuryCarDisplayPageViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields are declared, so onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.netease.cc.widget.CTextView) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[10]
        , (android.view.View) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (com.netease.cc.widget.CTextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (com.netease.cc.widget.CTextView) bindings[18]
        , (com.netease.cc.gift.luxurycar.widget.LuxuryCarUnlockBtn) bindings[17]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root view so a later bind on that view returns this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit; after this call hasPendingBindings returns true until
        // executeBindings resets it.
        mDirtyFlags = 1;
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

  /**
   * No variables; nothing is kept and true is returned for any id.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * The local field count is 0, so no field is observed and every call returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Nothing is evaluated; the pass only clears the bit under the lock.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
