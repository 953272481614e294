/*
 * RecyclerView holder that keeps the data binding of its item view, plus an optional attached
 * object and a position. Its three constructors cover three cases: inflating a layout, wrapping a
 * view that data binding already inflated, and wrapping an existing binding. setItem and setItemAt
 * store the object first and then call the onItemBound hook, which subclasses override.
 */
package app.recycler2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class BindingViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
  @NonNull
  public final V binding;

  /**
   * Only setItemAt writes this; setItem leaves the previous position in place.
   */
  public int position;

  private Object payload;

  public BindingViewHolder(@NotNull ViewGroup parent, int layoutRes) {
    super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    // Creates the binding for the view that was just inflated, rather than looking up an existing
    // one.
    binding = DataBindingUtil.bind(itemView);
  }

  /**
   * Bind extra object to this ViewHolder.
   */
  public final void setItem(Object item) {
    this.payload = item;
    // The hook runs after the field is set, so getItem called inside it returns the new object.
    onItemBound(item);
  }

  public final void setItemAt(Object item, int position) {
    this.payload = item;
    this.position = position;
    onItemBound(item);
  }

  /**
   * Get the extra object from this ViewHoder.
   * If there isn't an object attached, returns {@code null}.
   */
  public <T> T getItem(Class<T> cls) {
    // cls is never consulted and the cast is unchecked, so a wrong type surfaces as a
    // ClassCastException where the caller uses the result.
    return (T) payload;
  }

  public BindingViewHolder(@NonNull View view) {
    super(view);
    // noinspection unchecked
    binding = (V) DataBindingUtil.findBinding(view);
  }

  public void onItemBound(Object o) {

  }

  public BindingViewHolder(V binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
