/*
 * Reads first and last visible adapter positions from a RecyclerView layout manager. It handles
 * linear managers (including grid, which extends LinearLayoutManager) and staggered grid managers,
 * and returns -1 for any other kind.
 */
package app.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerLayoutUtil {

    public static int findFirstVisiblePosition(RecyclerView.LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one position per span. Passing null lets the manager allocate
            // the array, and the first span's entry is returned.
            int[] positions = ((StaggeredGridLayoutManager) layout).findFirstVisibleItemPositions(null);
            return positions[0];
        } else {
            return -1;
        }
    }

    public static int findLastVisiblePosition(RecyclerView.LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            // This also returns the first span's entry: for spans reporting [10, 11], the result
            // is 10.
            int[] positions = ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null);
            return positions[0];
        } else {
            return -1;
        }
    }

    public static int findLastCompletelyVisiblePosition(RecyclerView.LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastCompletelyVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layout).findLastCompletelyVisibleItemPositions(null);
            // Here the last span's entry is used, so [10, 11] gives 11. An empty array falls
            // through to -1.
            if (positions.length != 0) {
                return positions[positions.length - 1];
            }
        }
        return -1;
    }
}
