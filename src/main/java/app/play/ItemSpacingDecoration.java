/*
 * Sets vertical spacing between RecyclerView rows according to each row's adapter view type. Most
 * types get a top gap, type 1 gets none, and the left, right and bottom offsets always end up
 * zero.
 */
package app.play;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.ui.common.DensityUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * The dp values are converted to pixels once, when the class loads, and stay fixed after that.
     */
    private static final int ITEM_SPACING = DensityUtil.dpIntToPx(12);
    private static final int SMALL_SPACING = DensityUtil.dpIntToPx(8);
    private static final int GROUP_SPACING = DensityUtil.dpIntToPx(10);

    @Override
    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter the view type cannot be looked up, so the offsets stay as
        // super.getItemOffsets left them, which is all zero.
        if (null == adapter) {
            return;
        }

        // 获取 item 的类型
        int viewType = adapter.getItemViewType(parent.getChildAdapterPosition(view));

        // Type 5 gets a 12dp top gap and type 4 gets a 10dp one. Both branches clear the other
        // three sides explicitly.
        if (viewType == 5) {
            outRect.top = ITEM_SPACING;
            outRect.right = 0;
            outRect.left = 0;
            outRect.bottom = 0;
        } else if (viewType == 4) {
            outRect.top = GROUP_SPACING;
            outRect.right = 0;
            outRect.left = 0;
            outRect.bottom = 0;
        } else if (viewType != 1) {
            outRect.top = ITEM_SPACING;
        } else {
            outRect.right = 0;
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
