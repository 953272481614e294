/*
 * Contract between the room logic and its view. Implementers answer queries about seats,
 * microphone, link users, members and room configuration, carry out seat and link actions, and
 * supply the dialogs and fragments the room shows. Callers register a Listener with addListener
 * and remove it with removeListener. The contract also includes everything declared by
 * AccompanyBaseListener.
 */
package telmevia;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.SolneNiaMasterInfo;
import com.netease.cc.activity.solnenia.SolneNiaMemberModel;
import com.netease.cc.services.global.model.SeatBtnStatus;
import com.netease.cc.user.model.OpenUserCardModel;

import java.util.List;
import java.util.Map;

import gift.GiftSendInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.build2.AccompanyBaseListener;
import lottie.ResultCallback;

public interface SolneNiaView extends AccompanyBaseListener {

    List<SolneNiaLinkListUserModel> getLinkUsers();

    void updateExtras(Map<String, String> map, boolean refresh);

    void refreshSeats();

    boolean isSpeakerOn();

    /**
     * fragment is annotated non-null. Each SolneNiaMemberModel update is delivered to the given
     * androidx Observer.
     */
    void observeMembers(@NonNull Fragment fragment, Observer<SolneNiaMemberModel> observer);

    List<SolneNiaLinkListUserModel> getWaitingUsers();

    boolean isConnected();

    boolean isMuted();

    JSONObject getRoomExtra();

    /**
     * Both inputs are typed as Object, so the compiler checks nothing about what is passed here.
     */
    JSONObject buildPayload(Object first, Object second);

    void leaveSeat();

    void clearLinkList();

    void onSeatClicked(int seat);

    void sendGift(Object gift, GiftSendInfo giftSendInfo);

    boolean isMicMuted();

    SolneNiaLinkListUserModel getCurrentLinkUser();

    void startTimer();

    void resetLinkState();

    void setLoading(boolean loading);

    Drawable getSeatIcon();

    /**
     * Every listener added here should later be removed with removeListener, using the same
     * instance.
     */
    void addListener(Listener listener);

    void removeListener(Listener listener);

    int getSeatCount();
    String getSubtitle();

    JSONObject getSeatInfo();

    boolean isShowingTip();

    void showSeat(int seat);

    boolean isLinking();

    /**
     * The dialog is returned so the caller can keep a handle to it.
     */
    DialogFragment showUserCard(OpenUserCardModel openUserCardModel);

    String getCoverUrl();

    Fragment getMemberListFragment();

    boolean[] getSeatStates();

    boolean isSeatEnabled();

    void notifyMicChanged();

    void setMutedSeats(List<Integer> list);

    void reportEvent(String eventId, String key, String value);

    boolean isPendingLink();

    String getRoomId();

    SeatBtnStatus getSeatButtonStatus();

    boolean isFollowed();

    /**
     * True when the user follows the hall, so its seat entrance stays open.
     */
    boolean isSeatOpen();

    SolneNiaMasterInfo getMasterInfo();

    DialogFragment getLinkDialog();

    boolean isOnWheat();

    void dismissDialog();

    boolean isSeatLinked(int seat);

    boolean isRecording();

    int getOnlineCount();

    int getPosition();

    boolean isPlaying();

    /**
     * Takes the seat and its state, plus JSON arrays of seats and users and a JSON object for
     * extra data.
     */
    void reportSeatState(int seat, int state, JSONArray seatList, JSONArray userList, JSONObject extra);

    /**
     * Uses the imported androidx.core.util.Pair. getLinkUserPair names android.util.Pair in full,
     * and the two types cannot be used in place of each other.
     */
    Pair<String, String> getSeatLabel(int seat);

    boolean isInvited();

    List<Object> getMembers();

    String getDisplayName(String id);

    int getMemberCount();

    boolean isBanned();

    boolean isSelfOnMic();

    boolean isHostLinking();

    /**
     * Takes a source and a target seat, in that order.
     */
    boolean canMoveSeat(int from, int to);

    boolean isAnchorOnline();

    JSONObject getGiftInfo();

    boolean canLink();

    boolean isMaster();

    JSONObject getMicInfo();

    Fragment getUserListFragment();

    AccompanySendOrderDemandModel getAccompanyOrder();

    /**
     * The first element holds a list of link users and the second holds a single user model.
     */
    android.util.Pair<List<SolneNiaLinkListUserModel>, SolneNiaLinkListUserModel> getLinkUserPair();

    /**
     * Takes a type code and a seat, then the same from/to seat order as canMoveSeat.
     */
    boolean checkPermission(int type, int seat, int from, int to);

    boolean isChannelReady();

    /**
     * Plays the gift's audio (GiftModel.mp3) once; onFinished runs when it ends, fails or when the
     * gift has no audio.
     */
    void playGiftAudio(com.netease.cc.activity.channel.common.model.GiftModel giftModel, Runnable onFinished);

    boolean isActive();

    Object getCurrentState();

    void setMicEnabled(boolean enabled);

    JSONObject getRoomConfig();

    /**
     * The outcome comes through resultCallback rather than a return value, and requestCode
     * identifies this request.
     */
    void requestAccess(FragmentActivity fragmentActivity, String permission, int requestCode, ResultCallback<Boolean> resultCallback);

    Fragment getGiftFragment();

    boolean isBlocked(String id);

    int getSeatPosition();


    /**
     * Callback type for addListener and removeListener. onResult reports two separate flags,
     * success and changed.
     */
    public interface Listener {
        void onResult(boolean success, boolean changed);
    }
}
