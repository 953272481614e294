/*
 * DiffUtil callback that compares two list snapshots with equals for both item identity and
 * content. Any equal pair counts as the same unchanged item. Any unequal pair is reported as a
 * removal plus an insertion.
 */
package app.recycler2;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {
  private final List<?> oldList;
  private final List<?> newList;

  public DiffCallback(List<?> oldList, List<?> newList) {
    this.oldList = oldList;
    this.newList = newList;
  }

  public static DiffCallback create(List<?> oldList, List<?> newList) {
    return new DiffCallback(oldList, newList);
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    // DiffUtil asks this only for pairs that areItemsTheSame accepted, and those are already
    // equal, so it yields true and no change events come from it.
    return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    // A null element in the old list throws NullPointerException here.
    return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
  }

  @Override
  public int getNewListSize() {
    return newList.size();
  }

  @Override
  public int getOldListSize() {
    return oldList.size();
  }
}
