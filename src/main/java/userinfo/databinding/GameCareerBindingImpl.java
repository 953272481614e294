/*
 * Fills GameCareerBinding from a 31-slot view map of a layout with an upper and a lower block
 * built alike. Each block has a title, a guideline, three divider views, an icon and nine text
 * views. mapBindings puts the root in slot 0 and the id-tagged views in slots 1 to 30. The
 * constructor casts each slot in the superclass constructor's argument order. The layout holds no
 * variables or observed fields, so the dirty-flag methods only record and clear a pending rebind.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.userinfo.R;

public class GameCareerBindingImpl extends GameCareerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    includedLayouts = null;
    // Upper-block ids take slots 1 to 15 and lower-block ids take slots 16 to 30 in the same
    // order. Each lower view's slot is therefore its upper counterpart's plus 15: upper_text_first
    // is 7 and lower_text_first is 22.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.game_career_upper_title, 1);
    viewsWithIds.put(R.id.game_career_upper_guideline, 2);
    viewsWithIds.put(R.id.game_career_upper_divider_start, 3);
    viewsWithIds.put(R.id.game_career_upper_divider_center, 4);
    viewsWithIds.put(R.id.game_career_upper_divider_end, 5);
    viewsWithIds.put(R.id.game_career_upper_icon, 6);
    viewsWithIds.put(R.id.game_career_upper_text_first, 7);
    viewsWithIds.put(R.id.game_career_upper_text_second, 8);
    viewsWithIds.put(R.id.game_career_upper_text_third, 9);
    viewsWithIds.put(R.id.game_career_upper_text_fourth, 10);
    viewsWithIds.put(R.id.game_career_upper_text_fifth, 11);
    viewsWithIds.put(R.id.game_career_upper_text_sixth, 12);
    viewsWithIds.put(R.id.game_career_upper_text_seventh, 13);
    viewsWithIds.put(R.id.game_career_upper_text_eighth, 14);
    viewsWithIds.put(R.id.game_career_upper_text_ninth, 15);
    viewsWithIds.put(R.id.game_career_lower_title, 16);
    viewsWithIds.put(R.id.game_career_lower_guideline, 17);
    viewsWithIds.put(R.id.game_career_lower_divider_start, 18);
    viewsWithIds.put(R.id.game_career_lower_divider_center, 19);
    viewsWithIds.put(R.id.game_career_lower_divider_end, 20);
    viewsWithIds.put(R.id.game_career_lower_icon, 21);
    viewsWithIds.put(R.id.game_career_lower_text_first, 22);
    viewsWithIds.put(R.id.game_career_lower_text_second, 23);
    viewsWithIds.put(R.id.game_career_lower_text_third, 24);
    viewsWithIds.put(R.id.game_career_lower_text_fourth, 25);
    viewsWithIds.put(R.id.game_career_lower_text_fifth, 26);
    viewsWithIds.put(R.id.game_career_lower_text_sixth, 27);
    viewsWithIds.put(R.id.game_career_lower_text_seventh, 28);
    viewsWithIds.put(R.id.game_career_lower_text_eighth, 29);
    viewsWithIds.put(R.id.game_career_lower_text_ninth, 30);
  }

  public GameCareerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 is one root slot plus the 30 id entries above. A new id needs a new slot number and a
    // larger count here, or the bindings array cannot hold it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includedLayouts, viewsWithIds ));
  }

  private GameCareerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments do not follow slot order, but the lower text arguments repeat the upper pattern
    // shifted by 15. Upper slots 10, 11, 14, 15, 7, 12, 13, 1, 9, 8 become 25, 26, 29, 30, 22, 27,
    // 28, 16, 24, 23. Moving a cast changes which field receives that view.
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (View) bindings[4]
        , (View) bindings[5]
        , (View) bindings[18]
        , (View) bindings[19]
        , (View) bindings[20]
        , (Guideline) bindings[2]
        , (Guideline) bindings[17]
        , (ImageView) bindings[6]
        , (ImageView) bindings[21]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[7]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[1]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[29]
        , (TextView) bindings[30]
        , (TextView) bindings[22]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (TextView) bindings[16]
        , (TextView) bindings[24]
        , (TextView) bindings[23]
        );
    // Slot 0 is the root view, kept here typed as ConstraintLayout, since no slot-0 argument goes
    // to the superclass.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses, because no field change sets any other bit.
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
