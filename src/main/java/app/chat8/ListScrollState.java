/*
 * Immutable pair of an optional list view and a position, fixed in the constructor and only read
 * afterwards.
 */
package app.chat8;

import android.widget.AbsListView;

import org.jetbrains.annotations.Nullable;

public final class ListScrollState {
    @Nullable
    private final AbsListView listView;
    /**
     * Stored as given, with no range check against the list's adapter.
     */
    private final int position;

    public ListScrollState(@Nullable AbsListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Nullable
    public final AbsListView getListView() {
        return listView;
    }

    public final int getPosition() {
        return position;
    }
}
