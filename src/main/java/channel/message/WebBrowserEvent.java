/*
 * Wraps a WebBrowserBundle in an event and posts it on the default EventBus. The three entry
 * points build the bundle from a room app model, take a ready bundle, or take a bare link.
 */
package channel.message;

import androidx.annotation.NonNull;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.ui.common.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class WebBrowserEvent {
    public WebBrowserBundle bundle;

    public static void postFromRoomApp(@NonNull RoomAppModel model) {
        WebBrowserEvent event = new WebBrowserEvent();
        // The model's name becomes the title and shareDetail becomes the description.
        // hideCloseBtnOnLandscape is always set to false.
        event.bundle = new WebBrowserBundle()
                .setLink(model.link)
                .setShareEnabled(model.shareEnabled)
                .setSharePic(model.sharePic)
                .setShareTitle(model.shareTitle)
                .setTitle(model.name)
                .setDescription(model.shareDetail)
                .setShareBtnPicUrl(model.shareBtnPicUrl)
                .setShareBtnPressPicUrl(model.shareBtnPressPicUrl)
                .setCloseBtnPicUrl(model.closeBtnPicUrl)
                .setCloseBtnPressPicUrl(model.closeBtnPressPicUrl)
                .setHideCloseBtnOnLandscape(false);
        EventBus.getDefault().post(event);
    }

    public static void postBundle(WebBrowserBundle bundle) {
        // A null bundle is dropped and nothing is posted.
        if (bundle != null) {
            WebBrowserEvent event = new WebBrowserEvent();
            event.bundle = bundle;
            EventBus.getDefault().post(event);
        }
    }

    public static void postLink(String link) {
        // Links that StringUtils.isNotEmpty rejects are dropped. Otherwise only the link is set on
        // a new bundle, which postBundle then posts.
        if (StringUtils.isNotEmpty(link)) {
            postBundle(new WebBrowserBundle().setLink(link));
        }
    }
}
