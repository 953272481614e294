/*
 * Adds grid spacing to RecyclerView items. Every item gets right spacing except those in the last
 * column, and every item gets bottom spacing except those in the last row, both worked out from
 * the item's adapter position and the total item count.
 */
package app.pay5;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支付网格列表Item间距设置
 */
public class PayItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "PayItemDecoration";

    private final int rightSpacing;
    private final int bottomSpacing;
    private final int spanCount;

    /**
     * spanCount must be positive, because both checks below take a remainder by it.
     */
    public PayItemDecoration(int rightSpacing, int bottomSpacing, int spanCount) {
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter no offsets are set.
        if(adapter == null) return;
        final int position = parent.getChildAdapterPosition(view);

        // 最后一列不需要右边距
        if ((position + 1) % spanCount != 0) {
            outRect.right = rightSpacing;
        }

        int itemCount = parent.getAdapter().getItemCount();
        // With spanCount 3, 7 items give end 1 and groupStartPosition 6, so positions 0 to 5 get
        // bottom spacing; 6 items give end 0 and groupStartPosition 3.
        int end = itemCount % spanCount;
        int groupStartPosition = 0;
        if (end == 0) {
            groupStartPosition = itemCount - spanCount;
        } else {
            groupStartPosition = itemCount - end;
        }
        // 最后面一组不需要底部边距
        if (position < groupStartPosition) {
            outRect.bottom = bottomSpacing;
        }
    }
}
