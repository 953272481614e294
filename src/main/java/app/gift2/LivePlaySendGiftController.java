/*
 * Extends the send-gift flow so that a result code of 1013 opens a full-size in-app web dialog.
 * The check runs both on pushed SID41016 callbacks and on direct send responses, each time after
 * the parent class has handled the result.
 */
package app.gift2;

import webbrowser.WebBrowserUtil;

import android.widget.Toast;

import androidx.annotation.StringRes;

import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.controller.SendGiftController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ToastUtil;

import javax.inject.Inject;

import executor.ThreadUtil;

@FragmentScope
public class LivePlaySendGiftController extends SendGiftController {
    private static final String TAG = "LivePlaySendGiftControl";

    @Inject
    public LivePlaySendGiftController(ControllerRegistry context) {
        super(context);
    }

    private static void showToastRes(@StringRes int strId) {
        ToastUtil.show(AppContext2.getApplication(), strId, Toast.LENGTH_SHORT);
    }

    /**
     * Dialog fills the screen (half size off), shows a close button except in landscape, and uses
     * a fully transparent background in both orientations.
     */
    private void openWebBrowser() {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(ApiConstants.runtimeUrlY4).setHalfSize(false)
                .setHideCloseBtn(false).setHideCloseBtnOnLandscape(true)
                .setLandscapeBgColor("#00000000").setPortraitBgColor("#00000000");
        WebBrowserUtil.showDialog(getActivity3(), bundle);
    }

    private void showToastOnMain(@StringRes final int strId) {
        // Hops to the UI thread before showing the toast.
        ThreadUtil.runOnUiThread(() -> showToastRes(strId));
    }

    @Override
    public void onSendGiftCallback(SID41016Event event) {
        if (isIntercepted(event)) {
            return;
        }

        // The parent handles the event first; the 1013 check follows, and any exception from
        // opening the dialog is logged under TAG instead of propagating.
        super.onSendGiftCallback(event);

        try {
            if (event.result == 1013) {
                openWebBrowser();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    @Override
    public void onSendGiftResponse(JsonData jsonData) {
        super.onSendGiftResponse(jsonData);
        if (jsonData == null) {
            return;
        }
        try {
            // A missing result field reads as -1, which never matches 1013, so no dialog opens.
            int result = jsonData.mJsonData.optInt("result", -1);
            if (result == 1013) {
                openWebBrowser();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private boolean isIntercepted(SID41016Event event) {
        return false;
    }
}
