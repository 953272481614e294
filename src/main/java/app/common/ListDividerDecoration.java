/*
 * Draws a drawable divider between neighbouring items of a RecyclerView managed by a
 * LinearLayoutManager. getItemOffsets reserves a gap before every item except adapter position 0
 * and records the layout orientation in a field. onDraw reads that field to choose drawHorizontal
 * or drawVertical, which paint the divider just after each visible child except the last. The
 * divider's intrinsic width or height sets both the gap and the painted size.
 */
package app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为布局实现每个item间的分隔线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    // 分割线的图片资源
    public Drawable divider;
    // 分割线的方向 横向 或者 竖向
    private int orientation;

    /**
     * Resolves the divider through the application context; the overload below resolves it through
     * the given context instead.
     */
    public ListDividerDecoration(
            @DrawableRes int dividerResId) {
        this.divider = CompatUtils.getDrawable(dividerResId);
    }

    public ListDividerDecoration(Context context,
            @DrawableRes int dividerResId) {
        this.divider = ContextCompat.getDrawable(context, dividerResId);
    }


    /**
     * 绘制横向间隔线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();//item顶部坐标
        final int bottom = parent.getHeight() - parent.getPaddingBottom();//item底部的坐标
        final int childSize = parent.getChildCount();
        // Loops over attached children only, so index i is not an adapter position; with 3 visible
        // children, dividers follow children 0 and 1.
        for (int i = 0; i < childSize - 1; i++) { //最后一条分割线  不进行绘制
            final View child = parent.getChildAt(i); //得到item
            // The cast relies on children carrying RecyclerView.LayoutParams, as views laid out by
            // a RecyclerView do.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            //item的右侧位置
            final int left = child.getRight() + layoutParams.rightMargin;
            //分割线的右侧位置
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);  //画分割线  top  bottom 是不变的  left  和 right 是需要变化的
            divider.draw(c);
        }
    }

    /**
     * 绘制竖向间隔线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childSize = parent.getChildCount();

        for (int i = 0; i < childSize - 1; i++) { //最后一条分割线  不进行绘制
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // item的顶部位置
            final int top = child.getBottom() + layoutParams.bottomMargin;
            // 分割线的底部位置
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom); // 画分割线  top  bottom 是变化的  left 和 right 是不会发生变化的  可以在  padding 中设置
            divider.draw(c);
        }
    }

    /**
     * @param outRect 动态设置添加item的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass resets outRect to zero, so an early return leaves the item with no
        // offset.
        super.getItemOffsets(outRect, view, parent, state);

        // 获取添加在 recyclerView中每个item的位置
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap, and its call also does not record the orientation.
        if (position == 0) {
            //第一个不需要画
            return;
        }
        // 获取布局管理器的方向  用于判读是横向还是竖向
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        // The cast requires a LinearLayoutManager or a subclass, otherwise ClassCastException is
        // thrown; the stored value is what onDraw later reads.
        this.orientation = orientation;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        }

    }

    /**
     * @param c 进行画间隔线的绘制
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The field starts at 0, which equals LinearLayoutManager.HORIZONTAL, so horizontal
        // dividers are drawn until an offset pass for a non-first item records the real
        // orientation.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // 横向画分割线
            drawHorizontal(c, parent);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // 竖向画分割线
            drawVertical(c, parent);
        }
    }

}
