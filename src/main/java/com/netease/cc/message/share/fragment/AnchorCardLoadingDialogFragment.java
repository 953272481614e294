/*
 * Shows a transparent, full-screen dialog with a progress spinner while it gathers three parts of
 * an anchor card, then passes them to AnchorCardDialogFragment. Once the activity is created, the
 * speaker argument (or the current user when none is given) drives three sources: a QR code bitmap
 * built on an IO thread, an avatar bitmap load, and a TCP request whose reply arrives as a
 * main-thread SID6144Event. Each result is stored once and decrements pendingCount, and
 * showCardIfReady opens the card when that count reaches zero. A timeout posted on rootView and
 * the dismissed flag stop late results from acting after the dialog closes.
 */
package com.netease.cc.message.share.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.message.share.model.AnchorCardInfo;
import com.netease.cc.message.share.model.AnchorCardRespond;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import io.reactivex.functions.Consumer;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.ui.common.DensityUtil;

import dialog.DialogHelper;

import java.util.concurrent.Callable;

import qrcode.QrCodeGenerator;

import app.util6.ResHelper;

import user.session.UserDataManager;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorCardLoadingDialogFragment extends BaseRxDialogFragment {

    /**
     * Bundle keys: speakerArgKey holds a serializable SpeakerModel, and shareUrlArgKey holds an
     * optional URL that the QR code encodes in place of the built room link.
     */
    public static final String speakerArgKey = "key_speaker";
    public static final String shareUrlArgKey = "key_share_url";

    /**
     * If the card has not opened within this many milliseconds, timeoutTask shows an error toast
     * and closes the dialog.
     */
    private static final int timeoutMillis = 5000;

    private SpeakerModel speaker;
    private NiftyProgressDialogBuilder loadingDialog;
    /**
     * Pixels per dp, computed once for the class; the QR code is 110 of these units square, for
     * example 330 px at a density of 3.
     */
    private static final int unitPx = DensityUtil.dpToPx(AppContext.getApplication(), 1.0F);

    private Bitmap qrBitmap;
    private Bitmap avatarBitmap;
    /**
     * -1 means no successful card reply has been stored yet, so onEvent accepts only the first
     * reply.
     */
    private int fansCount = -1;
    private String anchorSign;

    private View rootView;
    /**
     * Starts at 3, one for each source (QR code, avatar, card info); showCardIfReady opens the
     * card once it is zero or below.
     */
    private int pendingCount = 3; // 需要获取的信息数量
    /**
     * Set by markDismissed and checked by timeoutTask and showCardIfReady, so results that arrive
     * late do nothing once the dialog is closing.
     */
    private boolean dismissed = false;
    /**
     * Posted on rootView by startImageLoading and removed by markDismissed.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (dismissed) {
                return; // 对话框已销毁，不再处理
            }
            String toastText = ResHelper.getString4(R.string.share_load_anchor_card_error);
            ToastUtil.show(AppContext.getApplication(), toastText, Toast.LENGTH_SHORT);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            dismiss();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        int widthPixels = -1;
        int heightPixels = -1;
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        getDialog().getWindow().setLayout(widthPixels, heightPixels);
        getDialog().getWindow().setGravity(Gravity.CENTER);

        // This runs after onCreateView, so rootView already exists when startImageLoading posts
        // the timeout on it.
        loadSpeakerArgument();
        showLoadingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Passes 4 as the system UI visibility value on a phone in landscape, and -1 otherwise.
        int statusBarHeight = com.netease.cc.utils.DeviceInfo.isLandscapeOrientation2(getActivity()) && !com.netease.cc.utils.DeviceInfo.isTablet(getActivity()) ? 4 : -1;
        Dialog dialog = new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())                              //绑定activity
                .setStyle(R.style.FullscreenTranslucentDialogFragment)
                .setSystemUiVisibility(statusBarHeight)
                .create();
        // The dialog cannot be cancelled by the user, so it closes only when the card opens, the
        // timeout fires, or an error reply arrives.
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // A bare View that carries the timeout post and is handed to RomChecker; the event bus
        // registration made here is undone in onDestroyView.
        rootView = new View(getActivity());
        EventBusRegisterUtil.register(this);
        return RomChecker.findView(getActivity(), rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0; // 去背景遮盖
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way of closing passes through here, which sets the flag, cancels the pending
        // timeout and closes the spinner.
        markDismissed();
    }

    /**
     * Builds a speaker from the logged-in user's session data; numeric ids become strings through
     * concatenation with "".
     */
    private SpeakerModel createSelfSpeaker() {
        SpeakerModel model = new SpeakerModel();
        model.nick = UserDataManager.getNickName();
        model.ccId = UserDataManager.getCuteId() + "";
        model.sign = UserDataManager.getSign();
        model.pUrl = UserDataManager.getPUrl();
        model.pType = UserDataManager.getPType();
        model.uid = UserDataManager.getUid() + "";
        return model;
    }

    private void markDismissed() {
        dismissed = true;
        if (rootView != null) {
            rootView.removeCallbacks(timeoutTask);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showCardIfReady() {
        if (dismissed) {
            return; // 对话框已销毁，不再处理
        }
        try {
            // Until all three sources have counted down, this call does nothing, and the last
            // result to arrive opens the card.
            if (pendingCount <= 0) {
                AnchorCardInfo entity = new AnchorCardInfo();
                entity.fansCount = fansCount;
                entity.speakerModel = speaker;
                entity.anchorSign = anchorSign;
                // The spinner closes before the card opens, and then this fragment dismisses
                // itself, which runs markDismissed through onDismiss.
                loadingDialog.dismiss();
                AnchorCardDialogFragment fragment = new AnchorCardDialogFragment();
                fragment.show(getActivity(), getFragmentManager(), entity,
                        qrBitmap, avatarBitmap);
                dismiss();
            }
        } catch (Exception e) {
            // Any exception is only logged, and closing the dialog is left to the timeout.
            Logger.error("AnchorCardLoadingDialogFragment", e);
        }
    }

    /**
     * Arguments are set before showing; if the activity is null, destroyed or finishing, the
     * dialog is not shown and nothing loads.
     */
    public void showWithSpeaker(FragmentActivity activity, FragmentManager fragmentMgr, SpeakerModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(speakerArgKey, model);
        setArguments(bundle);
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            DialogHelper.showDialog(activity, fragmentMgr, AnchorCardLoadingDialogFragment.this);
        }
    }

    /**
     * Same as showWithSpeaker, but it also stores a share URL that takes precedence for the QR
     * code content.
     */
    public void showWithShareUrl(FragmentActivity activity, FragmentManager fragmentMgr,
                                 String shareUrl, SpeakerModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(shareUrlArgKey, shareUrl);
        bundle.putSerializable(speakerArgKey, model);
        setArguments(bundle);
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            DialogHelper.showDialog(activity, fragmentMgr, AnchorCardLoadingDialogFragment.this);
        }
    }

    private void loadSpeakerArgument() {
        // getArguments is non-null here because both show methods set a bundle before showing.
        speaker = (SpeakerModel) getArguments().getSerializable(speakerArgKey);
        if (speaker == null) {
            speaker = createSelfSpeaker();
        }
        startImageLoading();
    }

    private void startImageLoading() {
        if (rootView != null) {
            // The timeout starts together with the loads, so all three sources share one 5000 ms
            // limit.
            rootView.postDelayed(timeoutTask, timeoutMillis);
        }
        addDisposable(RxUtils.singleOnIo(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                String ccId = speaker.ccId;
                String uid = speaker.uid;
                String url;
                // A non-empty share URL wins; otherwise the link is built from the speaker's ccId
                // and uid plus the current room and channel ids.
                if (getArguments() != null && StringUtils.isNotEmpty(getArguments().getString(shareUrlArgKey))) {
                    url = getArguments().getString(shareUrlArgKey);
                } else {
                    url = "https://h5.cc.163.com/cc/" + ccId
                            + "?from=4581&ccaction=cc://join-room/"
                            + ChannelDataController.getInstance().getRoomId() + "/"
                            + ChannelDataController.getInstance().getChannelId() + "/anchoruid/" + uid;
                }
                // The QR code is 110 dp square with no margin.
                return QrCodeGenerator.generate(QrCodeGenerator.newBuilder().content(url)
                        .width(unitPx * 110)
                        .height(unitPx * 110)
                        .margin(0)
                        .build());
            }
        })
                .compose(bindToEnd2())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // The null check keeps only the first bitmap, so this source decrements
                        // the count at most once.
                        if (qrBitmap == null) {
                            qrBitmap = bitmap;
                            pendingCount--;
                        }
                        showCardIfReady();
                    }
                }));
        addDisposable(RxUtils.singleOnIo(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // Loaded on an IO thread from the speaker's pUrl; if this fails, the error is only
                // logged, the count stays above zero and the timeout closes the dialog.
                return ImageLoaderUtil.loadBitmap(speaker.pUrl);
            }
        })
                .compose(bindToEnd2())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (avatarBitmap == null) {
                            avatarBitmap = bitmap;
                            pendingCount--;
                        }
                        showCardIfReady();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("AnchorCardLoadingDialogFragment", throwable);
                    }
                }));
        // The reply is not read here; it returns through onEvent.
        requestAnchorCardInfo();
    }

    private void requestAnchorCardInfo() {
        try {
            JsonData jsonData = JsonData.obtain();
            // The uid is stored as a string in SpeakerModel and converted to an int for the
            // request.
            jsonData.mJsonData.put("uid", StringUtils.toInt(speaker.uid));
            // The request is sent with the numbers 6144 and 118, and the reply comes back as a
            // SID6144Event carrying cid 118.
            TCPClient.getInstance(AppContext.getContext()).send(
                    6144, 118, 6144, 118, jsonData, false, false);
        } catch (Exception e) {
            Logger.error("requestAnchorCardInfo", e);
        }
    }

    private void showLoadingDialog() {
        loadingDialog = new NiftyProgressDialogBuilder(getContext());
        // A spinner that cannot be cancelled, shown over the transparent dialog until
        // markDismissed or showCardIfReady closes it.
        loadingDialog.setCancelableFlag(false).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Events with other cids are ignored.
        if (event.cid == 118) {
            String data = event.mData.toString();
            AnchorCardRespond respond = JsonModel.parseObject(data, AnchorCardRespond.class);
            if (respond.result == 0 && respond.data != null) {
                // Only the first successful reply is stored and counted, because a stored reply
                // leaves fansCount changed from -1.
                if (fansCount == -1) {
                    fansCount = respond.data.fansCount;
                    anchorSign = respond.data.sign;
                    pendingCount--;
                }
                showCardIfReady();
            } else {
                // A failed or empty reply closes the dialog at once through the timeout path, and
                // markDismissed then removes the timeout that is still queued so the toast does
                // not show twice.
                timeoutTask.run();
                markDismissed();
            }
        }
    }
}
