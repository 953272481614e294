/*
 * Injectable delegate that inflates layout_list_delegate and binds nothing to it.
 */
package app.recycler2;

import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.common.R;

import javax.inject.Inject;

public class ListDelegate<A extends DelegateHost>
  extends BaseDelegate<A, DiffItem, BindingViewHolder<ViewDataBinding>> {

  @Inject
  public ListDelegate(A host) {
    super(host);
  }

  @Override
  public int[] getSpanSizes() {
    // A single span-size entry of Integer.MAX_VALUE; getSpanSize still returns 1 because it is not
    // overridden.
    return spanSizes(Integer.MAX_VALUE);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.layout_list_delegate;
  }

  @Override
  public void bindItem(
    BindingViewHolder<ViewDataBinding> holder,
    DiffItem diffItem,
    int position
  ) {
    //ignore
  }
}
