/*
 * Gives each RecyclerView item 10dp of space below and 15dp on its left, converted to pixels with
 * the application context. The top and right offsets are not set here.
 */
package ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

/**
 * RecyclerView 条目间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = DensityUtil.dpToPx(AppContext2.getApplication(), 10.0F);
        outRect.left = DensityUtil.dpToPx(AppContext2.getApplication(), 15.0F);
    }
}
