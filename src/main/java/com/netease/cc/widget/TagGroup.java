/*
 * Lays out a list of text tags left to right, wrapping to a new row when the next tag would pass
 * the right padding edge, optionally capped at a maximum row count. Tags are built by
 * createTagView from the styled attributes read in the constructor, and setTags replaces all
 * children. onMeasure walks the children to size the group and removes any tags past the row
 * limit; onLayout then places the children that remain. Each tag's click goes through one shared
 * inner listener to the OnTagClickListener set by the caller. The tag texts are saved and restored
 * through a Parcelable state.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.basiclib.ui.BasicUiIds;

import java.util.ArrayList;
import java.util.List;

public class TagGroup extends ViewGroup
{
    /**
     * Styled values used by createTagView for each new tag; changing them later does not affect
     * tags already created.
     */
    private int textColor;

    /**
     * Background drawable for new tags; any value of 0 or below makes createTagView use the
     * default tag background.
     */
    private int textBackgroundResId;

    private float textSize;

    private int horizontalSpacing;

    private int verticalSpacing;

    private int tagPadding;

    private int tagHeight;

    /**
     * Tag样式省略号
     */
    private boolean ellipsize = false;

    /**
     * Tag最大行数，默认无限制
     */
    private int maxLines = -1;

    /**
     * One instance is shared by every tag view; it forwards clicks to tagClickListener.
     */
    private TagClickListener clickListener;

    private OnTagClickListener tagClickListener;

    public TagGroup(Context context)
    {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        clickListener = new TagClickListener();
        // The fallback values are raw pixel numbers, not dp, so without attributes text is 14px
        // and the spacings are 8px and 4px.
        TypedArray a = context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.TagGroup, defStyle, 0);
        try {
            textColor = a.getColor(BasicUiIds.StyleableIds.TagGroup_textColor, 0xffffffff);
            textSize = a.getDimension(BasicUiIds.StyleableIds.TagGroup_textSize, 14);
            horizontalSpacing = (int)a.getDimension(BasicUiIds.StyleableIds.TagGroup_horizontalSpacing, 8);
            verticalSpacing = (int)a.getDimension(BasicUiIds.StyleableIds.TagGroup_verticalSpacing, 4);
            tagPadding = (int)a.getDimension(BasicUiIds.StyleableIds.TagGroup_tagPadding, 3);
            tagHeight = a.getDimensionPixelSize(BasicUiIds.StyleableIds.TagGroup_tagHeight, 30);
            ellipsize = a.getBoolean(BasicUiIds.StyleableIds.TagGroup_ellipsize, false);
            maxLines = a.getInt(BasicUiIds.StyleableIds.TagGroup_maxLines, -1);
        }finally {
            a.recycle();
        }
        // Fills the group with sample tags so the layout preview shows something.
        if (isInEditMode()) {
            setTags("520", "谜底", "热舞花儿", "大话西游轮回转世攻略");
        }
    }

    /**
     * Used by TagClickListener to reach the caller's listener; returns null until
     * setOnTagClickListener is called.
     */
    public static OnTagClickListener getTagClickListener(TagGroup object)
    {
        return object.tagClickListener;
    }

    public void addTag(CharSequence tagContent) {
        addView(createTagView(tagContent));
    }

    /**
     * Builds one single-line, centred tag with the current style fields; it does not add the view
     * to the group.
     */
    public TextView createTagView(CharSequence tagContent) {
        TextView tagView = new TextView(getContext());
        tagView.setText(tagContent);
        tagView.setSingleLine();
        if (ellipsize) {
            tagView.setEllipsize(TextUtils.TruncateAt.END);
        }
        tagView.setTextColor(textColor);
        tagView.setHeight(tagHeight);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(tagPadding, 0, tagPadding, 0);
        if (textBackgroundResId > 0) {
            tagView.setBackgroundResource(textBackgroundResId);
        }
        else {
            tagView.setBackgroundResource(BasicUiIds.DrawableIds.tagBackground);
        }
        tagView.setOnClickListener(clickListener);
        return tagView;
    }

    /**
     * Returns null for an index whose child is not a TextView, so callers must check the result.
     */
    public TextView getTagView(int index) {
        return getChildAt(index) instanceof TextView ? (TextView)getChildAt(index) : null;
    }

    /**
     * Collects the text of every TextView child in child order, skipping other views; an empty
     * group gives an empty array.
     */
    public String[] getTags() {
        int count = getChildCount();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            TextView child = getTagView(i);
            if (child == null) {
                continue;
            }
            tags.add(child.getText().toString());
        }
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Places children using the sizes from onMeasure; each row's top is the previous row's top
     * plus that row's tallest child plus verticalSpacing.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentLeft = this.getPaddingLeft();
        int parentRight = r - l - getPaddingRight();
        int parentTop = this.getPaddingTop();
        int parentBottom = this.getPaddingBottom();

        int childLeft = parentLeft;
        int childTop = parentTop;

        int lineHeight = 0;

        int ccount = getChildCount();
        for (int i = 0; i < ccount; ++i) {
            View child = this.getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();

            // Children that are GONE take no space and add no spacing.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Wraps when the tag would pass the right edge; the first tag of a new row sets that
            // row's height.
            if (childLeft + cw > parentRight) {
                childLeft = parentLeft;
                childTop += verticalSpacing + lineHeight;
                lineHeight = ch;
            } else {
                lineHeight = Math.max(lineHeight, ch);
            }

            child.layout(childLeft, childTop, childLeft + cw, childTop + ch);
            // Adds the gap after every tag, so the next tag starts one horizontalSpacing to the
            // right.
            childLeft += cw + horizontalSpacing;
        }
    }

    /**
     * Measures all children, then simulates the same wrapping as onLayout to get the total height
     * and, for one row, the width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int availableWidth = sizeWidth - getPaddingLeft() - getPaddingRight();

        int ccount = getChildCount();
        //当前行数
        int curLines = 1;

        //超出最大行数的起始Tag索引
        int replaceIndex = -1;

        //Measure单个Child
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // i is kept outside the loop so the break at the row limit leaves it at the first tag that
        // does not fit.
        int i = 0;
        for (; i < ccount; i++) {
            View child = this.getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            // availableWidth is the spec size minus horizontal padding; a tag wider than that
            // still goes on its own row.
            if (lineWidth + cw > availableWidth) {
                //大于指定行数，进行定制处理
                if (maxLines > 0 && curLines == maxLines) {
                    // With maxLines 2 and a third row starting at child 5, replaceIndex becomes 5
                    // and children 5 onward are removed below.
                    replaceIndex = i;
                    break;
                }
                // Adds the finished row's height and gap; the last row's height is added after the
                // loop.
                height += lineHeight + verticalSpacing;
                lineHeight = ch;
                lineWidth = cw;
                curLines ++;
            } else {
                lineHeight = Math.max(lineHeight, ch);
                lineWidth += cw;
            }

            // lineWidth includes a trailing gap: two tags of 50px with 8px spacing give 116, not
            // 108, so a single row's wrap width includes that gap.
            lineWidth += horizontalSpacing;
        }

        // Add the last line height.
        height += lineHeight;

        // Wrap content width is the line width for a single line, otherwise the available width.
        if (curLines == 1) {
            // Only when everything fits on one row does the width shrink to the content; otherwise
            // it takes the full available width.
            width = lineWidth + getPaddingLeft() + getPaddingRight();
        } else {
            width = availableWidth;
        }

        height += getPaddingTop() + getPaddingBottom();

        //移除超出最大行数的Tag
        if (replaceIndex > 0 && replaceIndex < ccount) {
            // Removing children here changes what onLayout, getTags and the saved state see; a
            // replaceIndex of 0 removes nothing.
            this.removeViews(replaceIndex, ccount - replaceIndex);
        }

        // EXACTLY specs win; AT_MOST and UNSPECIFIED both use the computed size.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (heightMode == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }

    /**
     * Rebuilds the tags from the saved texts, which also reapplies the current style and click
     * listener to them.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.setTags(savedState.tags);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.tags = this.getTags();
        return savedState;
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        this.tagClickListener = l;
    }

    /**
     * Copies the list into an array and delegates to the varargs form.
     */
    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[tags.size()]));
    }

    public void setTextBackgroundResourceId(int textBackgroundResId) {
        this.textBackgroundResId = textBackgroundResId;
    }

    /**
     * Removes all children first, so calling it again replaces the tags rather than appending.
     */
    public void setTags(String... tags) {
        this.removeAllViews();
        for (String tag : tags) {
            this.addTag(tag);
        }
    }

    public interface OnTagClickListener {

        public void onTagClick(String tag);
    }

    /**
     * Holds the tag texts plus an extra string; the read order in the Parcel constructor must
     * match writeToParcel exactly.
     */
    public static class SavedState extends BaseSavedState {
        public int tagCount;

        public String tags[];
        public String extraText;

        /**
         * Reads the count, sizes the array from it, then fills it, the same order writeToParcel
         * uses.
         */
        public SavedState(Parcel in) {
            super(in);
            tags = new String[tagCount = in.readInt()];
            in.readStringArray(tags);
            extraText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // tagCount is taken from tags.length at write time, so tags must be set before the
            // state is written.
            out.writeInt(tagCount = tags.length);
            out.writeStringArray(tags);
            out.writeString(extraText);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Assumes the clicked view is a TextView, which holds for views made by createTagView.
     */
    public class TagClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView)v;
            if (TagGroup.getTagClickListener(TagGroup.this) != null) {
                TagGroup.getTagClickListener(TagGroup.this).onTagClick(tv.getText().toString());
            }
        }
    }
}
