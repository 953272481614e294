/*
 * Helpers that build WebBrowserBundle settings for the in-app web browser and show it as a
 * WebBrowserDialogFragment. The from* methods map either a Bundle or a config model onto a new
 * bundle. The model-based ones fix the intent path to REDIRECT_APP and hide the close button in
 * landscape. openGameProp adds screen-orientation handling before opening the browser through
 * GlobalService. The show* overloads fill in defaults and funnel into showDialogFull,
 * showDialogWithDirectParams, showDialogInManager or showDialogReplacingOld, which return null or
 * do nothing when the activity or bundle is null.
 */
package webbrowser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.act.ActConfigJsonModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import java.io.Serializable;

import dialog.DialogHelper;

import org.json.JSONObject;

import app.component.ServiceRegistry;

public class WebBrowserUtil {

    /**
     * Compares only the dialog that findDialog returns, and dismisses it only when its getLink2()
     * equals url, so a dialog for a different link stays open.
     */
    private static void dismissDuplicateDialog(@NonNull FragmentManager fragmentManager, String url) {
        final WebBrowserDialogFragment fragment = DialogHelper.findDialog(fragmentManager, WebBrowserDialogFragment.class);
        if (fragment != null && fragment.getLink2().equals(url)) {
            Logger.info("WebBrowserUtil", "dismissOldWebBrowserDialog:%s", url);
            DialogHelper.dismiss(fragment);
        }
    }

    /**
     * Reads each setting from its bundle key, with defaults when a key is missing. Colors default
     * to ffffff, orientation and activity index to -1. The close button shows in portrait but is
     * hidden in landscape, and zoom, dismissal on logout and the video bar on dismiss are enabled.
     */
    @NonNull
    public static WebBrowserBundle fromBundle(@NonNull Bundle bundle) {
        final WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
        final Serializable intentPath = bundle.getSerializable("intentpath");
        // intentpath is applied only when it deserializes to an IntentPath; any other type or a
        // missing key leaves the intent path unset here.
        if (intentPath instanceof IntentPath) {
            webBrowserBundle.setIntentPath((IntentPath) intentPath);
        }
        // browser_aspect_ratio is read with getDouble and no fallback, so a missing key gives 0.0.
        webBrowserBundle
                .setLink(bundle.getString("linkurl", ""))
                .setShareEnabled(bundle.getInt("share_enabled", 0))
                .setSharePic(bundle.getString("picurl", ""))
                .setShareTitle(bundle.getString("title", ""))
                .setTitle(bundle.getString("title_text", ""))
                .setDescription(bundle.getString("description", ""))
                .setLandscapeBgColor(bundle.getString("landscape_bg_color", "ffffff"))
                .setShareBtnPicUrl(bundle.getString("share_btn_picurl", ""))
                .setShareBtnPressPicUrl(bundle.getString("share_btn_press_picurl", ""))
                .setCloseBtnPicUrl(bundle.getString("close_btn_picurl", ""))
                .setCloseBtnPressPicUrl(bundle.getString("close_btn_press_picurl", ""))
                .setPortraitBgColor(bundle.getString("portrait_bg_color", "ffffff"))
                .setHideCloseBtn(bundle.getBoolean("hide_close_btn", false))
                .setHideCloseBtnOnLandscape(bundle.getBoolean("hide_close_btn_on_landscape", true))
                .setActivityIndex(bundle.getInt("activity_index", -1))
                .setSupportZoom(bundle.getBoolean("support_zoom", true))
                .setDismissOnLogout(bundle.getBoolean("dismiss_on_logout", true))
                .setOrientation(bundle.getInt("orientation", -1))
                .setNeedShowVideoBarWhenDismiss(bundle.getBoolean("need_show_video_bar", true))
                .setHalfSize(bundle.getBoolean("half_size", false))
                .setNotchStatusBarColor(bundle.getInt("notch_statubar_color", 0))
                .setBrowserRatio(bundle.getDouble("browser_aspect_ratio"))
                .setHideProgressBar(bundle.getBoolean("browser_hide_progress", false))
                .setDimEnabled(bundle.getBoolean("browser_dim_enabled", false));
        return webBrowserBundle;
    }

    /**
     * Maps an activity config entry. No link, title or portrait background is set here, bg_color
     * goes only to the landscape background, and browser_style 2 selects half size while any other
     * value gives full size.
     */
    @NonNull
    public static WebBrowserBundle fromActConfig(@NonNull ActConfigJsonModel.DataBean actConfig) {
        final WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
        webBrowserBundle
                .setShareEnabled(actConfig.share_enabled)
                .setSharePic(actConfig.share_pic)
                .setShareTitle(actConfig.share_title)
                .setDescription(actConfig.share_detail)
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setActivityIndex(actConfig.index)
                .setLandscapeBgColor(actConfig.bg_color)
                .setShareBtnPicUrl(actConfig.share_button)
                .setShareBtnPressPicUrl(actConfig.share_click)
                .setCloseBtnPicUrl(actConfig.close_button)
                .setCloseBtnPressPicUrl(actConfig.close_click)
                .setHideCloseBtnOnLandscape(true)
                .setBrowserRatio(actConfig.browser_ratio)
                .setHalfSize(actConfig.browser_style == 2)
                ;
        return webBrowserBundle;
    }

    /**
     * Unlike fromActConfig, this sets the link from linkUrl but sets no browser ratio;
     * browserStyle 2 selects half size.
     */
    @NonNull
    public static WebBrowserBundle fromGameProp(@NonNull GamePropConfigModel gamePropConfigModel) {
        WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
        webBrowserBundle
                .setLink(gamePropConfigModel.linkUrl)
                .setShareEnabled(gamePropConfigModel.shareEnabled)
                .setSharePic(gamePropConfigModel.sharePic)
                .setShareTitle(gamePropConfigModel.shareTitle)
                .setDescription(gamePropConfigModel.shareDetail)
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setLandscapeBgColor(gamePropConfigModel.landscapeBgColor)
                .setShareBtnPicUrl(gamePropConfigModel.shareBtnPicUrl)
                .setShareBtnPressPicUrl(gamePropConfigModel.shareBtnPressPicUrl)
                .setCloseBtnPicUrl(gamePropConfigModel.closeBtnPicUrl)
                .setCloseBtnPressPicUrl(gamePropConfigModel.closeBtnPressPicUrl)
                .setHideCloseBtnOnLandscape(true)
                .setHalfSize(gamePropConfigModel.browserStyle == 2)
                ;
        return webBrowserBundle;
    }

    /**
     * Sets no link. The title comes from the app name, and the progress bar is hidden only when
     * webHideProgress is exactly 1.
     */
    @NonNull
    public static WebBrowserBundle fromRoomApp(@NonNull RoomAppModel appModel) {
        WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
        webBrowserBundle.setShareEnabled(appModel.shareEnabled)
                .setSharePic(appModel.sharePic)
                .setShareTitle(appModel.shareTitle)
                .setTitle(appModel.name)
                .setDescription(appModel.shareDetail)
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setLandscapeBgColor(appModel.landscapeBgColor)
                .setShareBtnPicUrl(appModel.shareBtnPicUrl)
                .setShareBtnPressPicUrl(appModel.shareBtnPressPicUrl)
                .setCloseBtnPicUrl(appModel.closeBtnPicUrl)
                .setCloseBtnPressPicUrl(appModel.closeBtnPressPicUrl)
                .setHideCloseBtnOnLandscape(true)
                .setBrowserRatio(appModel.browserRatio)
                .setHideProgressBar(appModel.webHideProgress == 1)
                .setHalfSize(appModel.browser_style == 2);
        //录像页单独设置刘海屏状态栏颜色
        if (appModel.playId.equals("record")) {
            // The color is resolved from resources as an int, unlike the hex-string background
            // colors, and playId must be non-null because equals is called on it.
            webBrowserBundle.setNotchStatusBarColor(ContextCompat.getColor(AppContext2.getContext(), R.color.main_top_bar));
        }
        return webBrowserBundle;
    }

    /**
     * screen 2 forces landscape, 1 forces portrait, and any other value keeps currentOriented; for
     * example screen 0 with a landscape rotation stays landscape.
     */
    private static WebBrowserBundle fromGamePropOriented(GamePropConfigModel gamePropConfigModel, int currentOriented) {
        WebBrowserBundle webBrowserBundle = fromGameProp(gamePropConfigModel);
        if (gamePropConfigModel.screen != 2
                && gamePropConfigModel.screen != 1) {
            webBrowserBundle.setOrientation(currentOriented);
        } else if (gamePropConfigModel.screen == 2) {
            webBrowserBundle.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            webBrowserBundle.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return webBrowserBundle;
    }

    /**
     * Does nothing when GlobalService is not registered or the model is null.
     */
    public static void openGameProp(Activity activity, GamePropConfigModel gamePropConfigModel) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null && gamePropConfigModel != null) {
            int orientation = globalService.getScreenOrientation();
            boolean isLandscapeRotation = DeviceInfo.isLandscapeRotation(orientation);
            // init() runs only when the requested mode differs from the current rotation: portrait
            // now with screen 2, or landscape now with screen 1.
            if ((!isLandscapeRotation && gamePropConfigModel.screen == 2) || (isLandscapeRotation && gamePropConfigModel.screen == 1)) {
                globalService.init();
            }
            // The orientation read above is passed on, and it is used only when screen is neither
            // 1 nor 2.
            globalService.openWebBrowserDirect(activity, fromGamePropOriented(gamePropConfigModel, orientation));
        }
    }

    /**
     * Shows through DialogHelper.showInManager on the given manager with cancelable true. No tag
     * or dismiss listener is set, and only activity and bundle are checked.
     */
    public static WebBrowserDialogFragment showDialogWithDirectParams(final Activity activity, final FragmentManager fragmentManager, WebBrowserBundle browserBundle, JSONObject extraParams, boolean fitKeyboard) {
        if (activity == null || browserBundle == null) {
            return null;
        }
        WebBrowserDialogFragment newInstance = WebBrowserDialogFragment.newInstance(browserBundle);
        newInstance.setExtraParams(extraParams);
        newInstance.setFitKeyboard(fitKeyboard);
        DialogHelper.showInManager(activity, fragmentManager, true, newInstance);
        return newInstance;
    }

    /**
     * Non-cancelable, tagged with the fragment's simple class name, with no params or listener.
     */
    public static WebBrowserDialogFragment showDialog(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle) {
        return showDialogWithTag(fragmentActivity, browserBundle, false, WebBrowserDialogFragment.class.getSimpleName());
    }

    /**
     * Non-cancelable with the default tag; only the dismiss listener is added.
     */
    public static WebBrowserDialogFragment showDialogWithListener(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, DialogInterface.OnDismissListener listener) {
        return showDialogFull(fragmentActivity, browserBundle, null, false, WebBrowserDialogFragment.class.getSimpleName(), listener, false);
    }

    /**
     * Same as the listener overload below with a null listener.
     */
    public static WebBrowserDialogFragment showDialogWithParams(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, JSONObject extraParams) {
        return showDialogWithParamsAndListener(fragmentActivity, browserBundle, extraParams, null);
    }

    public static WebBrowserDialogFragment showDialogWithParamsAndListener(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, JSONObject extraParams, DialogInterface.OnDismissListener listener) {
        return showDialogFull(fragmentActivity, browserBundle, extraParams, false, WebBrowserDialogFragment.class.getSimpleName(), listener, false);
    }

    /**
     * Most overloads end here. This method sets the dismiss listener, extra params and keyboard
     * fitting on the new fragment before DialogHelper shows it under tag in the activity's support
     * manager; null listener or params are passed through.
     */
    public static WebBrowserDialogFragment showDialogFull(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, JSONObject extraParams, boolean cancelable, String tag, DialogInterface.OnDismissListener listener, boolean fitKeyboard) {
        if (fragmentActivity == null || browserBundle == null) {
            return null;
        }
        WebBrowserDialogFragment newInstance = WebBrowserDialogFragment.newInstance(browserBundle);
        newInstance.setOnDismissListener2(listener);
        newInstance.setExtraParams(extraParams);
        newInstance.setFitKeyboard(fitKeyboard);
        DialogHelper.showDialogFragment(fragmentActivity, fragmentActivity.getSupportFragmentManager(), cancelable, newInstance, tag);
        return newInstance;
    }

    /**
     * Default tag, with no params or listener; only cancelability is chosen.
     */
    public static WebBrowserDialogFragment showDialogWithFlag(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, boolean cancelable) {
        return showDialogFull(fragmentActivity, browserBundle, null, cancelable, WebBrowserDialogFragment.class.getSimpleName(), null, false);
    }

    /**
     * Chooses tag and cancelability, with no params or listener.
     */
    public static WebBrowserDialogFragment showDialogWithTag(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, boolean cancelable, String tag) {
        return showDialogFull(fragmentActivity, browserBundle, null, cancelable, tag, null, false);
    }

    /**
     * Shows url in a non-cancelable dialog with a white portrait background; every other setting
     * keeps the WebBrowserBundle defaults.
     */
    public static WebBrowserDialogFragment showLinkDialog(FragmentActivity activity, String url) {
        return showDialog(activity, new WebBrowserBundle().setLink(url).setPortraitBgColor("ffffff"));
    }

    /**
     * Uses DialogHelper.show with no tag, params, listener or keyboard fitting, and returns
     * nothing to the caller.
     */
    public static void showDialogInManager(Activity activity, FragmentManager fragmentManager, WebBrowserBundle browserBundle) {
        if (activity == null || fragmentManager == null || browserBundle == null) {
            return;
        }
        DialogHelper.show(activity, fragmentManager, WebBrowserDialogFragment.newInstance(browserBundle));
    }

    /**
     * url itself is not checked. The link goes into a bundle with a white portrait background, as
     * in showLinkDialog.
     */
    public static void showLinkDialogInManager(Activity activity, FragmentManager fragmentManager, String url) {
        if (activity == null || fragmentManager == null) {
            return;
        }
        showDialogInManager(activity, fragmentManager, new WebBrowserBundle().setLink(url).setPortraitBgColor("ffffff"));
    }

    /**
     * Like showDialogFull, except that an open dialog with the same link is dismissed first and
     * the new fragment gets setHidden(true) before it is shown.
     */
    public static WebBrowserDialogFragment showDialogReplacingOld(FragmentActivity fragmentActivity, WebBrowserBundle browserBundle, JSONObject extraParams, boolean cancelable, String tag, DialogInterface.OnDismissListener listener, boolean fitKeyboard) {
        if (fragmentActivity == null || browserBundle == null) {
            return null;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        // Runs before the new fragment is shown, so the lookup only sees dialogs already in the
        // manager.
        dismissDuplicateDialog(supportFragmentManager, browserBundle.getLink());
        WebBrowserDialogFragment newInstance = WebBrowserDialogFragment.newInstance(browserBundle);
        newInstance.setOnDismissListener2(listener);
        newInstance.setExtraParams(extraParams);
        newInstance.setFitKeyboard(fitKeyboard);
        newInstance.setHidden(true);
        DialogHelper.showDialogFragment(fragmentActivity, supportFragmentManager, cancelable, newInstance, tag);
        return newInstance;
    }

    /**
     * Same as showDialog but cancelable.
     */
    public static WebBrowserDialogFragment showDialogCancelable(FragmentActivity fragmentActivity, WebBrowserBundle webBrowserBundle) {
        return showDialogWithTag(fragmentActivity, webBrowserBundle, true, WebBrowserDialogFragment.class.getSimpleName());
    }

}
