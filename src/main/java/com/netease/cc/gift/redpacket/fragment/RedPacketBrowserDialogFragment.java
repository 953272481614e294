/*
 * Shows a web page inside a centred dialog whose size comes from its arguments, and answers the
 * page's data requests with red packet details. The factory methods pack the link, size, room,
 * channel, an optional packet and an optional source tag into arguments. onCreate copies them into
 * fields, onCreateDialog sizes the window, and onViewCreated places a web browser fragment in a
 * bare container view, with room and channel added to the link as query parameters. The page calls
 * back through WebBrowserListener: obtainData serves packet JSON and config, and closeWindow
 * dismisses the dialog. The event bus registration made in onCreate lasts until onDestroy, and
 * each login event dismisses the dialog.
 */
package com.netease.cc.gift.redpacket.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.netease.com.componentgift.R;

import com.google.gson.Gson;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.browser.fragment.GameWebBrowserFragment;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.redpacket.RedPacketManager;
import com.netease.cc.gift.redpacket.model.PullPeopleRedPacketModel;
import com.netease.cc.gift.redpacket.model.RedPacketModel;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.SystemUiUtils;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.log4.Logger2;

import browser.WebBrowserListener;

public class RedPacketBrowserDialogFragment extends BaseDialogFragment implements WebBrowserListener {
    private static final String ROOM_ID_KEY = "roomId";
    private static final String CHANNEL_ID_KEY = "channelId";
    private static final String PACKET_INFO_KEY = "packetInfo";
    private static final String OPEN_FROM_KEY = "openFrom";
    private static final String TAG = "RedPacketBrowserDialogFragment";
    public static final String PUBLIC_CHAT = "public_chat";
    public static final String VIDEO_ICON = "video_icon";

    /**
     * Builds a dialog with no packet and no source tag, so a later "red_packet_info" request from
     * the page is answered with an empty JSON object.
     */
    public static RedPacketBrowserDialogFragment newInstance(String link,
                                                             int dialogWidth,
                                                             int dialogHeight,
                                                             int roomId,
                                                             int channelId) {
        RedPacketBrowserDialogFragment fragment = new RedPacketBrowserDialogFragment();
        Bundle args = createArguments(link, dialogWidth, dialogHeight, roomId, channelId, null, null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, but may carry a packet for the page and a source tag that is added to the
     * link; either may be null.
     */
    public static RedPacketBrowserDialogFragment newInstanceWithPacket(String link,
                                                             int dialogWidth,
                                                             int dialogHeight,
                                                             int roomId,
                                                             int channelId,
                                                             @Nullable RedPacketModel redPacket,
                                                             @Nullable String openFrom) {
        RedPacketBrowserDialogFragment fragment = new RedPacketBrowserDialogFragment();
        Bundle args = createArguments(link, dialogWidth, dialogHeight,
                roomId, channelId, redPacket, openFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null packet or source tag is left out of the bundle instead of being stored, and reading a
     * missing key later gives null, so onCreate sees the same value either way.
     */
    @NonNull
    private static Bundle createArguments(String link, int dialogWidth, int dialogHeight,
                                          int roomId, int channelId, @Nullable RedPacketModel redPacket, @Nullable String openFrom) {
        Bundle args = new Bundle();
        args.putString("linkurl", link);
        args.putInt("width", dialogWidth);
        args.putInt("height", dialogHeight);
        args.putInt(ROOM_ID_KEY, roomId);
        args.putInt(CHANNEL_ID_KEY, channelId);
        if (redPacket != null) {
            args.putParcelable(PACKET_INFO_KEY, redPacket);
        }
        if (openFrom != null) {
            args.putString(OPEN_FROM_KEY, openFrom);
        }
        return args;
    }

    /**
     * These are filled from the arguments in onCreate, with room and channel defaulting to 0. The
     * room and channel pair is added to the link and also decides which JSON shape obtainData
     * returns.
     */
    private RedPacketModel packetModel;
    private int roomId;
    private int channelId;

    private String openFrom;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fixed id is what the replace in showWebBrowser targets, so the browser fragment
        // lands inside this container.
        RelativeLayout webBrowserContainer = new RelativeLayout(inflater.getContext());
        webBrowserContainer.setId(R.id.red_packet_browser_container);
        return webBrowserContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showWebBrowser();
    }

    /**
     * If getDialog() returns null, no browser fragment is added and no page loads.
     */
    private void showWebBrowser() {
        if (getDialog() == null) {
            return;
        }

        WebBrowserFragment webBrowserFragment = createWebBrowserFragment();
        webBrowserFragment.setWindow(getDialog().getWindow());//web 外部浮层。
        // Registering this fragment as listener routes the page's calls to obtainData, closeWindow
        // and the other callbacks below.
        webBrowserFragment.setListener(this);
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The class-name tag set here is the tag removeWebBrowser looks up, so the two must stay
        // the same.
        transaction.replace(R.id.red_packet_browser_container, webBrowserFragment, WebBrowserFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Removes the child browser fragment before the parent view is torn down by super.
        removeWebBrowser();
        super.onDestroyView();
    }

    private void removeWebBrowser() {
        final FragmentManager fragmentManager = getChildFragmentManager();
        // This is null when the browser was never added, for example when showWebBrowser returned
        // early, and then nothing is committed.
        Fragment fragment = fragmentManager.findFragmentByTag(WebBrowserFragment.class.getName());
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the register call in onCreate, so the subscription spans the fragment's
        // whole life and not only the time a view exists.
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RedPacketBrowserDialog);
        // 点击 dialog 外部区域时关闭
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            if (windowParams != null) {
                // If arguments exist but lack "width", getInt returns 0, not the screen width,
                // because getDialogWidth falls back to the screen only when there are no arguments
                // at all. The same holds for the height.
                windowParams.width = getDialogWidth();
                windowParams.height = getDialogHeight();
                windowParams.gravity = Gravity.CENTER;
            }

            View layoutView = window.getDecorView();
            if (layoutView != null) {
                // Clearing the decor padding lets the content fill the full width and height set
                // above.
                layoutView.setPadding(0, 0, 0, 0);
            }

            // The system UI helper is applied to the dialog only in landscape orientation.
            if(DeviceInfo.isLandscapeOrientation2(getActivity())){
                SystemUiUtils.setDialogSystemUi(dialog);
            }
        }
        return dialog;
    }

    private int getDialogWidth() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("width");
        }
        return ResHelper.getScreenWidth();
    }

    private int getDialogHeight() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("height");
        }
        return ResHelper.getScreenHeight();
    }

    /**
     * Uses the fields set in onCreate, so it must run after onCreate. Example: a link with no
     * query, roomId 5, channelId 7 and openFrom "public_chat" gives the link followed by
     * ?room_id=5&subcid=7&openFrom=public_chat. Returns "" when there are no arguments.
     */
    private String buildLinkUrl() {
        Bundle args = getArguments();
        if (null == args) {
            return "";
        }
        String linkUrl = args.getString("linkurl");
        Uri.Builder uriBuilder = Uri.parse(linkUrl).buildUpon();
        uriBuilder.appendQueryParameter("room_id", String.valueOf(roomId))
                .appendQueryParameter("subcid", String.valueOf(channelId));

        // A null or empty source tag adds nothing; when present, it is sent under the same
        // "openFrom" name used as its argument key.
        if (!TextUtils.isEmpty(openFrom)) {
            uriBuilder.appendQueryParameter(OPEN_FROM_KEY, openFrom);
        }

        return uriBuilder.build().toString();
    }

    @Override
    public JSONObject obtainData(JSONObject data) {
        if (data != null) {
            String key = data.optString("key");
            if ("red_packet_info".equals(key)) {
                try {
                    if (packetModel != null) {
                        // The countdown is refreshed first, so the page receives the seconds
                        // remaining at the moment of the request rather than the stored value.
                        packetModel.updateCountDownTime();
                        // A packet from this dialog's own room and channel is sent as a
                        // RedPacketModel. Otherwise it is converted, and the JSON then drops
                        // player_uid and adds sid and cid as 0. The other keys match because both
                        // classes use the same names, such as "amount".
                        if (packetModel.roomId == roomId && packetModel.channelId == channelId) {
                            return new JSONObject(new Gson().toJson(packetModel));
                        } else {
                            PullPeopleRedPacketModel pullPeopleRedPacketModel = PullPeopleRedPacketModel.convert(packetModel);
                            return new JSONObject(new Gson().toJson(pullPeopleRedPacketModel));
                        }
                    } else {
                        Logger2.warn(TAG, "redPacket is null ");
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, e.toString(), true);
                }
                // Reached when there is no packet or the JSON parse fails, so the page gets {}
                // rather than null for this key.
                return new JSONObject();
            } else if ("red_packet_config".equals(key)) {
                return RedPacketManager.getInstance().getRawJsonData();
            }
        }
        // A null request or an unrecognised key gives null.
        return null;
    }

    @Override
    public void onTicket(String ticket) {
    }

    @Override
    public void onVisible(boolean visible) {
    }

    @Override
    public void closeWindow() {
        // The close buttons are hidden in createWebBrowserFragment, so this callback and touching
        // outside are ways for the page to close the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public JSONObject obtainParameter() {
        return null;
    }

    @Override
    public void onSize(int width, int height, int x, int y) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBusRegisterUtil.register(this);
        if (null != getArguments()) {
            Bundle arguments = getArguments();
            // This is null when the factory received no packet.
            packetModel = arguments.getParcelable(PACKET_INFO_KEY);
            roomId = arguments.getInt(ROOM_ID_KEY, 0);
            channelId = arguments.getInt(CHANNEL_ID_KEY, 0);
            openFrom = arguments.getString(OPEN_FROM_KEY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        dismissAllowingStateLoss();
    }

    @NotNull
    private WebBrowserFragment createWebBrowserFragment() {

        // The "#00000000" colours are fully transparent ARGB, so the page background is clear in
        // both orientations, and the close buttons are hidden in both as well.
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(buildLinkUrl())
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHideCloseBtn(true)
                .setPortraitBgColor("#00000000")
                .setLandscapeBgColor("#00000000")
                .setShareEnabled(0);

        return GameWebBrowserFragment.newInstance(bundle);
    }
}
