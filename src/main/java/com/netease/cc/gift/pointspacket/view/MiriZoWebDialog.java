/*
 * Dialog fragment that hosts a web page in a centred 300×360 dp window and answers the page's data
 * requests. A factory stores the page URL and an optional MiriZoModel in the arguments.
 * onCreateView builds a browser fragment whose link is that URL plus the current room and channel
 * ids, and makes this dialog its listener. The page calls obtainData to fetch either the stored
 * model as JSON or MiriZoManager's raw config, and closeWindow to dismiss. While the view exists,
 * the dialog listens on the event bus and dismisses itself on login, logout or login-failure
 * events.
 */
package com.netease.cc.gift.pointspacket.view;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.browser.fragment.GameWebBrowserFragment;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.pointspacket.model.MiriZoModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.ui.common.SystemUiUtils;

import cc.netease.com.componentgift.R;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.mirizo.MiriZoManager;

import browser.WebBrowserListener;

import java.lang.reflect.Type;

public class MiriZoWebDialog extends BaseDialogFragment implements WebBrowserListener {

    /**
     * Stored as true exactly when createWithModel receives a non-null model, false otherwise.
     */
    private static final String KEY_IS_GRAB = "key_is_grab";

    private static final String KEY_MODEL = "key_model";

    private static final String KEY_URL = "key_url";

    /**
     * Returns an empty string when no arguments are set. Otherwise it appends room_id and subcid
     * from ChannelDataController and keeps any existing query. Example: a stored ".../page?a=1"
     * with room 5 and channel 7 becomes ".../page?a=1&room_id=5&subcid=7".
     */
    private String buildUrl() {
        Bundle argument = getArguments();
        if (argument == null) {
            return "";
        }
        return Uri.parse(argument.getString(KEY_URL)).buildUpon()
                .appendQueryParameter("room_id", String.valueOf(ChannelDataController.getInstance().getRoomId()))
                .appendQueryParameter("subcid", String.valueOf(ChannelDataController.getInstance().getChannelId()))
                .build().toString();
    }


    public static MiriZoWebDialog newRedPacketInstance(String url, MiriZoModel model) {
        return createWithModel(url, model);
    }

    /**
     * Both factories end here; only the model's presence differs, and it decides both KEY_MODEL
     * and KEY_IS_GRAB.
     */
    private static MiriZoWebDialog createWithModel(String url, MiriZoModel model) {
        MiriZoWebDialog instance = new MiriZoWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        if (model != null) {
            bundle.putSerializable(KEY_MODEL, model);
            bundle.putBoolean(KEY_IS_GRAB, true);
        } else {
            bundle.putBoolean(KEY_IS_GRAB, false);
        }

        instance.setArguments(bundle);
        return instance;
    }

    public static MiriZoWebDialog newInstance(String url) {
        return createWithModel(url, null);
    }

    /**
     * Reads the arguments through buildUrl, so it must run after the factory has set them;
     * onCreateView is its caller.
     */
    @NotNull
    private WebBrowserFragment createBrowserFragment() {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(buildUrl())
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHideCloseBtn(true)
                .setPortraitBgColor("#00000000")
                .setLandscapeBgColor("#00000000")
                .setShareEnabled(0);
        return GameWebBrowserFragment.newInstance(bundle);
    }

    @Override
    public void closeWindow() {
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onTicket(String ticket) {

    }

    @Override
    public void onSize(int width, int height, int x, int y) {

    }

    @Override
    public void onVisible(boolean visible) {

    }

    /**
     * The page receives no parameters from this dialog.
     */
    @Override
    public JSONObject obtainParameter() {
        return null;
    }

    @Override
    public JSONObject obtainData(JSONObject jsonData) {
        if (jsonData != null) {
            String typeKey = jsonData.optString("key");
            if (StringUtils.isEmpty(typeKey)) {
                return null;
            }
            if (getArguments() == null) {
                return null;
            }
            if ("red_packet_info".equals(typeKey)) {
                MiriZoModel miriZoModel = (MiriZoModel) getArguments().getSerializable(KEY_MODEL);
                if (miriZoModel == null) {
                    return null;
                }
                // Refreshes currentTime, serialized as server_ts, so the page receives the
                // device's current time in seconds together with the packet's timestamps.
                miriZoModel.updateCountDownTime();
                // The hierarchy adapter emits extra as its own JSON tree; without it Gson would
                // reflect over JSONObject's internal fields instead of its content.
                String str = new GsonBuilder()
                        .registerTypeHierarchyAdapter(JSONObject.class, new JsonSerializer<JSONObject>() {
                            @Override
                            public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
                                return new JsonParser().parse(src.toString());
                            }
                        })
                        .create().toJson(miriZoModel);
                try {
                    return new JSONObject(str);
                } catch (JSONException e) {
                    // Only logged, so a failed conversion falls through to the null return below.
                    Logger.warn(e.getMessage());
                }
            } else if ("red_packet_config".equals(typeKey)) {
                // Guards against the manager singleton not existing yet; the page then gets null.
                if (MiriZoManager.getInstance() == null) {
                    return null;
                }
                return MiriZoManager.getInstance().getRawJson();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Touching outside cancels the dialog; width and height are fixed in dp whatever the page
        // content.
        Dialog dialog = new DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.point_packet_dialog_style)
                .setCancelOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setWidth(DensityUtil.dpIntToPx(300))
                .setHeight(DensityUtil.dpIntToPx(360))
                .setCustomDialog()
                .create();

        // Only in landscape is the dialog's system UI adjusted through SystemUiUtils.
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            SystemUiUtils.setDialogSystemUi(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_point_packet_web_dialog, container, false);
        // The browser fragment is attached only when a dialog exists; it receives that dialog's
        // window and reports back to this fragment.
        if (getDialog() != null) {
            WebBrowserFragment webFragment = createBrowserFragment();
            webFragment.setWindow(getDialog().getWindow());
            webFragment.setListener(this);

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.web_container, webFragment, WebBrowserFragment.class.getSimpleName());
            // Committed synchronously, so the web fragment is already in the container when the
            // view is returned.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBusRegisterUtil.register(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * All three login-state events close the dialog, likely because the page's session-bound
     * content no longer applies.
     */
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
}
