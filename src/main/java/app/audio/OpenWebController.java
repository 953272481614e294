package app.audio;

import androidx.fragment.app.FragmentActivity;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.StringUtils;

import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.model.WebBrowserBundle;

import javax.inject.Inject;

import org.json.JSONObject;

import webbrowser.WebBrowserUtil;

/**
 * Opens web pages over the room when the global service is asked to (openBrowser, handleResult).
 */
@FragmentScope
public class OpenWebController extends RoomControllerBase {

    @Inject
    public OpenWebController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * A non-empty url replaces the bundle's link; params go to the page as its extra parameters.
     */
    public void openWebWithParams(String url, JSONObject params, int orientation, WebBrowserBundle bundle) {
        FragmentActivity activity = getHostActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WebBrowserBundle browserBundle = bundle != null ? bundle : new WebBrowserBundle();
        if (StringUtils.isNotEmpty(url)) {
            browserBundle.setLink(url);
        }
        browserBundle.setOrientation(orientation);
        WebBrowserUtil.showDialogWithParams(activity, browserBundle, params);
    }

    /**
     * Opens the model's url, as a half-size page for BROWSER_TYPE_HALF, after its delay.
     */
    public void openWeb(OpenWebModel model) {
        if (model == null || StringUtils.isEmpty(model.getUrl())) {
            return;
        }
        WebBrowserBundle bundle = new WebBrowserBundle()
                .setLink(model.getUrl())
                .setHalfSize(model.getBrowserType() == OpenWebModel.BROWSER_TYPE.BROWSER_TYPE_HALF);
        if (model.fitKeyboard) {
            bundle.setFitKeyboard(true);
        }
        Runnable open = () -> openWebWithParams(model.getUrl(), model.getExtras(), bundle.getOrientation(), bundle);
        long delayMillis = (long) (model.getDelaySeconds() * 1000);
        if (delayMillis > 0) {
            postDelayed(open, delayMillis);
        } else {
            open.run();
        }
    }
}
