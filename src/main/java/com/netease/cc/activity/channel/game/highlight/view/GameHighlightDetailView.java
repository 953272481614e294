/*
 * Shows the detail card for one game-room CapturePhotoInfo. It fills in anchor and sender names, a
 * super-fans caption, the creation time, and the photo through GameHighlightPhotoView. A gift or
 * caption section is chosen by photoType. ButterKnife fills the annotated fields from the inflated
 * layout in the constructor, and the layout preview shows fixed sample texts. render sends
 * gift-like types through bindGiftInfo, protector photos through getProtectorMsg, and activity
 * photos through the record's caption slots. setPhotoWidth sizes the photo box to 16:9 from a
 * given width.
 */
package com.netease.cc.activity.channel.game.highlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.businessutil.R2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

public class GameHighlightDetailView extends LinearLayout {

    private static final String logTag = "GameHighlight";

    @BindView(R2.id.img_game_highlight_photo)
    public GameHighlightPhotoView mImgGameHighLightPhoto;
    @BindView(R2.id.img_gift_photo)
    public ImageView mImgGiftPhoto;
    @BindView(R2.id.tv_sender_name)
    public TextView mTvSenderName;
    @BindView(R2.id.tv_anchor_name)
    public TextView mTvAnchorName;
    @BindView(R2.id.tv_gift_info)
    public TextView mTvGiftInfo;
    @BindView(R2.id.tv_create_date)
    public TextView mTvCreateDate;
    @BindView(R2.id.tv_capture_anchor)
    public TextView mTvCaptureAnchor;
    @BindView(R2.id.tv_capture_fans)
    public TextView mTvCaptureFans;

    public GameHighlightDetailView(Context context) {
        this(context, null);
    }

    public GameHighlightDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHighlightDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_game_highlight_detail, this);
        // ButterKnife.bind must follow inflate, since it looks up the R2 ids among the children
        // just added.
        ButterKnife.bind(this);
        // isInEditMode is true only in the layout preview, so these fixed texts never appear at
        // run time.
        if (isInEditMode()) {
            mTvAnchorName.setText("主播名称主播名称");
            mTvSenderName.setText("赠送者赠送者赠送");
            mTvCreateDate.setText("2018-10-10 11:11:11");
            mTvGiftInfo.setText("棒棒糖x1000");
        }
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setVideoEnable(boolean enable) {

    }

    /**
     * Activity photos replace the anchor and fans captions with caption slots 0 and 1, put slot 2
     * in the gift line, and hide the gift icon.
     */
    private void bindActivityInfo(CapturePhotoInfo photoInfo) {
        mImgGiftPhoto.setVisibility(View.GONE);
        mTvGiftInfo.setVisibility(View.VISIBLE);
        mTvCaptureAnchor.setText(photoInfo.getLeftTopText());
        mTvCaptureFans.setText(photoInfo.getRightTopText());
        mTvGiftInfo.setText(photoInfo.getLeftBottomText());
    }

    /**
     * Both gift views are made visible first because a previous render of this card may have
     * hidden them.
     */
    private void bindGiftInfo(CapturePhotoInfo photoInfo) {
        // 定义为礼物相册
        mImgGiftPhoto.setVisibility(View.VISIBLE);
        mTvGiftInfo.setVisibility(View.VISIBLE);
        GiftModel gift = null;

        if (photoInfo.saleid != 0) {
            gift = ChannelConfigDBUtil.getGameGiftData(photoInfo.saleid);
        }
        // The record's own name and count win. Otherwise the count comes from the local table as
        // price * 100 / PRICE, so price 30 with PRICE 1000 gives 3. With neither, the text is
        // hidden.
        if (photoInfo.giftnum > 0 && StringUtils.isNotEmpty(photoInfo.giftname)) {
            mTvGiftInfo.setText(photoInfo.giftname + "x" + photoInfo.giftnum);
        } else if (gift != null && gift.PRICE > 0) {
            mTvGiftInfo.setText(gift.NAME + "x" + photoInfo.price * 100 / gift.PRICE);
        } else {
            mTvGiftInfo.setVisibility(GONE);
        }

        if (gift != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(gift.PIC_URL, mImgGiftPhoto);
        } else {
            mImgGiftPhoto.setVisibility(GONE);
        }
    }

    public void render(CapturePhotoInfo photoInfo) {
        if (photoInfo == null) {
            Logger.warn(logTag, "RenderGift with null");
        } else {
            mTvAnchorName.setText(photoInfo.anchorNick);
            mTvSenderName.setText(photoInfo.nick);
            // This is set before the switch so the activity branch can overwrite it with its own
            // caption.
            mTvCaptureFans.setText(R.string.text_capture_super_fans);
            // timeStamp is multiplied by 1000 to turn seconds into the milliseconds the formatter
            // takes.
            mTvCreateDate.setText(DateUtils2.formatDateTime(photoInfo.timeStamp * 1000));
            mImgGameHighLightPhoto.setPhotoInfo(photoInfo, true, false);
            // Peach, video and luxury-car photos share the gift layout, and unknown types hide
            // both gift views.
            switch (photoInfo.photoType) {
                case CapturePhotoInfo.TYPE_GIFT:
                    // 定义为礼物相册
                    bindGiftInfo(photoInfo);
                    break;
                case CapturePhotoInfo.TYPE_PROTECTOR:
                    mImgGiftPhoto.setVisibility(GONE);
                    mTvGiftInfo.setVisibility(View.VISIBLE);
                    // Protector photos show only text: giftname, or msg shortened by
                    // getProtectorMsg.
                    mTvGiftInfo.setText(photoInfo.getProtectorMsg());
                    break;
                case CapturePhotoInfo.TYPE_ACTIVITY:
                    bindActivityInfo(photoInfo);
                    break;
                case CapturePhotoInfo.TYPE_PEACH:
                case CapturePhotoInfo.TYPE_VIDEO:
                case CapturePhotoInfo.TYPE_LUXURY_CAR:
                    bindGiftInfo(photoInfo);
                    break;
                default:
                    mImgGiftPhoto.setVisibility(GONE);
                    mTvGiftInfo.setVisibility(GONE);
                    break;
            }
        }
    }

    public View getImgGameHighLightPhoto() {
        return (View) mImgGameHighLightPhoto;
    }

    public void setPhotoWidth(int width) {
        ViewGroup.LayoutParams params = mImgGameHighLightPhoto.getLayoutParams();
        params.width = width;
        // 比例化为16:9
        params.height = (int) (width / (16.0f / 9));
        mImgGameHighLightPhoto.setLayoutParams(params);

    }
}
