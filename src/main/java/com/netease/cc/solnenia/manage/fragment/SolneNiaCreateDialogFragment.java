/*
 * Shows a bottom-anchored dialog for creating an audio hall and sends the create request over TCP.
 * The caller's from, room_id and room_info_id are stored as fragment arguments by show() through
 * buildArgs. arg() reads them back for the create request, and room_id also goes to the cover
 * page. The fragment listens on the event bus from onViewCreated until onDestroyView, and coverUrl
 * keeps the last uploaded cover until create() sends it. A successful reply closes the dialog and
 * enters the returned room, while a failure leaves the dialog open.
 */
package com.netease.cc.solnenia.manage.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.js.CoverUploadController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manage.SolneNiaManagementAssistant;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;

import app.ui.common.AppContext2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import user.session.UserDataManager;

/**
 * Creates an audio hall: the user picks a cover on the cover page (its upload comes back as a
 * CoverUploadEvent), names the hall and confirms; the new hall's room is then entered.
 */
public class SolneNiaCreateDialogFragment extends BaseDialogFragment {

    private static final String TAG = "SolneNiaCreateDialogFragment";

    /**
     * Package-private so SolneNiaRealNameAuthDialogFragment can build its arguments with buildArgs
     * and read them back with the same keys when it reopens this dialog.
     */
    static final String KEY_FROM = "from";
    static final String KEY_ROOM_ID = "room_id";
    static final String KEY_ROOM_INFO_ID = "room_info_id";

    /**
     * TCP 59/6 creates the hall; 59/5 (SolneNiaManagementAssistant) tells whether creating is
     * allowed.
     */
    private static final int SID = 59;
    /**
     * Command id sent together with SID by create(); the reply goes through codeResponseMapper
     * before onCreated sees it.
     */
    private static final int CID_CREATE = 6;

    private ImageView coverView;
    private EditText titleInput;
    /**
     * Last non-empty URL from a cover upload event. It is null until one arrives, and create()
     * then sends an empty cover.
     */
    private String coverUrl;

    /**
     * Null values are stored as they are. arg() then returns null, and create() replaces it with
     * an empty string.
     */
    static Bundle buildArgs(String from, String roomId, String roomInfoId) {
        Bundle args = new Bundle();
        args.putString(KEY_FROM, from);
        args.putString(KEY_ROOM_ID, roomId);
        args.putString(KEY_ROOM_INFO_ID, roomInfoId);
        return args;
    }

    public static void show(FragmentActivity activity, FragmentManager fm, String from, String roomId,
                            String roomInfoId) {
        SolneNiaCreateDialogFragment fragment = new SolneNiaCreateDialogFragment();
        fragment.setArguments(buildArgs(from, roomId, roomInfoId));
        // dialog.DialogHelper is written out in full because the imported DialogHelper is the
        // common UI builder used in onCreateDialog.
        dialog.DialogHelper.show(activity, fm, fragment, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is full width and as tall as its content, anchored to the bottom of the
        // screen; a touch outside cancels it.
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(LinearLayout.VERTICAL)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setStyle(R.style.ActPortraitBgDimDialog2)
                .setCancelOnTouchOutside(true)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the root element of the layout are
        // not applied.
        return inflater.inflate(R.layout.dialog_solnenia_create, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverView = view.findViewById(R.id.iv_solnenia_cover);
        titleInput = view.findViewById(R.id.et_solnenia_title);
        coverView.setOnClickListener(v -> openCoverPage());
        view.findViewById(R.id.btn_solnenia_create).setOnClickListener(v -> create());
        // Registered only once the views and click listeners are in place. A cover event posted
        // before this line, or after onDestroyView unregisters, does not reach onEvent.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onViewCreated, so cover events stop once the view is torn down.
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * Returns null both when the fragment has no arguments and when the key is absent.
     */
    private String arg(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }

    private void openCoverPage() {
        Map<String, String> params = new HashMap<>();
        // The cover page gets room_id only when the dialog was given one; otherwise it is opened
        // with an empty parameter map.
        if (arg(KEY_ROOM_ID) != null) {
            params.put(KEY_ROOM_ID, arg(KEY_ROOM_ID));
        }
        SolneNiaManagementAssistant.getInstance().showCoverManage(params, true);
    }

    /**
     * Runs on the main thread, so the image view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoverUploadController.CoverUploadEvent event) {
        // An empty message carries no cover URL, so the earlier cover and coverUrl stay as they
        // were.
        if (TextUtils.isEmpty(event.message)) {
            return;
        }
        coverUrl = event.message;
        // The URL is kept even without a view, so create() can still send it.
        if (coverView != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(coverUrl, coverView);
        }
    }

    private void create() {
        // Surrounding spaces are dropped, so a name made only of spaces counts as empty and shows
        // a toast instead of sending a request.
        String title = titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtil.show(AppContext2.getApplication(), R.string.text_solnenia_create_name_empty, Toast.LENGTH_SHORT);
            return;
        }
        // Each optional value falls back to an empty string. The request therefore always carries
        // uid, title, cover, from, room_id and room_info_id.
        Map<Object, Object> params = TcpRxHelper.mapOf("uid", UserDataManager.getUid(), "title", title);
        params.put("cover", coverUrl == null ? "" : coverUrl);
        params.put("from", arg(KEY_FROM) == null ? "" : arg(KEY_FROM));
        params.put("room_id", arg(KEY_ROOM_ID) == null ? "" : arg(KEY_ROOM_ID));
        params.put("room_info_id", arg(KEY_ROOM_INFO_ID) == null ? "" : arg(KEY_ROOM_INFO_ID));
        // The reply is checked by codeResponseMapper and handled on the main thread. A failure in
        // either the request or the mapper ends in onError with a log and a toast, and the dialog
        // stays open.
        TcpRxHelper.requestWithParams(SID, CID_CREATE, params)
                .flatMap(RxJsonUtils.codeResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject data) {
                        onCreated(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.errorWithThrowable(TAG, "create", throwable);
                        ToastUtil.show(AppContext2.getApplication(), R.string.text_solnenia_create_failed, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * The reply names the new hall's room and channel, which are entered at once.
     */
    private void onCreated(JSONObject data) {
        // Dismissal allows state loss because the reply can arrive after the activity has saved
        // its state.
        dismissAllowingStateLoss();
        // optInt yields 0 when a key is missing or not a number, and no room is then entered. For
        // example, {"room_id":1234,"channel_id":7} enters room 1234 on channel 7, while a reply
        // without room_id only closes the dialog.
        int roomId = data.optInt("room_id");
        int channelId = data.optInt("channel_id");
        if (roomId > 0 && getContext() != null) {
            UIHelper.buildEnterRoom(getContext(), roomId, channelId).enter();
        }
    }
}
