/*
 * Lays out short text tags as wrapping rows of styled TextViews, filling each row left to right
 * and starting a new row when the next tag would pass the width. XML attributes set the text
 * style, padding, spacing, colours, border, a cap on the tag count and an optional comma-separated
 * initial list. addTag keeps tags and tagViews in step and index-aligned. onMeasure and onLayout
 * walk the views with the same wrapping rule, and clicks report a tag's index to the listener.
 */
package com.netease.cc.widget.taglayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.netease.cc.main.R
import com.netease.cc.common.log.Logger
import kotlin.math.max

class CCTagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Child views in display order; index i matches tags[i] and the position passed to the click
     * listener.
     */
    private val tagViews = mutableListOf<TextView>()
    /**
     * Texts of the added tags; its size is what addTag checks against maxTags.
     */
    private var tags = mutableListOf<String>()
    private var textColor: Int = Color.BLACK
    private var textSize: Float = 0f
    private var typeface: Typeface? = null
    private var horizontalPadding: Float = 0f
    private var verticalPadding: Float = 0f
    private var tagSpacing: Float = 0f
    private var backgroundColor: Int = 0

    interface OnTagItemClickListener {
        fun onItemClick(position:Int)
    }

    private var onTagItemClickListener:OnTagItemClickListener? = null

    private var backgroundDrawable: GradientDrawable? = null

    /**
     * Tags beyond this count are dropped by addTag; the default is 1000 when the attribute is
     * absent.
     */
    private var maxTags: Int = 0

    private var strokeWidth:Float = 0f

    private var strokeColor :Int = 0

    private var cornerRadius:Float = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TagLayout, 0, 0).apply {
            // The default is 10dp converted to pixels; addTag applies the value in px units so it
            // isn't scaled twice.
            textSize = getDimension(R.styleable.TagLayout_tag_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics))
            textColor = getColor(R.styleable.TagLayout_tag_textColor, Color.BLACK)
            val fontId = getResourceId(R.styleable.TagLayout_tag_font, -1)
            if (fontId != -1) {
                typeface = ResourcesCompat.getFont(context, fontId)
            }
            horizontalPadding = getDimension(R.styleable.TagLayout_tag_horizontalPadding, 0f)
            verticalPadding = getDimension(R.styleable.TagLayout_tag_verticalPadding, 0f)
            tagSpacing = getDimension(R.styleable.TagLayout_tag_spacing, 0f)
            backgroundColor = getColor(R.styleable.TagLayout_tag_backgroundColor, Color.WHITE)

            maxTags = getInt(R.styleable.TagLayout_tag_max,1000)

            val tagsArray = getString(R.styleable.TagLayout_tag_texts) ?: ""

            // An absent attribute becomes empty, and the isNotEmpty check stops that from becoming
            // one empty tag, since splitting an empty string gives one empty element. Pieces are
            // not trimmed, so "a, b" gives "a" and " b".
            val tagTextList = tagsArray.split(",")
            if(tagsArray.isNotEmpty()){
                tags = tagTextList.toMutableList()
            }

            strokeColor = getColor(R.styleable.TagLayout_tag_border_color, Color.BLACK)
            strokeWidth = getDimension(R.styleable.TagLayout_tag_border_width, 0f)
            cornerRadius = getDimension(R.styleable.TagLayout_tag_corner_radius, 0f)


            backgroundDrawable?.setColor(backgroundColor)
            backgroundDrawable?.setStroke(strokeWidth.toInt(),strokeColor)
            backgroundDrawable?.setCornerRadius(cornerRadius)


            // Releases the TypedArray, so every attribute must be read before this.
            recycle()
        }

        // The XML list is copied and tags is cleared first so addTag neither counts those entries
        // toward maxTags nor stores them twice. For example, with texts "a,b" tags ends as [a, b],
        // not [a, b, a, b].
        addTags(tags.toList().also { tags.clear() })
    }

    private fun addTag(tag: String) {
        // With maxTags 3 and three tags present, a fourth call logs a warning and returns without
        // adding.
        if(tags.size >= maxTags){
            Logger.warn("cc-tagLayout","add tag ignored")
            return
        }
        try {
            val tagView = TextView(context).apply {
                this@CCTagLayout.typeface?.let {
                    setTypeface(it,Typeface.NORMAL)
                }
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CCTagLayout.textSize)
                setTextColor(textColor)
                maxLines = 1
                maxEms = 15
                // Resolves to TruncateAt.END. Together with one line and at most 15 ems, long tags
                // end in an ellipsis.
                ellipsize = TextUtils.TruncateAt.valueOf("END")
                gravity = Gravity.CENTER
                setPadding(horizontalPadding.toInt(), verticalPadding.toInt(), horizontalPadding.toInt(), verticalPadding.toInt())
                setBackgroundResource(R.drawable.bg_tag_item)
                (background?.mutate() as? GradientDrawable)?.apply {
                    setColor(backgroundColor)
                    setStroke(strokeWidth.toInt(),strokeColor)
                    setCornerRadius(this@CCTagLayout.cornerRadius)
                }
            }
            tagViews.add(tagView)
            tags.add(tag)
            addView(tagView)
            // The index is fixed now and stays correct until setAllTags rebuilds both lists.
            val position = tagViews.size - 1
            tagView.setOnClickListener {
                onTagItemClickListener?.onItemClick(position)
            }
            requestLayout()
        }catch (e:java.lang.Exception){
            Logger.error("cc-tagLayout","add tag error $e")
        }
    }

    private fun addTags(tags: List<String>?) {
        // Null or empty input does nothing.
        if (tags == null || tags.isEmpty()) return
        tags.forEach(::addTag)
        requestLayout()
    }

    /**
     * index must lie within tagViews, or the lookup throws; with no tags the call is ignored. Only
     * the fill colour changes, and the border stays.
     */
    fun setTagColors(index: Int, textColor: Int, backgroundColor: Int) {
        if (tagViews.isNotEmpty()) {
            val tagView = tagViews[index]
            tagView.setTextColor(textColor)
            (tagView.background?.mutate() as? GradientDrawable)?.run {
                setColor(backgroundColor)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Example: width 100, spacing 10, three tags 40 wide. The first two sit at lefts 0 and 50.
        // Then 100+40>100, so the third starts at left 0 one row down, lineHeight+10 lower.
        val maxWidth = r - l
        var currentLeft = 0
        var currentTop = 0
        var lineHeight = 0

        for (tagView in tagViews) {
            // Start a new row when the tag no longer fits in the current one
            if (currentLeft + tagView.measuredWidth > maxWidth) {
                currentLeft = 0
                currentTop += lineHeight + tagSpacing.toInt()
                lineHeight = 0
            }

            tagView.layout(
                currentLeft,
                currentTop,
                currentLeft + tagView.measuredWidth,
                currentTop + tagView.measuredHeight
            )

            // Spacing follows every tag, the last in a row included; it only matters when the next
            // tag is tested.
            currentLeft += tagView.measuredWidth + tagSpacing.toInt()
            lineHeight = max(lineHeight, tagView.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        // totalHeight gathers finished rows and their spacing; the last row's height is added at
        // the end, so no tags gives 0.
        var totalHeight = 0
        var lineHeight = 0
        var width = 0

        // UNSPECIFIED lets each tag take its natural width, so wrapping is decided here rather
        // than by the child.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        for (tagView in tagViews) {
            tagView.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            // This test must match the one in onLayout, or the measured height and the placed rows
            // would disagree.
            if (width + tagView.measuredWidth > maxWidth) {
                width = 0
                totalHeight += lineHeight + tagSpacing.toInt()
                lineHeight = 0
            }
            width += tagView.measuredWidth + tagSpacing.toInt()
            lineHeight = max(lineHeight, tagView.measuredHeight)
        }

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
            totalHeight + lineHeight,
            MeasureSpec.EXACTLY
        ))
    }

    /**
     * Clears both lists and the child views together, so the indices and the maxTags count start
     * over. A null or empty list leaves the layout empty.
     */
    fun setAllTags(tags: List<String>?){
        this.tags.clear()
        this.tagViews.clear()
        removeAllViews()
        addTags(tags)
    }

    /**
     * The field is read at click time, so a listener set after the tags exist still gets their
     * clicks.
     */
    fun setOnTagItemClickListener(onTagItemClickListener: OnTagItemClickListener){
        this.onTagItemClickListener = onTagItemClickListener
    }


}
