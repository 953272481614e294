/*
 * Builds a compound price label from three text views in an inflated layout (price, type and
 * unit), each styled from XML attributes and changeable at runtime. The constructor reads colors
 * and pixel sizes into fields, recycles the attribute array, and only then calls initView, which
 * inflates the layout and applies those fields once. The public setters afterwards act directly on
 * the child views and leave the fields untouched, so the fields only reflect the values resolved
 * at construction.
 */
package com.netease.cc.firstprice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.businessutil.R;
import com.netease.cc.cui.CcFunFontTextView;

/**
 * 自定义陪玩价格组合布局
 */
public class AccompanyPriceView extends LinearLayout {

    /**
     * Assigned in initView from the inflated layout; every setter assumes the layout defines these
     * ids, or it dereferences null.
     */
    private CcFunFontTextView priceText;
    private TextView typeText;
    private TextView unitText;

    /**
     * Read only by initView, so changing them after construction has no visible effect; use the
     * setters instead.
     */
    private int priceColor;
    private int typeColor;
    private int unitColor;

    /**
     * Pixel values, so the fallbacks 14, 14 and 10 are raw pixels, not dp or sp: on a density-3
     * screen the default 14 still renders at 14 px.
     */
    private float priceSize;
    private float typeSize;
    private float unitSize;


    public AccompanyPriceView(Context context) {
        // With null attrs the styled attributes can come only from the theme; otherwise each field
        // takes its fallback below.
        this(context, null);
    }

    public AccompanyPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccompanyPriceView);
        // The finally block recycles the array even if a lookup throws.
        try {
            priceColor = typedArray.getColor(R.styleable.AccompanyPriceView_a_priceTvColor, 0xFFED4858);
            typeColor = typedArray.getColor(R.styleable.AccompanyPriceView_a_typeTvColor, 0xFFED4858);
            unitColor = typedArray.getColor(R.styleable.AccompanyPriceView_a_unitTvColor, 0xFFED4858);

            priceSize = typedArray.getDimensionPixelSize(R.styleable.AccompanyPriceView_a_priceTvSize, 14);
            typeSize = typedArray.getDimensionPixelSize(R.styleable.AccompanyPriceView_a_typeTvSize, 14);
            unitSize = typedArray.getDimensionPixelSize(R.styleable.AccompanyPriceView_a_unitTvSize, 10);
        } finally {
            typedArray.recycle();
        }
        // Must run after the attribute reads, since initView applies the fields they fill.
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_accompany_price, this);
        priceText = findViewById(R.id.tv_price);
        typeText = findViewById(R.id.tv_type);
        unitText = findViewById(R.id.tv_unit);

        priceText.setTextColor(priceColor);
        // COMPLEX_UNIT_PX is needed because the sizes are already pixels; the one-argument
        // setTextSize would treat them as sp and scale them again.
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize);

        typeText.setTextColor(typeColor);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typeSize);

        unitText.setTextColor(unitColor);
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
    }


    public void setTexts(String priceStr, String typeStr, String unitStr) {
        priceText.setText(priceStr);
        typeText.setText(typeStr);
        unitText.setText(unitStr);
    }

    public void setPrice(String priceStr) {
        priceText.setText(priceStr);
    }

    public void setPriceColor(int color) {
        priceText.setTextColor(color);
    }

    /**
     * Size is taken in pixels, as in initView.
     */
    public void setPriceSize(float size) {
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setPriceTypeface(Typeface priceTypeface) {
        priceText.setTypeface(priceTypeface);
    }

    public void setType(String typeStr) {
        typeText.setText(typeStr);
    }

    public void setTypeColor(int color) {
        typeText.setTextColor(color);
    }

    public void setTypeSize(float size) {
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setUnit(String unitStr) {
        unitText.setText(unitStr);
    }

    public void setUnitColor(int color) {
        unitText.setTextColor(color);
    }

    public void setUnitSize(float size) {
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


}
