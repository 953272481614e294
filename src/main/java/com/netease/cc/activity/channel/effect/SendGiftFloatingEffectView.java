/*
 * A horizontal row holding a gift image and a GiftEffEctNumTextView for the count; bindGift passes
 * the model to the image and the count to setGiftNumText.
 */
package com.netease.cc.activity.channel.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.cui.GiftEffEctNumTextView;

public class SendGiftFloatingEffectView  extends LinearLayout {

    public EntGiftView giftView;
    public GiftEffEctNumTextView numberView;

    public SendGiftFloatingEffectView(Context context) {
        this(context, null);
    }

    public SendGiftFloatingEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendGiftFloatingEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildViews();
    }

    private void initChildViews(){
        // Inflated without a parent and then added as one child; findViewById runs after addView,
        // so the two views inside it can be found.
        addView(inflate(getContext(), R.layout.view_send_gift_2020_effect, null));
        setOrientation(HORIZONTAL);
        giftView = findViewById(R.id.img_ent_gift_pic);
        numberView = findViewById(R.id.tv_gift_num);
    }

    public void bindGift(GiftModel model, int giftCount){
        giftView.showGift(model);
        numberView.setGiftNumText(giftCount);
    }

}
