/*
 * A chat list row that shows an audio capture photo together with the sender's nick. Tapping the
 * row posts an AudioCaptureEvent on the default EventBus for another component to handle.
 */
package viewholders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.view.AudioCapturePhotoView;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;

import app.audio.event.AudioCaptureEvent;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import channel.message.ChannelMessageModel;

import org.greenrobot.eventbus.EventBus;

public class AudioCaptureViewHolder extends BaseMsgViewHolder {

    private View rootView;
    private AudioCapturePhotoView photoView;
    private TextView userNameView;

    public AudioCaptureViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView = itemView.findViewById(R.id.audio_capture_root_view);
        photoView = itemView.findViewById(R.id.audio_capture_highlight_photo);
        userNameView = itemView.findViewById(R.id.tv_user_name);
    }

    @Override
    public void bindDefault(ChannelMessageModel message) {
        // rootView is null when the inflated layout lacks that id; the row then keeps whatever it
        // showed before.
        if (message == null || rootView == null) {
            return;
        }

        rootView.setBackground(createBubbleBackground());

        AudioCapturePhotoInfo capturePhotoItem = message.audioCapturePhotoInfo;
        photoView.bind(capturePhotoItem, true);
        // bindDefault always passes true, so the nick is cut to 10 characters here.
        userNameView.setText(buildUserNameText(true, capturePhotoItem.nick));
        // The listener is replaced on each bind so that it captures the item now shown in this
        // recycled row.
        itemView.setOnClickListener(view -> onPhotoClick(capturePhotoItem, view));
    }

    private static void onPhotoClick(AudioCapturePhotoInfo capturePhotoItem, View view) {
        EventBus.getDefault().post(new AudioCaptureEvent(1, capturePhotoItem));
    }

    /**
     * Formats the string resource with the truncated nick and parses the result as HTML. The limit
     * is 10 characters when isEnterChat is set, otherwise 4.
     */
    public CharSequence buildUserNameText(boolean isEnterChat, String nickName) {
        return Html.fromHtml(ResHelper.getString4(R.string.audio_hall_chat_capture_user_name,
                StringUtils.truncateText(nickName, (isEnterChat) ? 10 : 4)));
    }
}
