/*
 * Decides, after the room resumes, whether to ask the server for the gift-leader status of users
 * linked on mic, and turns a qualifying result into a chat guide message. onRoomResume posts
 * fetchRunnable on a main-thread Handler after a delay taken from online config. fetchGiftLeader
 * then needs link users and must pass canRequestGiftLeader. Only then does requestGiftLeader pick
 * the PK or the normal request by voicePk, which the ModeEvent subscriber sets on a background
 * thread. A SID42223Event with cid 2 may post a type-19 channel message and store today's date,
 * which makes isGiftGuideShownToday block further requests that day.
 */
package app.solnenia.invite;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.VoiceGiftLeaderModel;
import com.netease.cc.activity.solnenia.VoiceGiftLeaderSendModel;
import com.netease.cc.solnenia.controller.audiohallpk.VoiceLinkPKInfo;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42223Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import app.audio.event.ModeEvent;

import app.room.di.RxRoomController;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import app.tcp.SolneNiaRequests;
import solnenia.pk.SolneNiaPkController;
import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import channel.message.ChannelMessageModel;
import app.chat.message2.ChannelMessageUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class SolneNiaGiftLeaderController extends RxRoomController {

    public static final String TAG = "SolneNiaGiftLeaderController";

    /**
     * Source of the link-user pair, holding the list of linked users and the current user; it is
     * checked for null before each use here.
     */
    @Inject
    public SolneNiaController solneNiaController;

    /**
     * Provides the PK info whose hat entries can replace gift counts in buildSendModel when
     * checkHat is true.
     */
    @Inject
    public SolneNiaPkController giftManager;

    /**
     * Bound to the main looper, so fetchRunnable runs on the main thread whichever thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Written by ModeEvent on a background thread and read in requestGiftLeader. It is set to true
     * on a PK mode and back to false on any other mode, so requests take the PK path only then.
     */
    private volatile boolean voicePk = false;

    /**
     * Kept as one instance so removeCallbacks in onRoomResume can cancel a run posted by an
     * earlier resume.
     */
    private Runnable fetchRunnable = () -> fetchGiftLeader();

    @Inject
    public SolneNiaGiftLeaderController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Checks in order: TCP login, guide not yet shown today, then money. The money test fails only
     * when both counts are zero or less; for example 0 paid tickets with 10 gold coins passes,
     * while 0 and 0 fails.
     */
    private boolean canRequestGiftLeader() {
        if (!UserConfig.isTcpLogin()) {
            Logger.info(TAG, "canRequestGiftLeader no login");
            return false;
        }

        if (isGiftGuideShownToday()) {
            Logger.info(TAG, "canRequestGiftLeader has show");
            return false;
        }

        if (UserConfig.getUserCTicketPaid() <= 0 && UserConfig.getUserGoldCoin() <= 0) {
            Logger.info(TAG, "canRequestGiftLeader no money");
            return false;
        }

        return true;
    }

    /**
     *  查询正常方位的连麦用户
     **/
    private void submitLinkUsers(List<SolneNiaLinkListUserModel> users, SolneNiaLinkListUserModel mineUser) {
        // Builds one send model per listed user, a null entry giving an empty model, and appends
        // the current user unless a listed uid equals theirs. For example, list A, B with current
        // user C sends A, B, C; with current user B it sends A, B. A null current user is still
        // appended, as an empty model.
        List<VoiceGiftLeaderSendModel> sendModels = new ArrayList<>();

        boolean addMyself = true;
        //传递连麦用户列表
        if (users != null && users.size() > 0) {
            for (SolneNiaLinkListUserModel userModel : users) {
                sendModels.add(buildSendModel(userModel, false));
                if (userModel != null && mineUser != null && userModel.uid.equals(mineUser.uid)) {
                    addMyself = false;
                }
            }
        }

        //查询自己领队状态：自己可能会不在列表中
        if (addMyself) {
            sendModels.add(buildSendModel(mineUser, false));
        }

        // The list always holds at least the current-user entry here, so a request goes out even
        // when no one else is linked.
        SolneNiaRequests.fetchGiftLeaderSeats(sendModels);
    }


    /**
     *  查询pk时的连麦用户
     **/
    private void submitPkUsers(List<SolneNiaLinkListUserModel> users) {
        // Unlike the normal path, an empty or null PK list sends no request at all.
        if (users == null || users.size() <= 0) {
            return;
        }

        List<VoiceGiftLeaderSendModel> guestList = new ArrayList<>();
        List<VoiceGiftLeaderSendModel> hostList = new ArrayList<>();

        for (SolneNiaLinkListUserModel model : users) {
            if (model == null) {
                continue;
            }
            // Seats 3, 4, 7 and 8 go to the host list, seat 0 is dropped, and any other seat goes
            // to the guest list; for example seq 5 becomes a guest. Both lists use hat scores when
            // present.
            if (isGiftLeaderSeq(model.seq)) {
                hostList.add(buildSendModel(model, true));
            } else if (model.seq != 0) {
                guestList.add(buildSendModel(model, true));
            }
        }

        SolneNiaRequests.fetchGiftLeaderPkSeats(guestList, hostList);
    }

    /**
     * Returns the score of the first hat entry whose uid matches, or -1 when there is no PK info,
     * no hat list or no match; callers treat any value of 0 or more as found.
     */
    private int findHatScore(int uid) {
        int score = -1;

        if (giftManager.getPkInfo() == null) {
            score = -1;
        } else {
            List<VoiceLinkPKInfo.VoicePKHatInfo> pkHatInfos = giftManager.getPkInfo().hatInfo;
            if (pkHatInfos != null && pkHatInfos.size() > 0) {
                for (VoiceLinkPKInfo.VoicePKHatInfo hatInfo : pkHatInfos) {
                    if (hatInfo != null && hatInfo.uid == uid) {
                        score = hatInfo.score;
                        break;
                    }
                }
            }
        }

        return score;
    }

    /**
     * A null user gives a model with only default values. Otherwise num is the gift count, unless
     * checkHat is set and a hat score of 0 or more exists for that uid. For example, giftNum 12
     * with hat score 30 gives 30, and with no hat entry it stays 12. The string uid is converted
     * to an int for the hat lookup.
     */
    public VoiceGiftLeaderSendModel buildSendModel(SolneNiaLinkListUserModel userModel, boolean checkHat) {
        VoiceGiftLeaderSendModel sendModel = new VoiceGiftLeaderSendModel();

        if (userModel == null) {
            return sendModel;
        }

        sendModel.live = userModel.mic;
        sendModel.uid = userModel.uid;
        sendModel.num = userModel.giftNum;
        if (checkHat && giftManager != null) {
            if (findHatScore(StringUtils.toInt(sendModel.uid)) >= 0) {
                sendModel.num = findHatScore(StringUtils.toInt(userModel.uid));
            }
        }

        return sendModel;
    }

    private boolean isGiftLeaderSeq(int seq) {
        return seq == 3 || seq == 4 || seq == 7 || seq == 8;
    }

    /**
     * True when the pair exists and has either a current user or a non-empty list, so a lone
     * current user is enough.
     */
    private boolean hasLinkUsers() {
        if (solneNiaController == null) {
            return false;
        }
        Pair<List<SolneNiaLinkListUserModel>, SolneNiaLinkListUserModel> linkUserPair =
                solneNiaController.getLinkUserPair();
        if (linkUserPair == null) {
            return false;
        }
        List<SolneNiaLinkListUserModel> linkedUserList = linkUserPair.first;
        SolneNiaLinkListUserModel falseMyUser = linkUserPair.second;
        return (falseMyUser != null || (linkedUserList != null && linkedUserList.size() > 0));
    }

    /**
     * Runs from fetchRunnable; the link-user check comes first, then the login, shown-today and
     * money checks.
     */
    private void fetchGiftLeader() {
        if (!hasLinkUsers()) {
            return;
        }
        Logger.info(TAG, "fetchGiftLeaderRn");
        if (canRequestGiftLeader()) {
            requestGiftLeader();
        }
    }

    /**
     * Stores today's date as yyyyMMdd under the current uid. isGiftGuideShownToday compares that
     * stored string with today's, so the block lifts once the date changes.
     */
    public static void saveGiftGuideShown() {
        AppConfig.setAudioSendGiftGuideStayTime(UserConfig.getUserUID(""), DateUtils2.formatNow("yyyyMMdd"));
    }

    public static boolean isGiftGuideShownToday() {
        return AppConfig.getAudioSendGiftGuideStayTime(UserConfig.getUserUID("")).equals(DateUtils2.formatNow("yyyyMMdd"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending fetchRunnable so no fetch runs after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Returns early outside special mode. When called from fetchGiftLeader it runs only after
     * hasLinkUsers found a non-null pair; voicePk is read once to choose the PK or the normal
     * request.
     */
    public void requestGiftLeader() {
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }
        if (solneNiaController == null) {
            return;
        }
        Pair<List<SolneNiaLinkListUserModel>, SolneNiaLinkListUserModel> usersPair =
                solneNiaController.getLinkUserPair();
        List<SolneNiaLinkListUserModel> users = usersPair.first;
        SolneNiaLinkListUserModel mineUser = usersPair.second;
        Logger.infoFormat(TAG, "isVoicePk %s", voicePk);
        if (voicePk) {
            submitPkUsers(users);
        } else {
            submitLinkUsers(users, mineUser);
        }

    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Registration enables both onEvent subscribers; onDestroy unregisters them.
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ModeEvent event) {
        // 1: PK in progress, 2: punishment phase
        if (event.mode == 1 || event.mode == 2) {
            Logger.info(TAG, "event.type == PkEvent.STATUS_PKING || event.type == PkEvent.STATUS_PUNISHING");
            voicePk = true;
        } else {
            voicePk = false;
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        Logger.info(TAG, "want request when onEnterRoomSuccess");
        // Delay in seconds from online config, default 5. For example, 5 gives 5000 ms. Each
        // resume replaces any pending run, and pending runs are also cleared in onDestroy.
        int appConfig = OnlineAppConfig.getIntValue("audio_send_gift_guide_stay_time", 5);
        handler.removeCallbacks(fetchRunnable);
        handler.postDelayed(fetchRunnable, appConfig * 1000L);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42223Event event) {
        // Only cid 2 is handled. The message is posted only when the parsed model exists, its code
        // is not 1, its desc is non-empty and GlobalService is available. Only then is the guide
        // marked shown, so a failed or empty result leaves later requests possible.
        if (event.cid == 2) {
            JSONObject object = event.optSuccData();
            if (object == null) {
                return;
            }
            Logger.infoFormat(TAG, "sid 41798 cid 2 %s", object.toString());
            VoiceGiftLeaderModel voiceGiftLeaderModel =
                    JsonModel.parseObject(object, VoiceGiftLeaderModel.class);
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (voiceGiftLeaderModel != null &&
                    voiceGiftLeaderModel.code != 1 &&
                    !StringUtils.isEmpty(voiceGiftLeaderModel.desc) &&
                    globalService != null) {
                ChannelMessageModel messageModel = new ChannelMessageModel();
                // Each message gets a fresh random id.
                messageModel.messageId = AppConfig.getRandomUUID();
                messageModel.type = 19;
                messageModel.msgWithEndBtn = ChannelMessageUtils.buildVoiceGiftLeader(voiceGiftLeaderModel);
                globalService.updateModel(messageModel);
                saveGiftGuideShown();
            }
        }
    }
}
