/*
 * Binds the career-detail section. mapBindings fills seven slots: slot 1 is the included
 * layout_naraka_game_career binding and slots 2 to 6 are the id-tagged views. The constructor
 * casts these into AbstractUserInfoSectionBinding's fields. The included binding is treated as a
 * child: invalidation, pending checks, lifecycle owner and execution are forwarded to
 * headerLayout. A BR._all change on it marks this binding dirty through onFieldChange.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.widget.recyclerview.NoScrollRecyclerView;

import userinfo.BR;
import cc.netease.com.userinfo.R;

public class CareerDetailBinding extends AbstractUserInfoSectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  static {
    includedLayouts =
        new ViewDataBinding.IncludedLayouts(7);
    // The include sits under slot 0, the root, and its binding is placed in slot 1.
    includedLayouts.setIncludes(0, 
        new String[] {"layout_naraka_game_career"},
        new int[] {1},
        new int[] {R.layout.layout_naraka_game_career});
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.career_detail_title, 2);
    viewsWithIds.put(R.id.career_detail_icon, 3);
    viewsWithIds.put(R.id.career_detail_subtitle, 4);
    viewsWithIds.put(R.id.career_detail_image, 5);
    viewsWithIds.put(R.id.career_detail_list, 6);
  }

  public CareerDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds ));
  }

  private CareerDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A localFieldCount of 1 gives one observed field, id 0, which onFieldChange casts to
    // GameCareerBinding.
    super(bindingComponent, root, 1
        , (ImageView) bindings[3]
        , (ImageView) bindings[5]
        , (GameCareerBinding) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (NoScrollRecyclerView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    // Marks headerLayout as contained in this binding before invalidateAll below forwards to it.
    setContainedBinding(this.headerLayout);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means a full rebind. Bit 0x1 is set only when the child reports a change to
        // BR._all.
        dirtyFlags = 0x2L;
    }
    headerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts too, so this reports pending while headerLayout has
    // unexecuted changes, even when dirtyFlags is 0.
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    headerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCareerFieldChanged((GameCareerBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only BR._all marks this binding dirty. Any other field id is ignored and returns false.
   */
  private boolean onCareerFieldChanged(GameCareerBinding Career, int fieldId) {
    // For example, with dirtyFlags at 0, a BR._all notice sets it to 0x1 and returns true. Any
    // other fieldId leaves it at 0.
    if (fieldId == BR._all) {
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
      this.dirtyFlags = 0;
    }
    // Own flags are cleared first, and then the child runs its pending bindings. This class sets
    // no view values itself.
    ViewDataBinding.executeBindingsOn(headerLayout);
  }
}
