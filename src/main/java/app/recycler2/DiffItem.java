/*
 * Contract that lets list items report a view type and compare themselves by identity and content.
 */
package app.recycler2;

import androidx.annotation.NonNull;

public interface DiffItem {
  int getItemType();

  boolean areItemsTheSame(@NonNull DiffItem other);

  boolean areContentsTheSame(@NonNull DiffItem other);
}
