/*
 * Generic RecyclerView adapter base whose view holders are BaseCommonVH of the same item type; it
 * adds no behaviour.
 */
package app.recycler.common;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCommonAdapter<T> extends RecyclerView.Adapter<BaseCommonVH<T>> {

}
