/*
 * A chat row for a wedding moment. It builds a coloured sentence from the sender's nick, the
 * anchor's nick and the gift name, and shows the capture photo. A tap on the photo opens it in the
 * album browser. A tap elsewhere on the row opens a half-size web page.
 */
package viewholders;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.album.AlbumUIHelper;

import app.ui.common.AppContext2;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import channel.message.ChannelMessageModel;

import interaction.RoomInteractionHolder;

import picker.AlbumIntentBuilder;

import webbrowser.WebBrowserUtil;

import java.util.ArrayList;
import java.util.Locale;

public class WeddingMomentViewHolder extends BaseMsgViewHolder {

    private final TextView contentView;
    private final ImageView photoView;

    /**
     * Inflates its own layout from parent, so callers pass the parent ViewGroup instead of an item
     * view.
     */
    public WeddingMomentViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_2020_msg_wedding_moment, parent, false));

        contentView = itemView.findViewById(R.id.tv_content);
        photoView = itemView.findViewById(R.id.iv_photo);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        super.bind(message, isRefresh);
        if (message == null) {
            return;
        }
        CapturePhotoInfo photoItem = message.capturePhotoInfo;
        if (photoItem == null) {
            return;
        }

        // Both nicks are limited to 6 characters, and the span offsets below use these limited
        // lengths.
        String newName = StringUtils.limitText(photoItem.nick, 6);
        String anchorName = StringUtils.limitText(message.capturePhotoInfo.anchorNick, 6);

        CydeLiaChat cydeLiaConfig = ChannelDataController.getCydeLia().chat;

        // The whole sentence is first coloured with the normal text colour; the nick colours are
        // laid over it.
        SpannableString content = new SpannableString(ResHelper.getString4(R.string.text_audio_hall_date_public_chat,
                newName, anchorName, message.capturePhotoInfo.giftname));
        content.setSpan(new ForegroundColorSpan(StringUtils.parseColor(cydeLiaConfig.normalTxtColor)),
                0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The sender's nick is assumed to start at index 3. For example a 4-character nick is
        // coloured from 3 to 7.
        content.setSpan(new ForegroundColorSpan(StringUtils.parseColor(cydeLiaConfig.nickTxtColor)),
                3, 3 + newName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The anchor's nick is assumed to start 6 characters after the sender nick's length. For
        // example, with a 4-character sender nick and a 5-character anchor nick, the span runs
        // from 10 to 15.
        content.setSpan(new ForegroundColorSpan(StringUtils.parseColor(cydeLiaConfig.nickTxtColor)), newName.length() + 6,
                newName.length() + 6 + anchorName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        contentView.setText(content);
        ImgLoadUtils.displayWithDefaultPlaceholder(message.capturePhotoInfo.url, photoView);
        photoView.setOnClickListener(v -> onPhotoClick(message, v));

        // The whole row opens the web page, while the photo has its own listener.
        itemView.setOnClickListener(v -> onItemClick(v));

    }

    /**
     * Opens the page only while an interaction is present in RoomInteractionHolder. The top
     * activity is cast to FragmentActivity without a check.
     */
    private static void onItemClick(View v) {
        Activity activity = AppContext2.getTopActivity();
        if (RoomInteractionHolder.getInstance().getInteraction() != null) {
            // The link is runtimeUrlQ4 with tab=happiness and the current room mode as roomType.
            WebBrowserUtil.showDialog((FragmentActivity) activity, new WebBrowserBundle()
                    .setLink(String.format(Locale.getDefault(), "%s?tab=happiness&roomType=%d",
                            ApiConstants.runtimeUrlQ4, ChannelDataController.getInstance().getRoomMode()))
                    .setHalfSize(true));
        }
    }

    private static void onPhotoClick(ChannelMessageModel message, View v) {
        // 防止三秒内重复点击
        v.setEnabled(false);
        v.postDelayed(() -> enableView(v), 3000);
        // The album browser gets a one-item list whose Photo carries the capture's videoUrl, with
        // type and mode set to 1.
        Photo photo = new Photo("", message.capturePhotoInfo.videoUrl, 0);
        photo.type = 1;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        AlbumUIHelper.startAlbumPhotoBrowser(AppContext2.getTopActivity(), new AlbumIntentBuilder()
                .setPreviewWithPosition(false, 0)
                .setPhotos(photos)
                .setMode(1)
                .createAlbumListIntent(AppContext2.getTopActivity()));
        // Passing 0 for both animations disables the transition into the browser.
        AppContext2.getTopActivity().overridePendingTransition(0, 0);
    }

    private static void enableView(View v) {
        v.setEnabled(true);
    }
}
