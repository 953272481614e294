/*
 * Concrete binding for the address book fragment that owns one nested binding, the included top
 * row, and keeps it in step with itself. Invalidation, pending-work checks, the lifecycle owner
 * and executeBindings all forward to commonTop. Changes reported by commonTop set this binding's
 * own dirty bit through onFieldChange. Bit 0 marks a change from the nested binding, and bit 1 is
 * set by invalidateAll.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding2.ImageTextRowBinding;
import app.bindingids.BR;
import com.netease.cc.message.R;

/**
 * @Description ：通讯录
 */
public class FragmentAddressBookBindingImpl extends FragmentAddressBookBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // Declares one include under the root (index 0): the common_top layout, placed at slot 1 of
    // the binding array.
    sIncludes.setIncludes(0, 
            new String[] {"common_top"},
            new int[] {1},
            new int[] {com.netease.cc.basiclib.ui.R.layout.common_top});
    sViewsWithIds = new SparseIntArray();
    // The tab strip container, the tab strip and the view pager take slots 2 to 4.
    sViewsWithIds.put(R.id.layout_tab_Strip, 2);
    sViewsWithIds.put(R.id.tab_address_book, 3);
    sViewsWithIds.put(R.id.view_pager_address_book, 4);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // Invalidates the nested binding too, so a full rebind reaches the included row.
    commonTop.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (commonTop.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is commonTop, the single observed field passed as the count of 1 in the
        // constructor.
        return onCommonTopChanged((ImageTextRowBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCommonTopChanged(ImageTextRowBinding CommonTop, int fieldId) {
    // Only a whole-object change counts. For example, a BR._all notice from commonTop turns flags
    // 0x0 into 0x1, and the method returns true.
    if (fieldId == BR._all) {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }


  public FragmentAddressBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentAddressBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageTextRowBinding) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.netease.cc.cui.slidingbar.CSlidingTabStrip) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    this.rootLayout.setTag(null);
    // Registers commonTop as contained in this binding, so rebind requests from the included row
    // go through this binding.
    setContainedBinding(this.commonTop);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    commonTop.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
    // The included row's own bindings run in the same pass, after this binding's flags are
    // cleared.
    executeBindingsOn(commonTop);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
