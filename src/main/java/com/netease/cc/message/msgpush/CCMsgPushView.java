/*
 * Renders one push message as a card that fills its parent, with the card pushed down by the
 * status bar height. setPushMsgData fills the title, text and optional picture, and sets the card
 * height from whether a picture exists. A click opens the message's link by type, reports the
 * click, then asks CCMsgPushUtil to hide the card; an upward swipe of over 20 px also hides it.
 * slideIn and slideOut animate the card, and slideOut drops both listeners so a leaving card
 * ignores further touches.
 */
package com.netease.cc.message.msgpush;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.chat.message2.ChatSpan;
import app.imageload.EmptyImageListener;
import app.room.keys.MobTicketKeys;
import app.util6.ResHelper;
import rom.RomChecker;
import login.tcp2.Router;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.R;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.utils.anim.AnimUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CCMsgPushView extends RelativeLayout  implements View.OnTouchListener, View.OnClickListener {

    private LinearLayout layout;
    private TextView contentText;
    private TextView titleText;
    private ImageView picture;
    /**
     * Set only by the one-argument constructor, which CCMsgPushUtil calls with the current
     * activity; handlePushClick opens links with it and casts it to Activity for local links.
     */
    private Context context;

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout_msg_push) {
            // Handles the target first; hiding then clears the listeners, so a second tap does
            // nothing.
            handlePushClick();

            CCMsgPushUtil.getInstance().hidePushView();
        }
    }

    /**
     * View-local y of the finger at ACTION_DOWN.
     */
    private float touchDownY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.layout_msg_push) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // An upward move of more than 20 px from the down point hides the card. The
                    // hide clears this listener, so later moves in the same gesture don't repeat
                    // it.
                    if (touchDownY - event.getY() > 20) {
                        CCMsgPushUtil.getInstance().hidePushView();
                    }

                    break;
            }
        }
        // Returning false leaves the events to the click listener, so taps still reach onClick.
        // After a swipe-hide, that listener is already cleared and the release is not a click.
        return false;
    }

    /**
     * Set by setPushMsgData and read by handlePushClick, so data must be set before the card can
     * be clicked.
     */
    private CCMsgPushModel pushModel;

    public CCMsgPushView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

    }

    public CCMsgPushView(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_msg_push_view, this);
        layout = findViewById(R.id.layout_msg_push);
        contentText = (TextView) findViewById(R.id.tv_push_text);
        picture = (ImageView) findViewById(R.id.iv_push_img);
        titleText = (TextView) findViewById(R.id.push_title_tv);

        layout.setOnTouchListener(this);
        layout.setOnClickListener(this);

        // Places the card below the status bar.
        setMarginTopValue(RomChecker.getStatusBarHeight());

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void handlePushClick() {

        // With no link, nothing opens and no click is reported.
        if (StringUtils.isEmpty(pushModel.linkurl)) {
            return;
        }
        if (pushModel.type == 1) {
            //跳转webview
            Router.createForClassName(context, "bannerweb")
                    .putString("linkurl", pushModel.linkurl)
                    .open();



        } else if (pushModel.type == 3) {//跳转本地

            // The message id goes into the key passed with the local scheme; a JSON error only
            // leaves it out.
            JSONObject object = new JSONObject();

            try {
                object.put("message_id", pushModel._id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String key = MobTicketKeys.buildKeyInfo("mob-insideapp-push-message", object);

            CcSchemeParseHelper.openSchemeApp((Activity) context, pushModel.linkurl, key);
        }

        // Types other than 1 and 3 open nothing but are still reported.
        if(!pushModel.isFake) {

            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_25_2")
                    .addEventClassify("弹窗", "手机APP推送消息", "点击")
                    .addMainInfoPairs("message_id", pushModel._id, "message_content", pushModel.content)
                    .addLogFrom(TrackingIds.join("N22117", "280027")).send();
        }
    }

    private void loadRoundedPicture(String url, final ImageView imageView) {

        // A placeholder shows until the real image arrives.
        UiTools.loadImageByRes(imageView, ImageLoaderUtil.randomCornerCoverResId());

        ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded image is resized by reDrawBitMap with 69 dp, then given 5 dp rounded
                // corners before display.
                int cornerRadiusInPixels = DensityUtil.dpToPx(AppContext2.getApplication(), 5);

                Bitmap bitmap = ImageUtil.getRoundedCornerBitmap(ImageUtil.reDrawBitMap(loadedImage,
                        DensityUtil.dpToPx(AppContext2.getApplication(), 69)), cornerRadiusInPixels);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    private void setPictureText(CCPictureMsgPushModel model) {
        String text = model.content;
        String pictureUrl = model.picture_txt_url;
        boolean isHasText = StringUtils.isNotEmpty(text);
        // The inline image is added only when both text and a picture URL exist.
        boolean isHasPictureTxt = isHasText && StringUtils.isNotEmpty(pictureUrl);

        // Empty text leaves contentText as it was, with no fallback string.
        if (isHasText) {
            UrlImageSpannable spannable = new UrlImageSpannable(text);

            // Text without a picture URL is applied without an image span.
            if (isHasPictureTxt) {
                // The image span covers the characters from picture_start_index to
                // picture_end_index.
                ChatSpan imageSpan = new ChatSpan(model.picture_start_index, model.picture_end_index, model.picture_txt_url,
                        12);
                spannable.addImageSpan(imageSpan);
            }
            spannable.apply(contentText);
        }

    }

    public void setMarginTopValue(int margin) {
        // The cast assumes the card is a direct child of a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        layout.setLayoutParams(params);
    }

    public void setPushMsgData(CCMsgPushModel model) {
        this.pushModel = model;

        // Picture messages set their own text; the fallback string applies only to plain messages
        // with empty content.
        if (model instanceof CCPictureMsgPushModel) {
            setPictureText((CCPictureMsgPushModel) model);
        } else if (StringUtils.isNotEmpty(model.content)) {
            contentText.setText(model.content);
        } else {
            contentText.setText(ResHelper.getString4(R.string.text_cc_push_msg_from));
        }

        // An empty title keeps whatever the layout already shows.
        if (StringUtils.isNotEmpty(model.title)) {
            titleText.setText(model.title);
        }

        LayoutParams params = (LayoutParams)layout.getLayoutParams();
        // Without a picture, the card is 70 dp tall with 2 text lines; with one, it is 89 dp tall
        // with 3 lines.
        if (StringUtils.isEmpty(model.pic)) {
            params.height = DensityUtil.dpToPx(AppContext2.getApplication(),70);
            picture.setVisibility(View.GONE);
            contentText.setMaxLines(2);
        } else {
            params.height = DensityUtil.dpToPx(AppContext2.getApplication(),89);
            picture.setVisibility(View.VISIBLE);
            contentText.setMaxLines(3);

            loadRoundedPicture(model.pic, picture);
        }
        layout.setLayoutParams(params);
    }

    public void slideOut() {

        // Clearing the listeners first stops clicks and swipes during the slide-out.
        layout.setOnClickListener(null);
        layout.setOnTouchListener(null);
        // The 1000 ms duration matches the delay CCMsgPushUtil waits before detaching the view.
        AnimUtils.animateOut(layout, 1000, 0);
    }

    public void slideIn() {
        AnimUtils.animateIn(layout, 1000, 0);
    }

}
