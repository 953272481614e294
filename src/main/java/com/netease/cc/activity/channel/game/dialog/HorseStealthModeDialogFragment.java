/*
 * Shows a small centered dialog about a mount's stealth mode for a given user; its tip names the
 * place the dialog was opened from. show stores the uid and origin in the arguments, and
 * onViewCreated reads them and sends a TCP request (sid 3, cid 51) carrying the uid. The reply
 * arrives through the EventBus, which is registered from onCreate to onDestroy, on a background
 * thread. There it is parsed into StealthModeInfo and then applied to the views on the main
 * thread. The confirm button dismisses the dialog and opens the redirect link from the parsed info
 * through the web browser service.
 */
package com.netease.cc.activity.channel.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.ui.common.SystemUiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import dialog.DialogHelper;

import app.component.ServiceRegistry;

import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HorseStealthModeDialogFragment extends BaseRxDialogFragment implements View.OnClickListener {
    private static final String TAG = "HorseStealthModeDialogFragment";

    private static final String UID_KEY = "uid";
    private static final String FROM_KEY = "from";

    /**
     * Target user id from the arguments; it stays 0 when the arguments are absent, which stops the
     * request.
     */
    private int uid;

    /**
     * Defaults to CHAT, but initParams replaces it with whatever the arguments hold, which may be
     * null.
     */
    private HoreStealthModeFrom from = HoreStealthModeFrom.CHAT;

    private TextView titleView;

    private TextView tipView;

    private TextView confirmButton;

    /**
     * Written by the background event handler and read by openHorseCenter on a click; null until a
     * reply parses.
     */
    private StealthModeInfo stealthModeInfo;

    /**
     * Maps the origin to the label placed first in the tip. CHAT, any unmapped value, and null all
     * fall through to the public-screen label.
     */
    private String getFromText() {
        if (from != null) {
            switch (from) {
                case SPEAKER_LIST:
                    return "麦序列表";
                case USER_LIST:
                    return "观众席";
                case NOBLE_LIST:
                    return "贵宾席";
                case RANK_LIST:
                    return "贡献榜";
                default:
                    break;
            }
        }

        return "公屏";
    }

    private void initParams() {
        Bundle args = getArguments();

        // Without arguments, uid stays 0 and from keeps its default, so requestStealthModeInfo
        // returns early.
        if (args == null) {
            Logger.error(TAG, "initParam error");
            return;
        }

        uid = args.getInt(UID_KEY);

        // getSerializable gives null when the key is missing, and getFromText handles that case.
        from = (HoreStealthModeFrom) args.getSerializable(FROM_KEY);
    }

    /**
     * Runs on the EventBus background thread. An unsuccessful event, missing data, or a failed
     * parse is logged and returns before any view is touched; a failed parse also leaves
     * stealthModeInfo null.
     */
    private void handleStealthModeResponse(SID3Event event) {
        if (!event.isSuccessful()) {
            Logger.error(TAG, String.format("请求坐骑隐身模式数据错误: %s", event.toString()));
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            Logger.error(TAG, String.format("请求坐骑隐身模式数据错误: %s", event.toString()));
            return;
        }

        stealthModeInfo = JsonModel.parseObject(data, StealthModeInfo.class);
        if (stealthModeInfo == null) {
            Logger.error(TAG, String.format("请求坐骑隐身模式解析错误: %s", event.toString()));
            return;
        }

        // View updates are moved to the main thread because this method runs off it; each view is
        // null-checked before use.
        Observable.just(stealthModeInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<StealthModeInfo>() {
                    @Override
                    public void onNext(StealthModeInfo stealthModeInfo) {
                        // An empty title in the reply keeps the title text from the layout.
                        if (titleView != null && StringUtils.isNotEmpty(stealthModeInfo.title)) {
                            titleView.setText(stealthModeInfo.title);
                        }

                        if (tipView != null) {
                            // For example, opened from RANK_LIST with priority_name P, the tip
                            // reads "贡献榜隐身，P特权专属"; a null origin gives the "公屏" label.
                            String tip = String.format("%s隐身，%s特权专属", getFromText(), stealthModeInfo.priority_name);
                            tipView.setText(tip);
                            tipView.setVisibility(View.VISIBLE);
                        }

                        if (confirmButton != null) {
                            // The button is disabled when uid belongs to the current user, so
                            // viewing one's own stealth mode offers no link.
                            confirmButton.setEnabled(!UserDataManager.isCurrentUser(uid));
                            // An empty button_msg falls back to the default label "如何获得".
                            confirmButton.setText(StringUtils.isNotEmpty(stealthModeInfo.button_msg) ? stealthModeInfo.button_msg : "如何获得");
                        }
                    }
                });
    }

    private void requestStealthModeInfo() {
        Logger.info(TAG, "请求坐骑隐身模式数据");

        // A zero or negative uid, including the 0 left by missing arguments, sends nothing, so the
        // dialog keeps its layout text.
        if (uid <= 0) {
            Logger.error(TAG, "requestStealthModeInfo: uid error");
            return;
        }

        JsonData jsonData = JsonData.obtain();

        try {
            jsonData.mJsonData.put(UID_KEY, uid);
        } catch (JSONException ex) {
            Logger.exception(TAG, ex);
            return;
        }

        int sid = 3;
        int cid = 51;
        // The reply is matched by cid 51 in onEvent(SID3Event), and a timeout by sid 3 and cid 51
        // in onEvent(TCPTimeoutEvent).
        TCPClient.getInstance().send(sid, cid, sid, cid, jsonData, true, true);
    }

    /**
     * Shows the dialog over the top activity. It does nothing when that activity is null or not a
     * FragmentActivity, since instanceof is false for both.
     */
    public static void show(int uid, HoreStealthModeFrom from) {
        Activity activity = AppContext2.getTopActivity();
        if (!(activity instanceof FragmentActivity)) return;

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        HorseStealthModeDialogFragment f = new HorseStealthModeDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(UID_KEY, uid);
        bundle.putSerializable(FROM_KEY, from);
        f.setArguments(bundle);

        DialogHelper.showDialogFragment(fragmentActivity, fragmentActivity.getSupportFragmentManager(), f);
    }

    private void openHorseCenter() {
        // Before a reply has parsed there is no link, so a confirm tap only dismisses the dialog.
        if (stealthModeInfo == null) {
            Logger.error(TAG, "showHorseCenterPage: StealthModeInfo is null");
            return;
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.openWebBrowserDirect(
                    getActivity(),
                    new WebBrowserBundle()
                            .setLink(stealthModeInfo.stealth_redirct_url));
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before opening the page, so the dialog closes whether or not the link
        // opens.
        if (v.getId() == R.id.btn_confirm) {
            DialogHelper.dismissFragment(this);
            openHorseCenter();
        } else if (v.getId() == R.id.btn_close) {
            DialogHelper.dismissFragment(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registering here and unregistering in onDestroy keeps the subscriber active for the
        // whole fragment life, so a reply is received whenever it arrives.
        EventBusRegisterUtil.register(this);
    }

    /**
     * Reply payload filled by JsonModel.parseObject. Any field may stay null; the UI code checks
     * title and button_msg for emptiness.
     */
    public static class StealthModeInfo extends JsonModel {
        public String title;

        public String priority_name;

        public String stealth_redirct_url;

        public String button_msg;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = new Dialog(activity, R.style.CCActiveDialog);
        // Tapping outside does not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.transparent);
            // The window has a fixed size of 300 by 281 dp, converted to pixels.
            window.setLayout(DensityUtil.dpToPx(AppContext2.getApplication(), 300), DensityUtil.dpToPx(AppContext2.getApplication(), 281));

            // In landscape, the status bar is also hidden for this window.
            if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
                SystemUiUtils.hideStatusBar2(window);
            }
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_horse_stealth_mode_dialog, container, false);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID3Event event) {
        // Only replies with cid 51 are handled; the sid is implied by the SID3Event type.
        if (event.cid == 51) {
            Logger.info(TAG, String.format("收到坐骑隐身模式数据: %s", event.toString()));
            handleStealthModeResponse(event);
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.findViewById(R.id.btn_close).setOnClickListener(this);

        confirmButton = v.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        tipView = v.findViewById(R.id.tv_tip);
        titleView = v.findViewById(R.id.tv_title);

        // Arguments are read after the views are found and before the request, because the request
        // needs uid.
        initParams();

        requestStealthModeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout is only logged, and the dialog keeps its layout defaults.
        if (event.sid == 3 && event.cid == 51) {
            Logger.error(TAG, String.format("请求坐骑隐身模式数据超时: %s", event.toString()));
        }
    }
}
