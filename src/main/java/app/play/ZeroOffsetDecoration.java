/*
 * Item decoration that gives every row zero offsets on all four sides.
 */
package app.play;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 *@description: 无边距
 */
public class ZeroOffsetDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter it returns early, leaving what super.getItemOffsets set, which is also
        // zero.
        if (null == adapter){
            return;
        }
        outRect.right = 0;
        outRect.left = 0;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
