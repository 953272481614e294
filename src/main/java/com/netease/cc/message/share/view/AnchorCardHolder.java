/*
 * Fills a share-card layout with anchor data and turns that layout into a bitmap once. The
 * constructor finds the child views and registers a pre-draw listener that fires a single time.
 * bindCard writes text and images into the views. At the first pre-draw, refreshCard draws the
 * root view onto a bitmap of the same size and passes it to the listener set by setCallback. So
 * bindCard and setCallback must both run before that first draw.
 */
package com.netease.cc.message.share.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.message.share.model.AnchorCardInfo;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.widget.CircleImageView;

import app.util6.ResHelper;

public class AnchorCardHolder {

    private View view;
    private CircleImageView anchorIcon;
    /**
     * 推荐语
     */
    private TextView recommendText;
    /**
     * 昵称
     */
    private TextView nickText;
    private TextView ccidText;
    private TextView fansText;
    private ImageView qrImage;
    private TextView qrTipText;
    /**
     * While this is null, refreshCard still draws, but the bitmap is dropped.
     */
    private CardBitmapListener callback;


    public AnchorCardHolder(View rootView) {
        view = rootView;
        anchorIcon = rootView.findViewById(R.id.anchor_icon_iv);
        recommendText = view.findViewById(R.id.recommend_tv);
        nickText = view.findViewById(R.id.anchor_nick_tv);
        ccidText = view.findViewById(R.id.anchor_ccid_tv);
        fansText = view.findViewById(R.id.anchor_fans_tv);
        qrImage = view.findViewById(R.id.share_anchor_qr_img);
        qrTipText = view.findViewById(R.id.tv_qr_img_tip);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the capture runs only on the first pre-draw, when
                // the view already has its width and height.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                refreshCard();
                // Returning true lets this frame draw as normal.
                return true;
            }
        });
    }

    /**
     * 将卡片视图绘制成位图并交给回调
     */
    private void refreshCard() {
        try {
            // If the view's width or height is 0, createBitmap throws; the catch below logs it and
            // no callback fires.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);

            if (bitmap == null) {
                Logger.error("refreshCardBitmap ", "getDrawingCache is null!");
                return;
            }
            if (callback != null) {
                callback.onCardBitmap(bitmap);
            }
        } catch (Exception e) {
            Logger.warn("refreshCardBitmap ", e);
        }
    }


    /**
     * A null info leaves all views unchanged. The bitmaps are set exactly as passed in, so a null
     * bitmap clears that image.
     */
    public void bindCard(AnchorCardInfo info, Bitmap qrBitmap, Bitmap headerBitmap) {
        if (info == null) {
            return;
        }

        // info.speakerModel must be non-null, because its fields are read directly.
        SpeakerModel speakerModel = info.speakerModel;
        nickText.setText(speakerModel.nick);
        String ccid = ResHelper.getString4(R.string.share_ccid_title) + speakerModel.ccId;
        ccidText.setText(ccid);

        // The label and the number are joined with no separator; for example, label "X" and
        // fansCount 320 give "X320".
        String fansCount = ResHelper.getString4(R.string.share_fans_title) + info.fansCount;
        this.fansText.setText(fansCount);

        // A null or empty sign falls back to the default recommendation text.
        if (TextUtils.isEmpty(info.anchorSign)) {
            recommendText.setText(R.string.share_card_default_rec);
        } else {
            recommendText.setText(info.anchorSign);
        }

        anchorIcon.setImageBitmap(headerBitmap);
        qrImage.setImageBitmap(qrBitmap);
        qrTipText.setText(ResHelper.getString4(R.string.share_qe_rec));
    }


    public void setCallback(CardBitmapListener callback) {
        this.callback = callback;
    }

    public interface CardBitmapListener {
        void onCardBitmap(Bitmap bitmap);
    }
}
