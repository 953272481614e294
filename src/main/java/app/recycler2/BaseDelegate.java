/*
 * Base for per-item-type delegates that a RecyclerView host uses to inflate and bind rows. A
 * subclass supplies the layout, span sizes and bindItem. The constructor registers the delegate
 * with its host, so constructing one is enough to attach it. onCreateViewHolder inflates the
 * layout through data binding and wraps the root view through createViewHolder. It then calls
 * onViewHolderCreated, and the other lifecycle hooks do nothing unless overridden.
 */
package app.recycler2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDelegate<A extends DelegateHost, T extends DiffItem,
        VH extends BindingViewHolder<?>> {

    public BaseDelegate(A host) {
        // This runs before any subclass constructor body, so during attachDelegate the host sees a
        // delegate whose subclass fields are still unset.
        host.attachDelegate(this);
    }

    public abstract int[] getSpanSizes();

    /**
     * Returns the varargs array itself, so spanSizes(2, 1) is just {2, 1}.
     */
    public static int[] spanSizes(int... sizes) {
        return sizes;
    }

    /**
     * The default ignores its arguments and gives every position one span.
     */
    public int getSpanSize(GridLayoutManager layoutManager, int spanSize, int position) {
        return 1;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public DataBindingComponent getDataBindingComponent() {
        return null;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // no ops
    }

    public abstract void bindItem(VH holder, T item, int position);

    public void onViewAttachedToWindow(VH holder) {
        // no ops
    }

    public void onViewDetachedFromWindow(VH holder) {
        // no ops
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // no ops
    }

    public void onViewRecycled(VH holder) {
        // no ops
    }

    public void onViewHolderCreated(ViewGroup parent, VH holder) {
        // no ops
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false so that RecyclerView adds the view itself; only the root is
        // kept, and the holder finds the binding again from that view.
        View view = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false, getDataBindingComponent()).getRoot();
        VH viewHolder = createViewHolder(parent, view, viewType);
        onViewHolderCreated(parent, viewHolder);
        return viewHolder;
    }

    /**
     * The default uses the View constructor, which looks up the binding created during inflation;
     * the cast to VH is unchecked.
     */
    public VH createViewHolder(ViewGroup parent, View view, int viewType) {
        //noinspection unchecked
        return (VH) new BindingViewHolder<>(view);
    }
}
