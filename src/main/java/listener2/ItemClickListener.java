/*
 * Generic click callback that passes the clicked item, its View and its position.
 */
package listener2;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T item, View view, int position);
}
