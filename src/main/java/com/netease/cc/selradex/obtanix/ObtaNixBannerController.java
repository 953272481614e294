/*
 * Shows a room advertisement card in the room's box park and handles taps and closes on it.
 * requestAds fetches the ad list over HTTP. The response is stored, the main ad and its backups
 * are sorted, and the first one that passes the close-count and countdown checks is displayed: the
 * card is created on first use and rebound after that. Tapping opens a browser dialog or an app
 * link; for reward ads it also sends a TCP request, whose reply arrives through the event bus and
 * opens a reward dialog. Closing hides the card and records a timestamp and a count per ad id in
 * ObtaNixConfigImpl, which later checks read back.
 */
package com.netease.cc.selradex.obtanix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41732Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import app.ui.common.StringUtils;

import app.ui.common.AppContext2;

import app.ui.common.DebouncedDialogButtonListener;

import app.config5.ApiUrls;

import app.util6.ResHelper;

import app.services.AccountManager;

import app.component.ServiceRegistry;

import app.roomcontroller.ControllerRegistry;

import webbrowser.WebBrowserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import cyrelor.CyreLorController;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class ObtaNixBannerController extends RxRoomController {

    private static final String TAG = "ObtaNixBannerController";

    /**
     * True between onRegister and onDestroy; the HTTP callback checks it, so a response arriving
     * after destroy does not display an ad.
     */
    private boolean registered = false;


    /**
     * The card currently added to boxPark, or null when none is shown; displayAd creates one when
     * null and hideAdBox resets it.
     */
    private AdvertisementBoxView adBoxView;
    /**
     * Last complete ad response accepted by requestAds; findAvailableAd searches its allAds list.
     */
    private RoomAdvertisementModel advertisementModel;

    /**
     * The room's box park, where the ad card is shown.
     */
    @Inject
    public CyreLorController boxPark;

    @Inject
    public ObtaNixBannerController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Registration lets the onEvent handlers below receive reward replies and timeouts.
        EventBusRegisterUtil.register(this);
        registered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        registered = false;
        // Removes the card from the box park so it does not outlive this controller.
        hideAdBox();
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Each room leave triggers a fresh ad request; its result is dropped if the controller is
        // no longer registered when it arrives.
        requestAds();
    }

    private void setAdBoxView(@NonNull AdvertisementBoxView adBoxView) {
        this.adBoxView = adBoxView;
    }

    private void bindAdView(RoomAdvertisementModel.Data data) {
        // Without a card there is nothing to bind to, so the call does nothing until createAdBox
        // has set adBoxView.
        if (adBoxView == null || data == null) {
            return;
        }
        adBoxView.setAdImage(data.img);
        // The lambdas capture data, so replacing them on every bind keeps taps and closes tied to
        // the ad now shown.
        adBoxView.setOnClickListener(v -> onAdClick(data, v));
        adBoxView.setCloseButtonOnClickListener(v -> onAdCloseClick(data, v));
    }

    // Sorts the ad together with its backups and returns the first one that may be shown.
    private RoomAdvertisementModel.Data findBackupAd(@NonNull RoomAdvertisementModel.Data data) {
        // The list is built fresh, so sorting never reorders the model's backups array; null
        // backups are skipped.
        List<RoomAdvertisementModel.Data> availableAds = new ArrayList<>();
        availableAds.add(data);
        if (data.backups != null) {
            for (int i = 0; i < data.backups.length; ++i) {
                if (data.backups[i] != null) {
                    availableAds.add(data.backups[i]);
                }
            }
        }
        // Sorting uses Data's own compareTo, so the ad passed in need not come first; the first
        // displayable ad in that order wins, and null is returned when none passes.
        Collections.sort(availableAds);
        for (RoomAdvertisementModel.Data tmpData : availableAds) {
            if (isAdDisplayable(tmpData)) {
                return tmpData;
            }
        }
        return null;
    }

    private boolean isAdDisplayable(RoomAdvertisementModel.Data data) {
        // An ad that fails its own validity check is rejected before any stored close data is
        // read.
        if (!data.isValid()) {
            return false;
        }

        int closeCnt = ObtaNixConfigImpl.getAdCloseCount(data.id);
        // A maxCloseCount of 0 means no limit; with maxCloseCount 3, the third recorded close
        // hides the ad for good, since 3 >= 3.
        if (data.maxCloseCount != 0 && closeCnt >= data.maxCloseCount) {
            return false;
        }

        long closeTimestamp = ObtaNixConfigImpl.getAdCloseTimestamp(data.id);
        // countdownTime is in seconds and is compared to elapsed milliseconds: with countdownTime
        // 60 and a close 30 s ago, 30000 <= 60000, so the ad stays hidden; a zero countdown or no
        // recorded close skips this check.
        if (data.countdownTime != 0 && closeTimestamp != 0
                && System.currentTimeMillis() - closeTimestamp <= data.countdownTime * 1000) {
            return false;
        }

        return true;
    }

    // Rejected by either blacklist; otherwise the ad must match both whitelists.
    private boolean isTargeted(RoomAdvertisementModel.Data data, int gameType, int uid) {
        if (containsId(data.uidBl, uid)) {
            return false;
        }
        if (containsId(data.gameTypeBl, gameType)) {
            return false;
        }
        // A null whitelist contains nothing, so an ad without uidWl or gameTypeWl is never
        // targeted.
        if (!containsId(data.uidWl, uid)) {
            return false;
        }
        return containsId(data.gameTypeWl, gameType);
    }

    private boolean containsId(String[] idArray, int id) {
        if (idArray == null) {
            return false;
        }
        for (String tmpId : idArray) {
            // Each entry is parsed as an int and compared with id, so a uid of 42 matches the
            // string "42".
            if (StringUtils.parseInt(tmpId) == id) {
                return true;
            }
        }
        return false;
    }

    private void requestAds() {
        // Sends the client type, current room, channel and user uid as query parameters.
        String url = ApiUrls.apiHttpsUrl(ApiConstants.roomLiveAdvPath);
        Map<String, String> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("room_id", String.valueOf(ChannelDataController.getInstance().getRoomId()));
        params.put("channel_id", String.valueOf(ChannelDataController.getInstance().getChannelId()));
        params.put("uid", UserConfig.getUserUID());
        // The response JSON is mapped to RoomAdvertisementModel and handled in onNext; failures go
        // only to onError, which logs them.
        HttpClient2.getInstance().get(url).params(params).build().toObservable()
                .map(RxJsonUtils.modelMapper(RoomAdvertisementModel.class))
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<RoomAdvertisementModel>() {
                    @Override
                    public void onNext(RoomAdvertisementModel model) {
                        // allAds must be present even though this path uses only data, so the
                        // stored model always holds both lists that later lookups read.
                        if (model == null || model.data == null || model.allAds == null) {
                            return;
                        }
                        if (!registered) {
                            return;
                        }
                        advertisementModel = model;
                        RoomAdvertisementModel.Data availableAd = findBackupAd(advertisementModel.data);
                        if (availableAd != null) displayAd(availableAd);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            Logger.logThrowable(TAG, e);
                        }
                    }
                });
    }

    /**
     * Returns the first ad in allAds order that passes targeting for this game type and uid and
     * then the displayability checks. Returns null when no response is stored or no ad qualifies;
     * unlike findBackupAd it does not sort.
     */
    private RoomAdvertisementModel.Data findAvailableAd(int gameType, int uid) {
        if (advertisementModel == null || advertisementModel.data == null || advertisementModel.allAds == null) {
            return null;
        }
        for (RoomAdvertisementModel.Data data : advertisementModel.allAds) {
            if (data != null && isTargeted(data, gameType, uid) && isAdDisplayable(data)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Each call to bindAdView replaces the image, the click listener and the close listener, so a
     * close records the id of the ad currently shown.
     */
    private void createAdBox(RoomAdvertisementModel.Data data) {
        // Without an activity there is no context for the view, so nothing is created and
        // adBoxView stays null.
        FragmentActivity activity = getActivity3();
        if (activity == null) {
            return;
        }
        AdvertisementBoxView adBoxView = new AdvertisementBoxView(activity);
        adBoxView.setCloseButtonOnClickListener(v -> onAdCloseClick(data, v));
        setAdBoxView(adBoxView);
        bindAdView(data);
        // The card is added only after binding, so it enters the box park with its image and
        // listeners already set.
        boxPark.addBoxView(adBoxView);
    }

    private void onAdClick(RoomAdvertisementModel.Data data, View view) {
        handleAdAction(data);
    }

    private void onAdCloseClick(RoomAdvertisementModel.Data data, View view) {
        hideAdBox();
        // The close is recorded after hiding; the next isAdDisplayable call for this id sees the
        // new count and timestamp.
        recordAdClose(data.id);
    }

    private void handleAdAction(@NonNull RoomAdvertisementModel.Data data) {
        // extraType 0 only opens the ad. 1 also requests a reward, or first shows a login prompt
        // when the TCP session is not logged in. Other values do nothing on tap.
        switch (data.extraType) {
            case 0:
                handleOpenType(data);
                break;
            case 1:
                handleOpenType(data);
                if (UserConfig.isTcpLogin()) {
                    sendAdReward(data.id);
                } else {
                    showLoginDialog();
                }
                break;
            default:
                break;
        }
    }

    private void handleOpenType(@NonNull RoomAdvertisementModel.Data data) {
        // openType 1 and 2 both open the in-app browser, 2 as a half-size dialog, and 3 launches
        // an app link; any other value ignores the tap and skips onAdOpened.
        switch (data.openType) {
            case 1:
            case 2:
                openWebBrowser(data);
                onAdOpened(data.id);
                break;
            case 3:
                openAppLink(data.link);
                onAdOpened(data.id);
                break;
            default:
                break;
        }
    }

    private void openAppLink(String link) {
        if (StringUtils.isNotEmpty(link)) {
            Activity activity = getActivity3();
            if (activity == null) {
                return;
            }
            try {
                // URI_INTENT_SCHEME reads the link as an intent: URI. Adding CATEGORY_BROWSABLE
                // and clearing the component makes the system resolve the target from the intent's
                // other fields rather than from a component named in the link.
                Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.errorWithThrowable(TAG, String.format("redirectApp 尚未安装应用: %s", link), e);
                ToastUtil.showToast(AppContext2.getContext(), R.string.text_redirect_app_error_not_install, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, String.format("redirectApp 打开应用失败: %s", link), e);
                ToastUtil.showToast(AppContext2.getContext(), R.string.text_redirect_app_error_unknown, Toast.LENGTH_SHORT);
            }
        }
    }

    private void displayAd(RoomAdvertisementModel.Data data) {
        if (adBoxView == null) {
            createAdBox(data);
            return;
        }
        bindAdView(data);
    }

    private void hideAdBox() {
        if (adBoxView == null) {
            return;
        }
        // Setting the field to null afterwards lets the next displayAd build a fresh card.
        boxPark.removeBoxView(adBoxView);
        adBoxView = null;
    }

    private void sendAdReward(String id) {
        // Does nothing when the TCP session is not logged in, so a reward request goes out only
        // with a session.
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("adv_id", id);
            // The request uses sid 41732 and cid 1; the reply returns as SID41732Event and a
            // timeout as TCPTimeoutEvent, both handled below.
            TCPClient.getInstance(AppContext2.getContext()).send(41732, 1, 41732, 1, jsonData, true, false);
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    private void showLoginDialog() {
        // Back and outside touches cannot cancel the dialog, so the user must pick log in or
        // ignore.
        new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setTitleText(null)
                .setMessageText(ResHelper.getString4(R.string.text_room_ad_login_guide))
                .setPositiveFocus()
                .setPositiveText(ResHelper.getString4(R.string.text_room_ad_login))
                .setPositiveDismissListener(new ActionDialog.ButtonActionListener() {
                    @Override
                    public void onButtonAction(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                        actionDialog.dismiss();
                        FragmentActivity activity = getActivity3();
                        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                        // The login page opens only when both the account service and the activity
                        // exist; otherwise the button just dismisses the dialog.
                        if (accountManager != null && activity != null) {
                            accountManager.showRoomLoginFragment(activity, "");
                        }
                    }
                })
                .setNegativeText(ResHelper.getString4(R.string.text_room_ad_ignore_login))
                .setNegativeDismissListener(new ActionDialog.ButtonActionListener() {
                    @Override
                    public void onButtonAction(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                        actionDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    private void showRewardDialog(@NonNull ObtaNixRewardModel model) {
        View rewardView = LayoutInflater.from(getActivity3()).inflate(R.layout.layout_room_ad_reward_result_dialog, null);
        fillRewardView(rewardView, model);
        // A real reward that is a material object gets two buttons: the positive one opens the
        // address page and the negative one reads known. Otherwise the positive button reads known
        // and the negative text is empty.
        String cancelText = !model.isNoReward() && model.isMaterialObject() ? ResHelper.getString4(R.string.text_known) : "";
        String positiveText = !model.isNoReward() && model.isMaterialObject() ? ResHelper.getString4(R.string.text_room_ad_reward_address)
                : ResHelper.getString4(R.string.text_known);
        new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setTitleText(null)
                .setCustomView(rewardView)
                .setPositiveFocus()
                .setPositiveText(positiveText)
                .setPositiveClickListener(new DebouncedDialogButtonListener() {
                    @Override
                    public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
                        dialog.dismiss();
                        // The same condition that chose the button texts, so the address page
                        // opens only when the positive button was labelled for it.
                        if (!model.isNoReward() && model.isMaterialObject()) {
                            WebBrowserBundle bundle = new WebBrowserBundle();
                            bundle.setLink(model.pageUrl)
                                    .setIntentPath(IntentPath.REDIRECT_APP)
                                    .setHideCloseBtnOnLandscape(true)
                                    .setHalfSize(false);
                            WebBrowserUtil.showDialog(getActivity3(), bundle);
                        }
                    }
                })
                .setNegativeText(cancelText)
                .setNegativeDismissListener(new ActionDialog.ButtonActionListener() {
                    @Override
                    public void onButtonAction(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                        actionDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    private void fillRewardView(View rewardView, @NonNull ObtaNixRewardModel model) {
        View tipsView = rewardView.findViewById(R.id.layout_congratulate_tips);
        if (tipsView != null) {
            tipsView.setVisibility(model.isNoReward() ? View.GONE : View.VISIBLE);
        }
        ImageView iconView = rewardView.findViewById(R.id.img_gift_icon);
        if (iconView != null) {
            // A null icon is passed as an empty string, and the default gift drawable is given for
            // both the placeholder and the error image.
            String iconUrl = model.icon == null ? "" : model.icon;
            BaseImgUtils.loadResized(iconUrl, iconView, R.drawable.img_gift_default, R.drawable.img_gift_default, 0, null);
        }
        // For example, name "Rose" and num 3 give "Rosex3"; with no reward, the fixed tips string
        // is shown instead.
        String detail = model.isNoReward()
                ? ResHelper.getString4(R.string.text_room_ad_mo_reward_tips)
                : String.format(Locale.getDefault(), "%sx%d", model.name, model.num);
        TextView detailView = rewardView.findViewById(R.id.tv_gift_detail);
        if (detailView != null) {
            detailView.setText(detail);
        }
        View tomorrowView = rewardView.findViewById(R.id.layout_tomorrow_tips);
        if (tomorrowView != null) {
            tomorrowView.setVisibility(model.isTomorrowCanGet() ? View.VISIBLE : View.GONE);
        }
    }

    private void openWebBrowser(RoomAdvertisementModel.Data data) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(data.link)
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHalfSize(data.openType == 2);
        WebBrowserUtil.showDialog(getActivity3(), bundle);
    }

    private void recordAdClose(String id) {
        // Both values are kept per ad id: the timestamp feeds the countdown check and the count
        // feeds the maxCloseCount check in isAdDisplayable.
        ObtaNixConfigImpl.setAdCloseTimestamp(id, System.currentTimeMillis());
        ObtaNixConfigImpl.setAdCloseCount(id, ObtaNixConfigImpl.getAdCloseCount(id) + 1);
    }

    /**
     * Runs on the main thread because it may show a dialog or a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41732Event event) {
        // Only cid 1, the reply to the reward request, is handled.
        if (event.cid != 1) {
            return;
        }
        Logger.info(TAG, String.format("on recv room ad reward: %s", event));
        if (event.isSuccessful()) {
            if (event.mData != null && event.mData.mJsonData != null) {
                JSONObject jsonData = event.optData();
                if (jsonData != null) {
                    ObtaNixRewardModel model = JsonModel.parseObject(jsonData, ObtaNixRewardModel.class);
                    // Only a parsed model whose isGain is 0 opens the reward dialog; any other
                    // value shows nothing.
                    if (model != null && model.isGain == 0) {
                        showRewardDialog(model);
                    }
                }
            }
        } else {
            // A failed reply shows the server's reason as a toast, and nothing when the reason is
            // empty.
            if (StringUtils.isNotEmpty(event.reason)) {
                ToastUtil.showToastText(AppContext2.getContext(), event.reason, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Runs on a background thread since it only logs; timeouts for any other sid or cid are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid != 41732 || event.cid != 1) {
            return;
        }
        Logger.error(TAG, String.format("timeout: %s", event));
    }

    // Nothing is done yet after an ad has been opened.
    private void onAdOpened(String id) {}
}
