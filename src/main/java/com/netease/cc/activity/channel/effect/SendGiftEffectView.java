/*
 * A horizontal row showing a gift image followed by one ImageView for each decimal digit of the
 * gift count. showGiftNumber passes the model to the inflated EntGiftView, then appends digit
 * images from digitDrawables, most significant digit first.
 */
package com.netease.cc.activity.channel.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.businessutil.R;

public class SendGiftEffectView  extends LinearLayout {
    /**
     * Indexed by digit value, so entry n is the picture for n.
     */
    public static int[] digitDrawables = new int[]{
            R.drawable.effect_num0,
            R.drawable.effect_num1,
            R.drawable.effect_num2,
            R.drawable.effect_num3,
            R.drawable.effect_num4,
            R.drawable.effect_num5,
            R.drawable.effect_num6,
            R.drawable.effect_num7,
            R.drawable.effect_num8,
            R.drawable.effect_num9,
    };

    private EntGiftView giftView;

    public SendGiftEffectView(Context context) {
        this(context, null);
    }

    public SendGiftEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendGiftEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Attached to this layout, so the digit views added later appear after the inflated
        // content.
        inflate(getContext(), R.layout.view_send_gift_effect, this);
        setOrientation(HORIZONTAL);
        giftView = findViewById(R.id.img_ent_gift_pic);
    }

    public void showGiftNumber(GiftModel model, int giftCount){
        giftView.showGift(model);

        // The first loop finds the largest power of ten not above giftCount, and the second takes
        // digits off from that power down. For 305, radix becomes 100 and the digits 3, 0 and 5
        // are added. A count of 0 leaves radix at 1 and adds a single 0. giftCount must be
        // non-negative so each digit stays within 0..9.
        int radix = 1;
        int determineRadix = giftCount;
        //获得基数，从而计算后面的赠送数字
        while(true){
            determineRadix = determineRadix / 10;
            if(determineRadix == 0){
                break;
            }else{
                radix = radix * 10;
            }
        }

        while(radix != 0){
            int currentNumber = giftCount / radix;
            addDigitView(currentNumber);
            giftCount = giftCount % radix;
            radix = radix / 10;
        }
    }

    private void addDigitView(@IntRange(from = 0, to = 9) int digit) {
        // Each digit keeps its natural size and is centred vertically in the row.
        ImageView digitView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity =  Gravity.CENTER_VERTICAL;
        digitView.setImageResource(digitDrawables[digit]);
        addView(digitView, params);
    }
}
