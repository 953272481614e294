/*
 * Shows a room announcement in two places: as a colored system message in the chat, and in a
 * scrollable tip anchored to the announcement view. onRegister wires the click on that view.
 * onFinish subscribes to the header view model's announcement data, asks it to load the current
 * channel's announcement, then posts a second message taken from the data manager. Each received
 * announcement is normalized (empty becomes a placeholder, font tags are stripped), cached in a
 * field that the tip reads, and posted to chat unless it is the placeholder. onDestroy closes any
 * tip still open.
 */
package app.sytavex.gameaudio;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.room.di.RxRoomController;
import app.ui.common.DensityUtil;
import app.ui.common.FontTagUtils;
import app.ui.common.StringUtils;

import channel.message.ChannelMessageModel;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.header.SytaVexHeaderViewModel;

import org.json.JSONObject;

import javax.inject.Inject;

@FragmentScope
public class GameAudioAnnouncementController extends RxRoomController {
    /**
     * Last announcement received, after normalizing; it stays null until the first one arrives, so
     * until then a click opens no tip.
     */
    private String announcement;
    /**
     * Kept so that a second click or onDestroy can close the tip shown last.
     */
    private CTip announcementTip;

    @Inject
    public GameAudioAnnouncementController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Posts the announcement to the chat unless it is empty or the placeholder text.
     * @param currentDisplayText
     */
    private void showAnnouncementIfPresent(CharSequence currentDisplayText) {
        if (StringUtils.isEmpty(currentDisplayText)) {
            return;
        }

        String defaultText = "暂无";
        if (!currentDisplayText.equals(defaultText)) {
            sendChatMessage(currentDisplayText, Color.WHITE);
        }
    }

    private void showGreenMessage() {
        CharSequence message = SytaVexDataManager.INSTANCE.getGreenMsg();
        // The green message uses its own fixed packed color int, unlike the white used for
        // announcements; an empty message is dropped by sendChatMessage.
        sendChatMessage(message, -8068119);
    }

    private void sendChatMessage(CharSequence text, int color) {
        if (StringUtils.isEmpty(text)) {
            return;
        }

        // Without a GlobalService the message is silently dropped.
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            ChannelMessageModel model = new ChannelMessageModel();
            model.type = 1;
            SpannableString string = new SpannableString(text);
            // The span runs from 0 to the text's length, so every character takes the given color.
            string.setSpan(new ForegroundColorSpan(color), 0, string.length(), 17);
            model.systemMsg = string;
            service.updateModel(model);
        }
    }

    private void onAnnouncementReceived(JSONObject data) {
        // optString yields an empty string when the key is missing, so a missing and an empty
        // announcement both become the placeholder; e.g. {} stores the placeholder, which the tip
        // will show but the chat will not.
        String announcement = data.optString("announcement");
        if (StringUtils.isNullOrEmpty(announcement)) {
            announcement = "暂无";
        }
        announcement = FontTagUtils.stripFontTag(announcement);
        this.announcement = announcement;
        showAnnouncementIfPresent(announcement);
    }

    private void showAnnouncementTip(View anchor) {
        if (StringUtils.isNullOrEmpty(announcement)) {
            return;
        }

        // Each click toggles: an open tip is closed, otherwise a fresh one is built from the
        // current announcement.
        if (announcementTip != null && announcementTip.isShowing()) {
            announcementTip.dismiss();
        } else {
            // The tip is 286dp wide and 256dp tall with a scrolling movement method, so long text
            // scrolls inside it; it follows the fragment's lifecycle when a fragment exists and
            // closes on outside touches.
            announcementTip = (CTip) new CTip.CTipBuilder()
                    .anchorView(anchor)
                    .setHeight(DensityUtil.dpIntToPx(256))
                    .setWidth(DensityUtil.dpIntToPx(286))
                    .setVerticalScrollBarEnabled(true)
                    .setMovementMethod(new ScrollingMovementMethod())
                    .position(1).lifecycle(getFragment3() != null ? getFragment3().getLifecycle() : null)
                    .setText(createAnnouncementMessage(announcement))
                    .yOffset(DensityUtil.dpIntToPx(-3))
                    .outsideTouchable(true)
                    .build();
            announcementTip.show();
        }
    }

    /**
     * Static and needs no controller state: it wraps the text in a span type that can hold URL
     * images and adds emoji spans to it.
     */
    public static UrlImageSpannable createAnnouncementMessage(String value) {
        UrlImageSpannable spannable = new UrlImageSpannable(value);
        ChatTextParser.applyEmojiSpansSafely(spannable);
        return spannable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (announcementTip != null && announcementTip.isShowing()) {
            announcementTip.dismiss();
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        View v = getRootView();
        if (v == null) {
            return;
        }
        v.findViewById(R.id.game_audio_announcement).setOnClickListener(GameAudioAnnouncementController.this::showAnnouncementTip);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (getFragment3() != null) {
            SytaVexHeaderViewModel model = SytaVexDataManager.INSTANCE.getSytaVexHeaderVM();
            if (model != null) {
                // The observer is bound to the fragment's view lifecycle and is registered before
                // the request is sent.
                model.getAnnouncementData().observe(getFragment3().getViewLifecycleOwner(), GameAudioAnnouncementController.this::onAnnouncementReceived);
                model.requestRoomAnnouncement(ChannelDataController.getInstance().getChannelId());
            }
        }
        // Runs even without a fragment or view model, since it reads only the data manager.
        showGreenMessage();
    }
}
