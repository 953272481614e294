/*
 * Sets top offsets for RecyclerView rows. Items strictly between the first and last get 0, and the
 * last item gets ten times the spacing, which the constructor converts from dp to px. For a
 * one-item list, position 0 is also the last position, so it takes the large offset.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.DensityUtil;

public class LastItemSpacingDecoration extends  RecyclerView.ItemDecoration{
    private int spacing;

    public LastItemSpacingDecoration(Context context, int spacing) {
        this.spacing = DensityUtil.dpToPx(context, spacing);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int viewPosition = parent.getChildAdapterPosition(view);
        long itemId = parent.getAdapter().getItemId(viewPosition);
        // The decrement only changes the local count; it turns the check into a test for the final
        // adapter position.
        if (viewPosition > 0 && viewPosition < itemCount-1) {
            outRect.top = 0;
        } else if (viewPosition == --itemCount) {
            // last item gets the extra spacing
            outRect.top = spacing*10;
        }
    }
}
