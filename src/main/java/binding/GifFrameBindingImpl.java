/*
 * Concrete binding for layout_gif_cover, which has no variables or observed fields, so a binding
 * pass only clears the dirty flag. The constructor maps the layout's views into a two-slot array:
 * the root frame goes in slot 0 and the GIF view in slot 1, through the id table. It hands both to
 * the parent, tags the root and marks everything dirty, so a rebind is requested at once.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.commonresources.R;

import com.netease.cc.widget.LifecycleGifImageView;
import com.netease.cc.widget.RoundRectFrameLayout;

public class GifFrameBindingImpl extends GifFrameBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The gif_image id maps to slot 1. The root takes slot 0, which is why mapBindings is asked
    // for 2 slots.
    sViewsWithIds.put(R.id.gif_image, 1);
  }

  private long mDirtyFlags = -1L;

  public GifFrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private GifFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LifecycleGifImageView) bindings[1]
        , (RoundRectFrameLayout) bindings[0]
        );
    // The root frame's layout tag is cleared first. setRootTag then stores this binding on the
    // root view.
    this.roundFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 is the only dirty bit used. Any nonzero value makes hasPendingBindings report true.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable ids are checked, so every call reports the variable as set.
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
      // Nothing is bound from data, so executing only clears the flags. hasPendingBindings then
      // returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
