/*
 * Declares one broad service contract, extending AccompanyBaseListener, through which callers
 * reach room, chat, dialog, web page, media, network and navigation operations by a single type.
 * It holds no state or logic itself, so any required call order or threading is set by
 * implementations. Most methods take Android framework types such as Activity, FragmentActivity,
 * FragmentManager, Context and View, so callers pass in their own UI context. Several results are
 * typed as Object, which callers must cast to the concrete type they expect.
 */
package com.netease.cc.services.global;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import app.build2.AccompanyBaseListener;

import app.chat.MessageFormat;

import com.netease.cc.activity.solnenia.VoiceGiftLeaderModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.model.BannerInfo;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.user.model.ReportModel;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import lifecycle.CustomLifecycleOwner;

import listener2.BitmapListener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.permission.PermissionCallback;

public interface GlobalService extends AccompanyBaseListener {

    void notifyRoomName(String str);

    boolean isConnected();

    void setAutoPlay(boolean z);

    /**
     * Returns LiveData, so observers receive the current View and later changes through a
     * lifecycle-aware subscription.
     */
    LiveData<View> getViewLiveData();

    void cancelTimers();

    void clearMemory();

    String buildJoinUrl(String str, String str2);

    int getCurrentPageType();

    void updateVoiceState(boolean z, boolean z2, int i);

    void showFragmentAt(FragmentActivity fragmentActivity, int i);

    void setInteractive(boolean z);

    void clearPendingActions();

    Spanned formatSpanned(Object obj, Object obj2);

    void dismissAll();

    void removeTag(String str);

    boolean checkPermission(Context context);

    void exitRoom(Activity activity);

    /**
     * Takes a string map and six strings as separate arguments. Order matters: all six share the
     * String type, so the compiler cannot catch a swap.
     */
    Intent buildRoomIntent(Activity activity, HashMap<String, String> map, String str, String str2, String str3, String str4, String str5, String str6);

    void dispatchEvent(Object obj);

    boolean isInForeground();

    Object getCurrentRoomInfo();

    boolean isLoggedIn();

    boolean matchesItem(Object obj);

    boolean isBlocked(String str);

    void openActivityPage(Activity activity);

    void setMicEnabled(boolean z);

    /**
     * Declared to throw the checked JSONException, so each caller must catch or rethrow it.
     */
    void sendJsonData(JsonData jsonData, String str, boolean z, boolean z2) throws JSONException;

    void setSilent(boolean z);

    FragmentManager getFragmentManager();

    void dismissLoading();

    /**
     * The method returns void, so results come back through the TcpResponseHandler rather than a
     * return value.
     */
    void sendTcpRequest(String str, TcpResponseHandler tcpResponseHandler);

    /**
     * Differs from sendTcpRequest in its signature only by an extra int parameter.
     */
    void sendTcpRequestWithType(String str, int i, TcpResponseHandler tcpResponseHandler);

    boolean isSupported(String str);

    void updateProgress(int i, int i2);

    /**
     * Binds both a click and a long-click listener across two views; bindClick takes only the
     * click listener.
     */
    void bindClickListeners(View view, View view2, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener);

    void setBottomMargin(int i);

    void onActivityEnter(Activity activity);

    Fragment getCurrentFragment();

    Fragment getTopFragment();

    void setFlag(int i);

    boolean isMuted();

    /**
     * Its three int parameters are told apart only by position, so a swapped argument still
     * compiles.
     */
    void startLiveRoom(Context context, int i, int i2, int i3, String str);

    void showRechargeDialog(FragmentActivity fragmentActivity);

    int getUnreadCount();

    void showToastTip(Context context, int i, int i2, String str);

    void openSchemeUrl(Context context, int i, int i2, String str);

    void hideKeyboard();

    Object getUserInfo();

    /**
     * The current room's user list (a List of UserListItemModel), or null outside a room.
     */
    Object getSession();

    void hideLoading();

    boolean hasController(IControllerMgrHost iControllerMgrHost);

    void lockScreen();

    void showTabFragment(Activity activity, FragmentManager fragmentManager, int i, String str);

    MessageFormat toMessageFormat(Object obj);

    void unlockScreen();

    void saveLastRoom(String str);

    String getLastRoom();

    void showDialogFragment(FragmentActivity fragmentActivity, FragmentManager fragmentManager, String str, boolean z);

    void onActivityPause(Activity activity);

    /**
     * Returns a BroadcastReceiver the caller can register with a Context; getStateReceiver returns
     * a second receiver of the same type.
     */
    BroadcastReceiver getNetworkReceiver();

    void refreshPage();

    void handleConfigJson(JSONObject jSONObject);

    void setLevel(int i, boolean z);

    void showReportDialog(Activity activity, FragmentManager fragmentManager, ReportModel reportModel);

    void onBackPressed();

    void navigateTo(FragmentManager fragmentManager, String str, String str2, IntentPath intentPath, int i);

    BroadcastReceiver getStateReceiver();

    void attachController(IControllerMgrHost iControllerMgrHost, String str);

    void applyConfig(JSONObject jsonObject, boolean z);

    /**
     * Keys and values are both Integer. Map.get on an absent key returns null rather than 0, so
     * check it before unboxing.
     */
    Map<Integer, Integer> getStatusMap();

    void setVisibleState(boolean z);

    void openProfile(Context context, int i, int i2, int i3, String str);

    void showCommonDialog(FragmentActivity fragmentActivity, FragmentManager fragmentManager, String str);

    void showUserCard(FragmentActivity fragmentActivity, OpenUserCardModel openUserCardModel);

    void setNightMode(boolean z);

    /**
     * The method returns void, so the outcome of the permission request is reported through
     * PermissionCallback.
     */
    void showPermissionDialog(boolean z, FragmentActivity fragmentActivity, String str, PermissionCallback permissionCallback);

    void setPosition(int i);

    /**
     * Accepts the com.tencent.smtt.sdk WebView type, not android.webkit.WebView, so callers must
     * build that library's view; showWebDialog takes the same type.
     */
    Object createWebPage(FragmentActivity fragmentActivity, WebView webView, boolean z);

    void setRedDot(int i);

    int getItemAt(int i);

    void setStatusBarColor(int i);

    /**
     * Returns a CustomLifecycleOwner rather than a dialog; getAlertProvider has the same return
     * type.
     */
    CustomLifecycleOwner getDialogProvider();

    void onScreenVisible();

    String getDeviceId();

    void openBanner(Activity activity, BannerInfo bannerInfo, int i, String str);

    void setTipText(boolean z, String str);

    void pauseMedia();

    void setTabIndex(int i);

    void saveSetting(String str, String str2);

    int getRoomMode();

    View wrapView(View view);

    void refresh();

    void putExtra(String str, Object obj);

    void showWebDialog(FragmentActivity fragmentActivity, FragmentManager fragmentManager, WebView webView, String str, String str2, boolean z);

    void openPage(Activity activity, String str, IntentPath intentPath);

    void openLink(Context context, int i, int i2, String str);

    Spanned formatCount(String str, int i);

    boolean isPlaying();

    void resetChatState();

    void openUrlInBrowser(Activity activity, String str);

    CustomLifecycleOwner getAlertProvider();

    int getScreenOrientation();

    void setVolume(int i);

    void showLoading();

    /**
     * attachController takes a host and a String, while detachController, hasController and
     * isControllerAttached take only the host.
     */
    void detachController(IControllerMgrHost iControllerMgrHost);

    void init();

    /**
     * Takes both a JSONObject and a WebBrowserBundle; openWebBrowser and openWebBrowserDirect take
     * only the bundle.
     */
    void openBrowser(FragmentActivity fragmentActivity, String str, JSONObject jSONObject, int i, WebBrowserBundle webBrowserBundle);

    int getMaxCount();

    int getRoomType();

    boolean isControllerAttached(IControllerMgrHost iControllerMgrHost);

    void postEvent(Object obj);

    void stopMedia();

    void clearRoomCache();

    Rect getVisibleRect();

    void bindClick(View view, View view2, View.OnClickListener onClickListener);

    @NotNull
    void showMessage(@NotNull String str);

    /**
     * Builds a Bundle from an arbitrary Object, whose expected type the signature does not fix.
     */
    Bundle getRoomArguments(Object obj);

    Spanned formatGiftText(VoiceGiftLeaderModel voiceGiftLeaderModel);

    /**
     * Each activity callback here takes the Activity as its only argument and returns void, so
     * nothing flows back to the caller.
     */
    void onCreateActivity(Activity activity);

    void updateModel(Object obj);

    Object parseResponse(Object obj);

    void onActivityStart(Activity activity);

    /**
     * Returns a ViewGroup, so the caller can add child views to it.
     */
    ViewGroup getRootContainer(FragmentActivity fragmentActivity);

    void openGame(Context context, int i, int i2);

    void openLiveItem(Context context, LiveItemModel liveItemModel, String str);

    void updateUi();

    void openWithParams(Activity activity, String str, HashMap<String, String> hashMap);

    Drawable getDrawableRes(int i);

    /**
     * The video's height to width ratio.
     */
    double getVideoRatio();

    int getSelectedIndex();

    boolean isVisible();

    /**
     * Returns a BaseDialogFragment the caller can keep a reference to.
     */
    BaseDialogFragment showBindDialog(FragmentManager fragmentManager, String str);

    boolean isFullScreen();

    /**
     * Takes a Context, unlike isConnected, which takes none.
     */
    boolean isWifiAvailable(Context context);

    void setTitle(String str);

    void showNoBindPhoneTips();

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void resetUi();

    Fragment createFragment(Bundle bundle);

    void refreshImEntry();

    void openWebBrowser(Activity activity, WebBrowserBundle webBrowserBundle, boolean z);

    void handleResult(Object obj);

    boolean isServiceEnabled();

    int getTabCount();

    boolean isFloatingWindowShowing();

    int getPageCount();

    void releaseResources();

    Object getConfig();

    void setCallback(BitmapListener bitmapListener);

    int getWindowWidth();

    void openWebBrowserDirect(Activity activity, WebBrowserBundle webBrowserBundle);

    void clearDialogs();

    void openRoom(Context context, int i, int i2, int i3);

    void showLoginDialog(FragmentActivity fragmentActivity, FragmentManager fragmentManager, String str);

    boolean compareValues(String str, String str2);

    void showInfoDialog(FragmentActivity fragmentActivity, String str);

    void stopService2();
}
