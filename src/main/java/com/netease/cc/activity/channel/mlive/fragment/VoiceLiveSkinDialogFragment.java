/*
 * Shows a bottom-sheet grid of voice-live skins and lets the user switch to a skin they own, both
 * over TCP. requestSkinList sends the list request, and buildSkinList puts a placeholder first and
 * then appends the skins parsed from the response in an Rx chain. publishSkinsResult passes the
 * result on to onSkinsLoaded, which either refreshes the adapter or, when the fragment is not
 * added, calls the OnSkinsReadyListener. isSpecialMode chooses between two request formats for
 * both the list and the skin change. The loading flag blocks overlapping list requests and is
 * cleared when a load completes and in onDestroyView. The dialog height depends on skinList's size
 * at the moment onCreateDialog runs.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.activity.channel.mlive.adapter.VoiceLiveSkinAdapter;
import com.netease.cc.activity.channel.mlive.model.VoiceLiveSkinModel;
import app.ui.common.StringUtils;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41120Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;

import beldalin.BeldaLinManager;

public class VoiceLiveSkinDialogFragment extends BaseRxDialogFragment implements VoiceLiveSkinAdapter.OnSkinClickListener {

    private static final String LOG_TAG = "VoiceLiveSkin";

    /**
     * The same list instance is given to the adapter, so each change here is followed by a notify.
     * Index 0 is always a viewType 0 placeholder once a response has been handled.
     */
    private List<VoiceLiveSkinModel> skinList = new ArrayList<>();

    private VoiceLiveSkinAdapter skinAdapter;

    /**
     * Set by requestSkinList and cleared by publishSkinsResult on every completion path and by
     * onDestroyView.
     */
    private boolean loading;

    /**
     * Seconds, not milliseconds. It is replaced by svr_cur_ts when present and given to the
     * adapter in onViewCreated and whenever a loaded list is shown.
     */
    private long serverTimestamp = System.currentTimeMillis() / 1000;

    private static final String ARG_ANCHOR_UID = "anchor_uid";

    @BindView(R2.id.rv_skin_list)
    public RecyclerView rvSkinList;

    public Unbinder unbinder;

    /**
     * Called only when a successful load finishes while the fragment is not added.
     */
    private OnSkinsReadyListener skinsReadyListener;

    /**
     * Grid column count, also used for the height thresholds in onCreateDialog.
     */
    private static final int SPAN_COUNT = 4;

    public interface OnSkinsReadyListener {
        void onSkinsReady();
    }

    /**
     * The uid is stored in the arguments, but requestSkinList reads the anchor uid from the
     * session manager.
     */
    public static VoiceLiveSkinDialogFragment newInstance(int uid, OnSkinsReadyListener listener) {
        VoiceLiveSkinDialogFragment fragment = new VoiceLiveSkinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ANCHOR_UID, uid);
        fragment.setArguments(bundle);
        fragment.setSkinListener(listener);
        return fragment;
    }

    private void buildSkinList(@Nullable JSONObject json) {

        // The placeholder is added even when json is null, which is why onCreateDialog counts
        // size() - 1 skins.
        VoiceLiveSkinModel addSkinHolder = new VoiceLiveSkinModel();
        addSkinHolder.viewType = 0;
        skinList.add(addSkinHolder);

        if (json == null) {
            publishSkinsResult(true);
            return;
        }

        // Read in seconds; when the key is absent, the device clock converted to seconds is used.
        serverTimestamp = json.optLong("svr_cur_ts", System.currentTimeMillis() / 1000);

        // Parsing is wrapped in an Observable composed with RxTransformers.getIoMainTransformer.
        // Success appends the skins, and an error is logged and published as a failure. The
        // subscription goes through addDisposable.
        addDisposable(
                Observable.<List<VoiceLiveSkinModel>>create(emitter -> parseSkinList(json,emitter))
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(skins -> appendSkins(skins), throwable -> {
                    Logger.warn(LOG_TAG, throwable.getMessage());
                    publishSkinsResult(false);
                }));
    }


    private static void parseSkinList(JSONObject json,ObservableEmitter e) throws Exception {
        JSONArray array = json.optJSONArray("bgs");
        List<VoiceLiveSkinModel> voiceLiveSkinModels = new ArrayList<>();
        // A missing or empty bgs array emits an empty list, so the load still succeeds with only
        // the placeholder.
        if (array == null || array.length() <= 0) {
            e.onNext(voiceLiveSkinModels);
            return;
        }
        voiceLiveSkinModels = JsonModel.parseArray(array, VoiceLiveSkinModel.class);
        e.onNext(voiceLiveSkinModels);
    }

    private void appendSkins(List<VoiceLiveSkinModel> skins) throws Exception {
        // A null or empty result adds nothing but still reports success.
        if (CollectionUtils.isNotEmpty(skins)) {
            skinList.addAll(skins);
        }
        publishSkinsResult(true);
    }

    /**
     * data is always the empty string emitted by publishSkinsResult. When added, the server time
     * is pushed and the grid redrawn; when not added, only the listener is called and the adapter
     * is left alone. A failure shows a toast in either case.
     */
    private void onSkinsLoaded(boolean success, String data) throws Exception {
        if (success) {
            if (isAdded()) {
                skinAdapter.setCurrentTime(serverTimestamp);
                skinAdapter.notifyDataSetChanged();
            } else if (skinsReadyListener != null) {
                skinsReadyListener.onSkinsReady();
            }
        } else {
            ToastUtil.showToast(AppContext2.getTopActivity(), R.string.text_network_server_error1, 0);
        }
    }

    private void publishSkinsResult(boolean success) {
        // Cleared right away so a new request can start; the result then reaches onSkinsLoaded
        // through a one-item Observable that uses the same transformer.
        loading = false;
        addDisposable(
                Observable.just("")
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(s -> onSkinsLoaded(success, s)));
    }

    private void changeSkin(int bgId) {
        // Closes the dialog only when the response's data object has code 0; any other reply, or a
        // timeout, shows a toast and leaves the dialog open.
        TcpResponseHandler handler = new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int cid, int sid, JsonData mData) {

                Logger.info(LOG_TAG, "req change skin => " + mData);
                JSONObject dataObj = mData.mJsonData.optJSONObject("data");
                if (dataObj != null && dataObj.optInt("code") == 0) {
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.showToast(AppContext2.getTopActivity(), R.string.msg_server_err, 0);
                }
            }

            @Override
            public void onTimeout(String tag, int seq, int reqType) {
                ToastUtil.showToast(AppContext2.getTopActivity(), R.string.network_status_error, 0);
                Logger.warn(LOG_TAG, "change skin time out", true);
            }
        };

        try {
            // The two modes differ in command ids and in the key name, bg_id or bgid.
            if (ChannelDataController.getInstance().isSpecialMode()) {
                JsonData data = JsonData.obtain();
                data.mJsonData.put("bg_id", bgId);
                TcpHelper.getInstance().send(LOG_TAG, 42239, 2002, data, true, true, handler);
            } else {
                JsonData data = JsonData.obtain();
                data.mJsonData.put("bgid", bgId);
                TcpHelper.getInstance().send(LOG_TAG, 41120, 2, data, true, true, handler);
            }
        } catch (JSONException e) {
            ToastUtil.showToast(AppContext2.getTopActivity(), R.string.msg_server_err, 0);
            Logger.warn(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Cancels every request tagged with LOG_TAG, both list loads and skin changes.
     */
    public void cancelRequests() {
        TcpHelper.getInstance().cancel(LOG_TAG);
    }

    public void requestSkinList() {
        // Returns while a load is in flight. Otherwise the list is emptied and redrawn so old
        // skins vanish; the placeholder comes back when the response is handled.
        if (loading)
            return;
        loading = true;

        skinList.clear();
        if (skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }

        JsonData data = JsonData.obtain();

        TcpResponseHandler handler = new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int cid, int sid, JsonData mData) {
                try {

                    // A missing result reads as -1 and counts as failure, and so does any
                    // exception thrown while building the list.
                    int result = mData.mJsonData.optInt("result", -1);
                    if (result == 0) {
                        buildSkinList(mData.mJsonData.optJSONObject("data"));
                    } else {
                        publishSkinsResult(false);
                    }
                } catch (Exception e) {
                    publishSkinsResult(false);
                    Logger.warn(LOG_TAG, e.getMessage());
                }
            }

            @Override
            public void onTimeout(String tag, int seq, int reqType) {
                publishSkinsResult(false);
                Logger.warn(LOG_TAG, "get skin list time out", true);
            }
        };

        try {

            if (ChannelDataController.getInstance().isSpecialMode()) {

                // Special mode sends client type and version; the other mode sends the anchor uid
                // taken from the session's top uid.
                data.mJsonData.put("client_type", 1376);
                data.mJsonData.put("client_version", DeviceInfo.getVersionNameClean(AppContext2.getTopActivity()));
                TcpHelper.getInstance().send(LOG_TAG, 42239, 2001, data, true, true, handler);
            } else {
                BeldaLinManager obj = ChannelDataController.getInstance().getSessionManager();
                int anchor = StringUtils.toInt(obj.getTopUid());
                data.mJsonData.put("anchor_uid", anchor);
                TcpHelper.getInstance().send(LOG_TAG, 41120, 1, data, true, true, handler);
            }
        } catch (JSONException e) {
            publishSkinsResult(false);
            Logger.warn(LOG_TAG, e.getMessage());
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setSkinListener(OnSkinsReadyListener listener) {
        skinsReadyListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // skinList.size() - 1，减去第一个item，它不应该被计算进去
        int contentHeight = 0;
        // Example: 5 items (4 skins) give 4 <= 4, so title plus one row; 9 items (8 skins) are not
        // > 8, so title plus two rows; 10 items (9 skins) take the available height. An empty list
        // gives -1, so title plus one row.
        if (skinList.size() - 1 <= SPAN_COUNT) {
            contentHeight = ResHelper.getDimensionPixelSize2(R.dimen.voice_live_skin_list_title_h) + ResHelper.getDimensionPixelSize2(R.dimen.voice_live_skin_list_item_h);
        } else if (skinList.size() - 1 > SPAN_COUNT * 2) {
            contentHeight = CommonDialogs.getAvailableHeight(getActivity());
        } else {
            contentHeight = ResHelper.getDimensionPixelSize2(R.dimen.voice_live_skin_list_title_h) + ResHelper.getDimensionPixelSize2(R.dimen.voice_live_skin_list_item_h) * 2;
        }
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.ShareDialog)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(contentHeight)
                .setGravity(Gravity.BOTTOM)
                .setCustomDialog()
                .setCancelOnTouchOutside(true)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_voice_live_skin_list, container, false);
        // Binding fills rvSkinList; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration done in onViewCreated. unbind is wrapped because the binding
        // throws IllegalStateException on a second unbind.
        EventBusRegisterUtil.unregister(this);
        try {
            unbinder.unbind();
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        // Resets loading and cancels pending requests so a later requestSkinList is not blocked.
        loading = false;
        cancelRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41120Event event) {
        Logger.debug(LOG_TAG, "wallpaper event: " + event);
        // Only cid 3 with a data object reloads. requestSkinList then runs on the main thread.
        if (event.cid == 3) {
            JSONObject dataObj = event.mData.mJsonData.optJSONObject("data");
            if (dataObj != null) {
                requestSkinList();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only viewType 1 cells take one column; every other type, such as the placeholder
                // (0), spans all SPAN_COUNT columns.
                int itemViewType = skinAdapter.getItemViewType(position);
                return 1 == itemViewType ? 1 : SPAN_COUNT;
            }
        });

        rvSkinList.setLayoutManager(layoutManager);
        skinAdapter = new VoiceLiveSkinAdapter(skinList, this, this);
        // Hands over the current server time, which onSkinsLoaded updates again after each
        // successful load.
        skinAdapter.setCurrentTime(serverTimestamp);
        rvSkinList.setAdapter(skinAdapter);
        // Registered only after the adapter exists, so a reload started by an event can redraw it.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onSkinSelected(VoiceLiveSkinModel model) {
        // Only skins that are owned and not already in use start a change; the toast is shown
        // before the request is sent.
        if (model.isSkinGot() && !model.isInUsed()) {
            ToastUtil.showToast(AppContext2.getTopActivity(), R.string.text_voice_live_skin_to_use, 0);
            changeSkin(model.bgId);
        }
    }
}
