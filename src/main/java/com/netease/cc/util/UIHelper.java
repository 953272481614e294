/*
 * Static UI entry points for entering rooms, opening user cards and chats, showing web and tip
 * dialogs, and handling touch. The class keeps no state of its own; each call reads shared state
 * from ChannelDataController, UserConfig, AppConfig and ServiceRegistry. Room entry goes through
 * an EnterRoomBuilder, and joinRoomFromUrl first parses a record URL into room and channel ids.
 * User cards pick a dialog through service lookups and channel mode checks, falling back to
 * GamePersonalInfoDialogFragment, or route to a profile page when no room interaction is active.
 * Most entry points return quietly on a null activity, blank ids or a missing service.
 */
package com.netease.cc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.R;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.personalinfo.fragment.GamePersonalInfoDialogFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;

import telmevia.SolneNiaView;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import os.ChatMessage;
import app.config4.ConfigHelper;
import dialog.DialogHelper;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import app.common.EnterRoomHandler;
import interaction.RoomInteractionHolder;
import login.tcp2.Router;
import app.services.BindPhoneService;
import app.services.NotificationTipsProvider;
import app.services.IxtaRiaService2;
import user.session.UserDataManager;
import sytavex.SytaVexRoomStatus;
import app.database.schema.UidProvider;
import webbrowser.WebBrowserUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UIHelper {
    private static final String LOG_TAG = "UIHelper";

    /**
     * Any exception from starting the service is logged and swallowed, so callers get no signal
     * that the service did not start.
     */
    public static void startService2(Intent intent) {
        try {
            AppContext2.getApplication().startService(intent);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "startService error", e, true);
        }
    }

    /**
     * Same builder as createEnterRoomBuilder with the new-task flag set; the caller still has to
     * call enter() on it.
     */
    public static EnterRoomBuilder buildEnterRoom(Context context, int subid, int roomid) {
        return createEnterRoomBuilder(context, subid, roomid).setNewTask();
    }

    public static EnterRoomBuilder createEnterRoomBuilder(Context context, int subid, int roomid) {
        return new EnterRoomBuilder(context).setRoomIds(subid, roomid);
    }

    // 录像解析
    public static void joinRoomFromUrl(String url, String ref) {
        try {
            Logger.info(LOG_TAG, "clickRecordJoinRoom url = " + url, true);
            if (url != null) {
                // Whitespace is removed anywhere in the string, not only at the ends, before the
                // blank check.
                url = url.replaceAll("\\s*", "");
            }
            if (StringUtils.isBlank(url)) {
                return;
            }
            if (CCRegex.needsConversion(url)) {
                url = CCRegex.convert(url);
            }
            // When there is no "//", index is -1 and substring(1) only drops the first character.
            int index = url.indexOf("//");
            String real = url.substring(index + 2);
            if (!StringUtils.isNotBlank(real)) {
                return;
            }
            int ysgroup;
            int roomid;
            Map<String, String> paramsMap = new HashMap<>();
            String subid = "";
            String sid = "";
            // Without a slash both ids stay empty strings and are passed to StringUtils.toInt as
            // they are.
            if (real.contains("/")) {
                // The limit of 5 keeps everything after the fourth slash in the last piece; only
                // pieces 1 and 2 are read, piece 0 being the host.
                String[] params = real.split("/", 5);
                for (int i = 0; i < params.length; i++) {
                    switch (i) {
                        case 1:
                            sid = params[i];
                            sid = StringUtils.trimSegment(sid);
                            break;
                        case 2:
                            subid = params[i];
                            subid = StringUtils.trimSegment(subid);
                            break;
                    }
                }
            }
            ysgroup = -2;
            roomid = StringUtils.toInt(sid);
            int subChannelId = StringUtils.toInt(subid);
            BusinessUtil.joinRoomByRecord(ref, url, ysgroup, roomid, subChannelId);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "clickRecordJoinRoom error", e, true);
        }
    }

    /**
     * Unlike buildEnterRoom, no new-task flag is set and enter() is called at once.
     */
    public static void enterRoom(Context context, int subid, int roomid) {
        createEnterRoomBuilder(context, subid, roomid).enter();
    }

    /**
     * The room type comes from model.roomtype and the join type from the caller's from value; the
     * new-task flag is always set.
     */
    public static void enterRoomFromLiveItem(Context context, LiveItemModel model, String from) {
        EnterRoomHandler.createRequest(context, model).setJoinType(from).setRoomType(model.roomtype).setNewTask().enter();
    }

    /**
     * Declared to throw so it can run inside the Rx map step of openPersonalInfoOrStrangerChat;
     * true when a friend record exists for the uid.
     */
    private static Boolean isFriend(String uid) throws Exception {
        return FriendUtil.getFriendByUid(uid) != null;
    }

    /**
     * Left-button action of the float window tip: closes the dialog, then turns off the
     * keep-playing-in-background setting.
     */
    private static void onKeepVideoPlayingClick(final NiftyDialogBuilder dialog, View view) {
        dialog.dismiss();
        AppConfig.setKeepVideoPlayingInBackgroundSettingState(false);
    }

    private static void onDismissClick(final NiftyDialogBuilder dialog, View view) {
        dialog.dismiss();
    }

    public static void openUserCard(Activity activity, String targetUid) {
        openUserCardWithPath(activity, targetUid, IntentPath.REDIRECT_DEFAULT);
    }

    /**
     * While a room interaction exists and its activity is still alive, the card opens as a dialog
     * on that room activity rather than on the passed activity; otherwise a user info page opens
     * from the passed activity with the path as an extra.
     */
    public static void openUserCardWithPath(Activity activity, String targetUid, IntentPath path) {
        IRoomInteraction interaction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (interaction != null && !DeviceInfo.isActivityDestroyed(interaction.getActivity())) {
            // A targetUid that does not parse becomes -1; the anchor id comes from the current
            // channel's user key.
            int anchorId = StringUtils.toInt(ChannelDataController.getUserKey());
            int userId = StringUtils.toIntOrDefault(targetUid, -1);
            // The cast requires the room interaction's activity to be a FragmentActivity.
            showUserCardDialog((FragmentActivity) interaction.getActivity(), new OpenUserCardModel(userId, anchorId, true, false, 1));
        } else {
            Router.createUserInfo(activity, targetUid, -2)
                    .withExtra("intentpath", path)
                    .navigate();
        }
    }

    /**
     * Runs the friend lookup through the transformer from RxTransformers.getIoMainTransformer,
     * then chooses in onNext. Not logged in over TCP opens the user card. A friend gets an in-room
     * chat event or a friend chat page. A non-friend gets a stranger chat dialog only when params
     * carry stranger-chat=1 plus nickname, purl and ptype. Every other case does nothing.
     */
    public static void openPersonalInfoOrStrangerChat(final Activity activity, final String uid, final HashMap<String, String> params) {
        io.reactivex.Observable.just(uid).map(targetUid -> isFriend(targetUid)).compose(RxTransformers.<Boolean>getIoMainTransformer())
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(Boolean isFriend) {
                        // The login check runs only after the friend lookup completes, so the
                        // lookup also happens for logged-out users.
                        if (!UserConfig.isTcpLogin()) { // 用户没有登录，打开个人资料页或者资料卡
                            Logger.log(LOG_TAG, "用户没有登录，打开个人资料页或者资料卡");
                            openUserCard(activity, uid);
                            return;
                        }
                        if (isFriend) {
                            // Inside a room the chat is opened by posting a ChatMessage on the
                            // default EventBus for its subscriber; outside a room the friend chat
                            // page opens directly.
                            if (ChannelDataController.getInstance().hasRoomAndChannel()) {
                                EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_IMAGE, uid));
                            } else {
                                Router.openFriendChat(activity, uid, "");
                            }
                        } else if (params != null && StringUtils.toInt(params.get("stranger-chat")) == 1) {
                            // Only reached for non-friends whose params mark stranger-chat as 1;
                            // without a registered service nothing is shown.
                            IxtaRiaService2 service = (IxtaRiaService2) ServiceRegistry.getService(IxtaRiaService2.class);
                            if (service == null) {
                                return;
                            }
                            // All three keys must be present; ptype is parsed as an int and the
                            // nickname goes through StringUtils.normalizeText first.
                            if (params.containsKey("nickname") && params.containsKey("purl") && params.containsKey("ptype")) {
                                String nickName = params.get("nickname");
                                String finalNickName = StringUtils.normalizeText(nickName);
                                Logger.info("StrangerChat", "nickName:%s, finalNickName:%s", nickName, finalNickName);
                                service.openRoomDialog(activity, uid, finalNickName, params.get("purl"), StringUtils.toInt(params.get("ptype")));
                            }
                        }
                    }
                });
    }

    /**
     * Click-only form of setTouchClickListeners with no long-click listener, so every finger lift
     * fires the click.
     */
    public static void setClickListeners(View view, final View focusBGView, final View.OnClickListener clickListener) {
        setTouchClickListeners(view, focusBGView, clickListener, null);
    }

    /**
     * Replaces the view's touch listener, and onTouch returns true for every event, so the view's
     * own click and long-click handling never receive them. focusBGView is shown while pressed and
     * hidden on up or cancel. A long press fires 500 ms after down on the app handler unless the
     * finger moves beyond touchSlop or lifts first.
     */
    public static void setTouchClickListeners(final View view, final View focusBGView, final View.OnClickListener clickListener, final View.OnLongClickListener longClickListener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private final int longPressTimeout = 500;
            // A slop of 10 dp converted to pixels once per listener; used both for cancelling on
            // move and for the decision on up.
            private final int touchSlop = DensityUtil.dpToPx(AppContext2.getApplication(), 10);
            private float downX, downY;
            private long downTime;
            private Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    dispatchLongClick(longClickListener, view);
                }
            };

            // True when the finger stayed within the slop for at least the long-press timeout.
            private boolean isLongPress(float pressX, float pressY, long pressTime, float upX, float upY, long upTime) {
                // Per-axis check: with a slop of 30 px, down at (0,0) at t=0 and up at (20,25) at
                // t=600 counts as long, so no click; the same up at t=300 fires the click.
                return Math.abs(upX - pressX) <= touchSlop && Math.abs(upY - pressY) <= touchSlop
                        && (upTime - pressTime >= longPressTimeout);
            }

            private void dispatchLongClick(View.OnLongClickListener listener, View target) {
                if (listener != null) {
                    listener.onLongClick(target);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UiTools.setViewVisibility(focusBGView, View.VISIBLE);
                        if (longPressRunnable != null) {
                            downX = event.getX();
                            downY = event.getY();
                            // Wall-clock time is kept for isLongPress on up; the runnable itself
                            // is timed by the handler.
                            downTime = System.currentTimeMillis();
                            // The runnable is posted even without a long-click listener;
                            // dispatchLongClick then does nothing.
                            AppContext2.getHandler2().postDelayed(longPressRunnable, longPressTimeout);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        UiTools.setViewVisibility(focusBGView, View.GONE);
                        // With a long-click listener, the pending runnable is cancelled and the
                        // click fires only when isLongPress is false, which also covers a lift
                        // after moving beyond the slop.
                        if (longClickListener != null) {
                            AppContext2.getHandler2().removeCallbacks(longPressRunnable);
                            if (!isLongPress(downX, downY, downTime, event.getX(), event.getY(),
                                    System.currentTimeMillis()) && clickListener != null) {
                                clickListener.onClick(v);
                            }
                        } else if (clickListener != null) {
                            // Without a long-click listener every ACTION_UP fires the click,
                            // whatever the movement or duration.
                            clickListener.onClick(v);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        UiTools.setViewVisibility(focusBGView, View.GONE);
                        AppContext2.getHandler2().removeCallbacks(longPressRunnable);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (longPressRunnable != null) {
                            // Euclidean distance from the down point, unlike the per-axis test in
                            // isLongPress; a move of (8, 8) px is about 11.3 px, which exceeds a
                            // 10 px slop and cancels the pending long press.
                            float distance =
                                    (float) Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY)
                                            * (event.getY() - downY));
                            if (distance > touchSlop) {
                                // Once cancelled, the long press is not posted again, even if the
                                // finger comes back within the slop.
                                AppContext2.getHandler2().removeCallbacks(longPressRunnable);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 关闭视频窗口后继续播放的提示
     */
    public static void showFloatWindowTipDialog(final Activity activity) {

        // The message area is scrollable so long tip text fits; the left button calls
        // onKeepVideoPlayingClick and the right one onDismissClick.
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
        dialog.setMessageScrollable(true);

        Resources resources = activity.getResources();
        String title = resources.getString(R.string.text_float_window_state_dialog_title_tip);
        String content = resources.getString(R.string.text_float_window_video_background_play_tip);
        String btnLeft = resources.getString(R.string.text_float_window_forbidden);
        String btnRight = resources.getString(R.string.text_float_window_known);

        UiTools.showNiftyDialogWithButtons(dialog, title, content, btnLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeepVideoPlayingClick(dialog, v);
            }
        }, btnRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissClick(dialog, v);
            }
        }, true);
    }

    /**
     * Shows a full-size web dialog for the configured manage-protector URL with the uid as its
     * only query parameter, e.g. url?uid=123, with both close buttons hidden. Nothing happens if
     * the activity or manager is null or the URL or uid is blank.
     */
    public static void openFirstWebPage(final FragmentActivity activity, final FragmentManager manager, final String uid) {
        final String url = ConfigHelper.getOpenManageProtectorUrl();
        if (activity == null || manager == null || !StringUtils.isNotBlank(url) || !StringUtils.isNotBlank(uid)) {
            return;
        }

        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(String.format(Locale.getDefault(), "%s?uid=%s", url, uid))
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHideCloseBtn(true)
                .setHalfSize(false);
        WebBrowserUtil.showDialog(activity, bundle);
    }

    /**
     * Same flow as openFirstWebPage, but with the URL from ConfigHelper.getOpenIProtectUrl.
     */
    public static void openSecondWebPage(final FragmentActivity activity, final FragmentManager manager, final String uid) {
        final String url = ConfigHelper.getOpenIProtectUrl();
        if (activity == null || manager == null || !StringUtils.isNotBlank(url) || !StringUtils.isNotBlank(uid)) {
            return;
        }

        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(String.format(Locale.getDefault(), "%s?uid=%s", url, uid))
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHideCloseBtn(true)
                .setHalfSize(false);
        WebBrowserUtil.showDialog(activity, bundle);
    }

    /**
     * 显示未绑定手机提示
     */
    public static void showNoBindPhoneTipsIfNeeded() {
        // The only condition checked here is that a BindPhoneService is registered.
        BindPhoneService bindPhoneService = (BindPhoneService) ServiceRegistry.getService(BindPhoneService.class);
        if (bindPhoneService != null) {
            bindPhoneService.showNoBindPhoneTips();
        }
    }

    public static void showNotificationTipsDialog(final FragmentActivity activity, final FragmentManager manager) {
        // Skipped for a null activity or manager, when not logged in over TCP, or when
        // SettingConfig.getAnchorNtSettingState() is true.
        if (activity == null || manager == null || !UserConfig.isTcpLogin() || SettingConfig.getAnchorNtSettingState()) {
            return;
        }
        // 离上次显示，超过一个星期再显示
        long time = System.currentTimeMillis() - AppConfig.getNotificationTipsShowTime(UserDataManager.getUidStr());
        // The threshold is 604,800,000 ms and the int product fits without overflow. Example: last
        // shown 8 days ago gives 691,200,000 ms, so the tip shows; after 6 days it does not.
        if (time > 7 * 24 * 60 * 60 * 1000) {
            // The time is stored before the provider and fragment are checked, so a missing
            // provider or a null fragment still starts a new seven-day wait.
            AppConfig.setNotificationTipsShowTime(UserDataManager.getUidStr(), System.currentTimeMillis());
            NotificationTipsProvider notificationTipsProvider =
                    (NotificationTipsProvider) ServiceRegistry.getService(NotificationTipsProvider.class);
            if (notificationTipsProvider != null) {
                final DialogFragment dialogFragment = notificationTipsProvider.getNotificationTipsDialogFragment();
                if (dialogFragment == null) {
                    return;
                }
                // The fragment's simple class name serves as its tag.
                DialogHelper.show(activity, manager,
                        dialogFragment, dialogFragment.getClass().getSimpleName());
            }
        }
    }

    /**
     * Opens the protector page for an anchor. The link carries the anchor id, alertIfSucc as 1 or
     * 0, and is_audio as 1 in special mode, e.g. url?anchor_uid=123&alertIfSucc=1&is_audio=0.
     * Returns without showing anything on a null activity or manager, or a blank URL or anchor id.
     */
    public static void openAnchorWebPage(final FragmentActivity act, final FragmentManager manager, final String anchorId, boolean alertIfSucc) {
        String url = ConfigHelper.getOpenProtectorUrl();
        if (act == null || manager == null || !StringUtils.isNotBlank(url) || !StringUtils.isNotBlank(anchorId)) {
            return;
        }

        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(String.format(Locale.getDefault(), "%s?anchor_uid=%s&alertIfSucc=%d&is_audio=%d", url, anchorId, alertIfSucc ? 1
                : 0, ChannelDataController.getInstance().isSpecialMode() ? 1 : 0))
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHideCloseBtn(true)
                .setHalfSize(false);
        WebBrowserUtil.showDialog(act, bundle);
    }

    public static void showUserCardDialog(FragmentActivity act, OpenUserCardModel openUserCardModel) {
        if (act == null) {
            return;
        }
        DialogFragment dialog = null;
        // Mode eleven tries the team audio card, falling back to the game personal info card when
        // that yields null. In special mode other than mode eight, the
        // audio hall card is tried first. Otherwise, or when that yields null, the game personal
        // info card is used.
        if (ChannelDataController.getInstance().isModeEleven()) {
            SytaVexRoomStatus audioStatus =
                    (SytaVexRoomStatus) ServiceRegistry.getService(SytaVexRoomStatus.class);
            if (audioStatus != null) {
                dialog = audioStatus.createUserInfoDialog(openUserCardModel);
            }
            if (dialog == null) {
                dialog = GamePersonalInfoDialogFragment.newInstance(openUserCardModel);
            }
        } else {
            if (ChannelDataController.getInstance().isSpecialMode() && !ChannelDataController.getInstance().isModeEight()) {
                SolneNiaView solneNiaView = (SolneNiaView) ServiceRegistry.getService(SolneNiaView.class);
                if (solneNiaView != null) {
                    dialog = solneNiaView.showUserCard(openUserCardModel);
                }
            }

            if (dialog == null) {
                dialog = GamePersonalInfoDialogFragment.newInstance(openUserCardModel);
            }
        }

        // The chosen dialog's simple class name serves as tag, so a card of the same class that is
        // already shown is found.
        Fragment fragmentByTag = act.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName());
        boolean needRefresh = false;
        // A refresh is requested only when the shown card reports a different uid: a card for 100
        // with a request for 200 sets needRefresh, while a second request for 100 does not.
        // Fragments that are not UidProvider never trigger it.
        if (fragmentByTag instanceof UidProvider) {
            int uid = ((UidProvider) fragmentByTag).getUid();
            if (uid != openUserCardModel.userUid) {
                needRefresh = true;
            }
        }

        // DialogHelper.showOrRefresh receives the new dialog instance together with the refresh
        // flag.
        DialogHelper.showOrRefresh(act, act.getSupportFragmentManager(), needRefresh, dialog, dialog.getClass().getSimpleName());

    }

    /**
     * Uses the unfollow confirm text and, with no listener, unfollows targetUid on confirm.
     */
    public static void showUnfollowConfirm(Activity activity, int targetUid) {
        showUnfollowConfirmWithListener(activity, targetUid, null);
    }

    public static void showUnfollowConfirmWithListener(Activity activity, int targetUid, View.OnClickListener l) {
        showConfirmDialog(activity, targetUid, ResHelper.getString4(R.string.tip_un_follow_confirm), l);
    }

    /**
     * Cancel only closes the dialog. Confirm runs the given listener in place of the unfollow
     * call, or UserInfoHelper.followUser with UNFOLLOW when the listener is null, then closes. The
     * dialog has no title and is not shown for a null activity.
     */
    public static void showConfirmDialog(final Activity activity,
                                         final int targetUid,
                                         final String content,
                                         final View.OnClickListener listener) {
        if (activity == null) {
            return;
        }

        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(activity);
        String submit = ResHelper.getString4(R.string.btn_confirm);
        UiTools.showNiftyDialogWithButtons(dialogBuilder,
                null,
                content,
                ResHelper.getString4(R.string.btn_cancel),
                new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        dialogBuilder.dismiss();
                    }
                },
                submit,
                new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (listener != null) {
                            listener.onClick(v);
                        } else {
                            UserInfoHelper.followUser(targetUid, UserInfoHelper.UNFOLLOW);
                        }
                        // Closing happens after the action in both branches.
                        dialogBuilder.dismiss();
                    }
                },
                true);

    }
}
