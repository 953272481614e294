/*
 * Gives each RecyclerView item spacing by its adapter view type, converting dp values to pixels.
 * If the adapter is missing or the view type is not one of those handled, the offsets stay
 * untouched.
 */
package accompany3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.DensityUtil

internal class AccompanyItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        adapter?.let {
            val pos = parent.getChildAdapterPosition(view)
            val viewType = adapter.getItemViewType(pos)
            when (viewType) {
                0 -> {
                    // The indexed assignment calls Rect.set(left, top, right, bottom), so type 0
                    // gets no spacing.
                    outRect[0, 0, 0] = 0
                }
                1 -> {
                    outRect[DensityUtil.dpIntToPx(10), 0, DensityUtil.dpIntToPx(10)] = 0
                }
                2 -> {
                    // Type 2 has only 1 dp on the left but 10 dp on the right.
                    outRect[DensityUtil.dpIntToPx(1), 0, DensityUtil.dpIntToPx(10)] = 0
                }
                3 -> {
                    // Type 3 gets 10 dp on all four sides.
                    outRect[DensityUtil.dpIntToPx(10), DensityUtil.dpIntToPx(10), DensityUtil.dpIntToPx(10)] = DensityUtil.dpIntToPx(10)
                }
                4 -> {
                    outRect[0, 0, 0] = DensityUtil.dpIntToPx(10)
                }
            }
        }
    }
}
