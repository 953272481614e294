/*
 * Shows the detail card for one AudioCapturePhotoInfo. It fills in the sender avatar and nick, the
 * hall name, the capture photo drawn by AudioCapturePhotoView at full size, and the creation time.
 * Gift photos also get the gift icon and count. The child views are looked up once in the
 * constructor and kept in final fields, and render sets the gift views' visibility on every call,
 * so the same card can be rendered again for another record. setPhotoWidth sizes the photo to a
 * 16:9 box from a given width.
 */
package com.netease.cc.activity.channel.game.highlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

public class AudioCaptureDetailView extends LinearLayout {
    private static final String logTag = "AudioCaptureDetailView";


    private final CircleImageView avatarView;
    private final TextView senderNameView;
    private final TextView hallNameView;
    private final ImageView giftPhotoView;
    private final TextView giftInfoView;
    private final TextView createDateView;
    private final AudioCapturePhotoView photoView;


    public AudioCaptureDetailView(Context context) {
        this(context, null);
    }

    public AudioCaptureDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioCaptureDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate attaches the layout's children to this view, so every findViewById call below
        // must come after it.
        inflate(context, R.layout.cc_audio_capture_detail_layout, this);
        avatarView = findViewById(R.id.img_viewer_avatar);
        senderNameView = findViewById(R.id.tv_sender_name);
        hallNameView = findViewById(R.id.hall_name);
        giftPhotoView = findViewById(R.id.img_gift_photo);
        giftInfoView = findViewById(R.id.tv_gift_info);
        createDateView = findViewById(R.id.tv_create_date);
        photoView = findViewById(R.id.img_game_highlight_photo);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Both gift views are made visible first because an earlier render of this card may have
     * hidden them. The branches below hide them again where data is missing.
     */
    private void bindGiftInfo(AudioCapturePhotoInfo photoInfo) {
        // 定义为礼物相册
        giftPhotoView.setVisibility(View.VISIBLE);
        giftInfoView.setVisibility(View.VISIBLE);
        GiftModel gift = null;

        // The local gift table is only consulted when the record has a sale id. It supplies the
        // icon and the fallback count.
        if (photoInfo.saleid != 0) {
            gift = ChannelConfigDBUtil.getGameGiftData(photoInfo.saleid);
        }
        // The record's own name and count win. Otherwise the count is shown as price * 100 /
        // PRICE, so price 50 with PRICE 1000 shows 5. With neither, the text is hidden.
        if (photoInfo.giftNum > 0 && StringUtils.isNotEmpty(photoInfo.giftName)) {
            giftInfoView.setText(photoInfo.giftName + "x" + photoInfo.giftNum);
        } else if (gift != null && gift.PRICE > 0) {
            giftInfoView.setText(gift.NAME + "x" + photoInfo.price * 100 / gift.PRICE);
        } else {
            giftInfoView.setVisibility(View.GONE);
        }

        if (gift != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(gift.PIC_URL, giftPhotoView);
        } else {
            giftPhotoView.setVisibility(View.GONE);
        }
    }

    public void render(AudioCapturePhotoInfo photoInfo) {
        if (photoInfo == null) {
            Logger.warn(logTag, "RenderGift with null");
        } else {
            ImageLoaderUtil.loadAvatar(getContext(), avatarView, photoInfo.purl);
            senderNameView.setText(photoInfo.nick);
            // Long hall names are shortened to 8 characters.
            hallNameView.setText(StringUtils.ellipsizeText(photoInfo.hallName, 8));
            photoView.bind(photoInfo, false);
            // timeStamp is multiplied by 1000 to turn seconds into the milliseconds the formatter
            // takes.
            createDateView.setText(DateUtils2.formatDateTime(photoInfo.timeStamp * 1000));
            // Only TYPE_GIFT records show gift details; any other photoType hides both gift views.
            if (photoInfo.photoType == AudioCapturePhotoInfo.TYPE_GIFT) {
                // 定义为礼物相册
                bindGiftInfo(photoInfo);
            } else {
                giftPhotoView.setVisibility(View.GONE);
                giftInfoView.setVisibility(View.GONE);
            }
        }
    }

    public View getImgGameHighLightPhoto() {
        return photoView;
    }

    public void setPhotoWidth(int width) {
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        params.width = width;
        // 比例化为16:9
        params.height = (int) (width / AudioCapturePhotoView.aspectRatio16to9);
        photoView.setLayoutParams(params);

    }
}
