/*
 * Pluggable decision for a RecyclerView child focus request, given the parent, the child, the
 * rectangle, the immediate flag and whether the focused child is visible. NoFocusPolicy answers
 * false to every request.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerFocusPolicy {
    public abstract boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible);

    public static class NoFocusPolicy extends RecyclerFocusPolicy {
        @Override
        public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
            return false;
        }
    }
}
