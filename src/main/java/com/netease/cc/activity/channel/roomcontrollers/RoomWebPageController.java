/*
 * Opens web activity pages from two broadcasts. A SID41357Event with cid 200 is handled on an idle
 * post and needs audio listed in its platforms. A SID41253Event with cid 4097 is handled on the
 * main thread and needs the window standard manager to allow it. The browser_style value picks a
 * full or half dialog, a fullscreen browser page, or a fullscreen page shown once loaded.
 * Auto-opened in-room pages wait in the window standard queue. Per page name, the maps hold each
 * open dialog and its data parameter, and pendingPage holds the data gathered for the fullscreen
 * browser. Later broadcasts for the same page add to that data instead of opening a new page.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;

import app.audio.RoomAnywhereBrowserController;

import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.common.TimeUtils;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import channel.message.WebBrowserEvent;

import com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment;
import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41357Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.utils.DeviceInfo;

import webbrowser.WebBrowserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class RoomWebPageController extends ViewRoomController {
    private static final String TAG = "RoomCommonLoadWebPageController";

    //平台
    private static final String PLATFORM_AUDIO = "audio";

    //打开浏览器样式对应值
    private static int STYLE_DIALOG = 1;
    private static int STYLE_HALF_DIALOG = 2;
    private static int STYLE_FULLSCREEN = 3;
    private static int STYLE_FULLSCREEN_LOADED = 4;

    //缓存参数值、dialog对象
    private Map<String, JSONObject> pageDataMap = new HashMap<>();
    private Map<String, WebBrowserDialogFragment> dialogMap = new HashMap<>();

    /**
     * Page name and its gathered {"data":[...]} parameter for the fullscreen browser; null when
     * nothing is pending.
     */
    private Pair<String, JSONObject> pendingPage;

    @Inject
    public RoomWebPageController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Reads a JSON config cached under the page name and suppresses the page only when its time is
     * today and its switch is not 1. Example: switch 0 with a time from today gives false; switch
     * 0 with yesterday's time gives true. A missing switch reads as 1 and gives true.
     */
    private boolean shouldShowWebPage(String pageName) {
        //弹窗显示
        boolean isNeed = true;
        String configStr = CacheUtil.get(pageName);
        if (StringUtils.isNotEmpty(configStr)) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                int showwindowSwith = jsonObject.optInt("switch", 1);
                long time = jsonObject.optLong("time");
                // time is stored in seconds, so it is multiplied to milliseconds before the day
                // check.
                if (TimeUtils.isToday(time * 1000) && showwindowSwith != 1) {
                    isNeed = false;
                }
            } catch (JSONException e) {
                //do nothing
            }

        }
        return isNeed;
    }

    /**
     * A missing platforms array gives false; otherwise the result is true only if some entry
     * equals audio exactly.
     */
    private boolean hasAudioPlatform(final JSONObject jsonData) {

        boolean result = false;

        JSONArray platFormsJsonArray = jsonData.optJSONArray("platforms");
        if (platFormsJsonArray == null) {
            return result;
        } else {
            for (int i = 0; i < platFormsJsonArray.length(); i++) {
                String platform = platFormsJsonArray.optString(i);
                if (platform != null) {
                    if (PLATFORM_AUDIO.equals(platform)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41357Event event) {
        // Only cid 200 is handled, and the work is moved off the background event thread with
        // postIdle.
        if (event.cid == 200) {
            Logger.debug(TAG, String.format("收到通用弹窗广播: %s", event));
            postIdle(() -> {
                onBroadcastEvent(event);
            });
        }


    }

    private void onBroadcastEvent(SID41357Event event) {
        //音频通用打开活动页
        handleOpenActivityData(event);
    }

    private void openBrowserPageDelayed(String url, String bgColor) {
        openBrowserPage(url, bgColor);

    }

    private void showDialogPageDelayed(boolean needshow, String url, String pageName, String bgColor, JSONObject jsonObject) {
        createWebDialog(needshow, url, pageName, bgColor, jsonObject);
    }

    /**
     * With both entries gone, the next broadcast for this page takes the first-popup path again,
     * subject to auto_open and shouldShowWebPage.
     */
    private void onDialogDismissed(String pageName, DialogInterface dialog) {
        pageDataMap.remove(pageName);
        dialogMap.remove(pageName);

    }

    /**
     * The timer tick is ignored, and an empty url shows nothing.
     */
    private void showFullscreenPage(String url, Long aLong) throws Exception {
        if (StringUtils.isNotEmpty(url)) {
            //实例化弹出对象
            FullscreenActDialogFragment.showDialog(getHostFragmentManager(), url);
            Logger.debug(TAG, "弹出通用全屏活动页面");
        }
    }

    //直播间内弹窗广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41253Event event) {
        if (event.cid != 4097) {
            return;
        }
        // When the manager refuses, every style is skipped before the payload is read.
        if (!ChannelDataController.getInstance().getWinStandardManager().canShow()) {
            Logger.info(TAG, "Can't show room standard win!");
            return;
        }
        final JSONObject dataJson = event.optData();
        if (dataJson == null) {
            return;
        }

        Logger.debug(TAG, String.format("收到直播间内弹窗广播: %s", dataJson));

        String url = dataJson.optString("url");
        // A missing browser_style reads as the dialog style, and values other than 1 to 4 match no
        // branch, so nothing is shown; the fullscreen style is dropped in landscape.
        int style = dataJson.optInt("browser_style", STYLE_DIALOG);
        if (style == STYLE_DIALOG) {
            // The middle argument picks half size; the last one sends auto-opened dialogs through
            // the window standard queue.
            showDialogPage(dataJson, false, true);
        } else if (style == STYLE_HALF_DIALOG) {
            showDialogPage(dataJson, true, true);
        } else if (style == STYLE_FULLSCREEN) {
            if (DeviceInfo.isPortraitOrientation2(AppContext2.getApplication())) {
                cacheAndShowFullscreenPage(dataJson, true);
            }

        } else if (style == STYLE_FULLSCREEN_LOADED) {
            showLoadedFullscreenPage(url);
        }
    }

    private void showFullscreenPageWhenLoaded(String url) {
        FullscreenActDialogFragment.addHiddenDialog(getHostFragmentManager(), url);
        Logger.debug(TAG, "弹出通用全屏活动页面(加载完再展示)");

    }

    private void handleOpenActivityData(SID41357Event event) {
        Logger.info("onRecvOpenActivityData", event.toString());
        final JSONObject dataJson = event.optSuccData();
        // {"pagename":"audio_common_activity1","url":"...",
        // "bg_color":color,"platforms":["audio"],"auto_open":0}

        if (dataJson == null) {
            return;
        }
        if (!hasAudioPlatform(dataJson)) {
            return;
        }
        // Unlike the in-room broadcast, a fullscreen style in landscape is not dropped; it falls
        // through to a full-size dialog, and nothing here is queued.
        int style = dataJson.optInt("browser_style", STYLE_DIALOG);
        if (DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) && style == STYLE_FULLSCREEN) {
            cacheAndShowFullscreenPage(dataJson, false);
        } else {
            showDialogPage(dataJson, style == STYLE_HALF_DIALOG, false);
        }
    }

    /**
     * The same background color is used for portrait and landscape.
     */
    private void openBrowserPage(String url, String bgColor) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(url)
                .setPortraitBgColor(bgColor)
                .setLandscapeBgColor(bgColor);

        WebBrowserEvent.postBundle(bundle);
    }

    /**
     * With auto_open 1 it opens the browser page and starts fresh data; with auto_open 0 it only
     * adds to data already pending for the same page. The data goes to
     * RoomAnywhereBrowserController. Example: page a with auto_open 1 opens and stores data [d1];
     * a later page a with auto_open 0 stores [d1, d2]; a page b with auto_open 0 is dropped.
     */
    private void cacheAndShowFullscreenPage(JSONObject dataJson, boolean needDelay) {
        String pageName = dataJson.optString("pagename");
        int openType = dataJson.optInt("auto_open");
        String url = dataJson.optString("url");
        String bgColor = dataJson.optString("bg_color");

        if (manager == null) {
            return;
        }

        // auto_open 0 for a page other than the pending one is dropped with no change to
        // pendingPage.
        if (openType == 0 && (pendingPage == null || !pageName.equals(pendingPage.first))) {
            return;
        }

        // Without this controller nothing is opened or cached.
        RoomAnywhereBrowserController browserController = (RoomAnywhereBrowserController) getControllerByName(RoomAnywhereBrowserController.class.getName());
        if (browserController == null) {
            return;
        }

        if (openType == 1) {
            if (needDelay) {
                ChannelDataController.getInstance().getWinStandardManager().enqueue(() -> openBrowserPageDelayed(url, bgColor));
            } else {
                openBrowserPage(url, bgColor);
            }
            // Cleared so the array below starts empty for the newly opened page.
            pendingPage = null;
        }

        JSONArray dataArray;
        // The pending array is appended to in place, so it grows with each matching broadcast.
        if (pendingPage != null && pageName.equals(pendingPage.first)) {
            JSONObject data = pendingPage.second;
            dataArray = data.optJSONArray("data");

        } else {
            dataArray = new JSONArray();
        }

        JSONObject parameter = new JSONObject();
        try {
            dataArray.put(dataJson);
            parameter.put("data", dataArray);
        } catch (JSONException e) {
            Logger.error(TAG, "onRecvOpenActivityData json error");
            return;
        }

        pendingPage = Pair.create(pageName, parameter);
        browserController.setParameter(parameter);
    }

    private void showDialogPage(JSONObject dataJson, boolean needShow, boolean needDelay) {
        String pageName = dataJson.optString("pagename");
        int openType = dataJson.optInt("auto_open");
        String url = dataJson.optString("url");
        String bgColor = dataJson.optString("bg_color");


        // An open dialog for this page gets the payload added to its stored data and pushed
        // through setExtraParams, whatever auto_open says.
        if (dialogMap.containsKey(pageName)) {
            //更新已弹出的弹窗数据
            try {
                JSONArray dataArray = pageDataMap.get(pageName).optJSONArray("data");
                dataArray.put(dataJson);
                JSONObject parameter = new JSONObject();
                parameter.put("data", dataArray);
                pageDataMap.put(pageName, parameter);
                dialogMap.get(pageName).setExtraParams(parameter);
            } catch (JSONException e) {
                Logger.error(TAG, "onRecvOpenActivityData json error");
            }
        } else {
            //首次弹窗
            if (openType == 1 && shouldShowWebPage(pageName) && getHostActivity() != null) {

                JSONObject parameter = new JSONObject();
                try {
                    JSONArray dataArray = new JSONArray();
                    dataArray.put(dataJson);
                    parameter.put("data", dataArray);
                } catch (JSONException e) {
                    Logger.error(TAG, "onRecvOpenActivityData json error");
                    return;
                }

                // Queued pages reach the maps only when createWebDialog runs, so a broadcast for
                // the same page before then also takes this first-popup branch.
                if (needDelay) {
                    ChannelDataController.getInstance().getWinStandardManager().enqueue(() -> showDialogPageDelayed(needShow, url, pageName, bgColor, parameter));
                } else {
                    createWebDialog(needShow, url, pageName, bgColor, parameter);
                }
            }
        }
    }

    /**
     * needShow picks half size; the close button is hidden only in landscape, and the dismiss
     * callback clears this page's map entries.
     */
    private void createWebDialog(boolean needShow, String url, String pageName, String bgColor, JSONObject parameter) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(url)
                .setHalfSize(needShow)
                .setHideCloseBtn(false)
                .setHideCloseBtnOnLandscape(true)
                .setLandscapeBgColor(bgColor)
                .setPortraitBgColor(bgColor);
        WebBrowserDialogFragment dialogFragment = WebBrowserUtil.showDialogFull(getHostActivity(), bundle, parameter, true, "WebBrowserDialogFragment",
                dialog -> onDialogDismissed(pageName, dialog), false);

        // Stored after the dialog is created, so later broadcasts for this page update it instead
        // of opening another.
        pageDataMap.put(pageName, parameter);
        dialogMap.put(pageName, dialogFragment);
    }

    private void scheduleFullscreenPage(int loadDelay, String url) {
        long delay;
        if (loadDelay > 3000) {
            delay = loadDelay - 3000;
        } else {
            delay = loadDelay;
        }
        addDisposable(
                Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> showFullscreenPage(url, aLong))
        );
    }

    /**
     * An empty url is ignored; otherwise the page waits its turn in the window standard queue.
     */
    private void showLoadedFullscreenPage(String url) {
        if (StringUtils.isNotEmpty(url)) {
            ChannelDataController.getInstance().getWinStandardManager().enqueue(() -> showFullscreenPageWhenLoaded(url));
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        // Paired with the unregister in onDetach; broadcasts are handled only between the two.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBusRegisterUtil.unregister(this);
    }
}
