/*
 * Posts AudioHallCommonEvent instances to the default EventBus, where PlayGuideController receives
 * them on the main thread. Each post method picks an event constructor by how many extras it
 * passes.
 */
package app.guide;

import android.widget.PopupWindow;

import androidx.lifecycle.ViewModel;

import com.netease.cc.selradex.galtedex.GalteDexController;

import app.ui.common.StringUtils;

import org.greenrobot.eventbus.EventBus;

import event.AudioHallCommonEvent;

public class PlayGuideViewModel extends ViewModel {
    private GalteDexController playEntryPresenter;

    /**
     * Nothing is posted for a null or empty tag.
     */
    public void postEvent(int type, String tag) {
        if (StringUtils.isNotEmpty(tag))
            EventBus.getDefault().post(new AudioHallCommonEvent(type, tag));
    }

    /**
     * The check here is on url, not on tag, so an empty tag is still posted when url is set.
     */
    public void postEventWithExtra(int type, String tag, int clickType, String url, boolean urlEnabled) {
        if (StringUtils.isNotEmpty(url))
            EventBus.getDefault().post(new AudioHallCommonEvent(type, tag, clickType, url, urlEnabled));
    }

    public void postEventWithListener(int type, String tag, int clickType, String url, boolean urlEnabled, PopupWindow.OnDismissListener dismissListener) {
        if (StringUtils.isNotEmpty(url))
            EventBus.getDefault().post(new AudioHallCommonEvent(type, tag, clickType, url, urlEnabled, dismissListener));
    }

    public void setPlayEntryPresenter(GalteDexController presenter) {
        playEntryPresenter = presenter;
    }
}
