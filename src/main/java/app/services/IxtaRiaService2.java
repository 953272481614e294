/*
 * Declares one broad service contract, extending AccompanyBaseListener, for chat, skill and order
 * screens. Its methods take a few shapes: calls that show UI given an Activity, Context or
 * FragmentManager; getters that return Fragments for the caller to host; boolean queries keyed by
 * Activity, Context, uid or gameId; and RxJava calls whose Disposable or Observable the caller
 * must keep, dispose or subscribe to. The uid is a String in some methods and an int in others, so
 * callers convert it to match each signature.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.services.global.chat.ChatImgCacheInfo;
import com.netease.cc.services.global.chat.FriendBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import app.build2.AccompanyBaseListener;
import app.chat.ShareTarget;
import app.ixradex.LifecycleProvider;
import lottie.ResultCallback;

public interface IxtaRiaService2 extends AccompanyBaseListener {

    /**
     * Opens a stranger chat with uid, creating its stranger row first if there is none.
     */
    void openRoomDialog(Activity activity, String uid, String nick, String icon, int type);

    /**
     * 展示提示对话框。
     */
    void showTipDialog(int recommendTabIds, String tabIdsJsonStr, String refreshUrl, String scene);

    /**
     * 展示主播列表。
     */
    void showAnchorList(List<ShareTarget> shareTargets, Object selectedListener, Object roomTextStyle);

    boolean canShowIxtaRia(Activity activity);

    /**
     * 设置 Tab 下标。
     */
    void setTabIndex(int index);

    /**
     * 获取聊天图片缓存。
     */
    ChatImgCacheInfo getChatImgCache(String imagePath, String localPath);

    /**
     * The returned Disposable belongs to the caller, and disposing it stops the flow, for example
     * when the host screen goes away.
     */
    io.reactivex.disposables.Disposable createSkillOrderFlow(Activity activity, FragmentManager fragmentManager, LifecycleProvider lifecycleProvider, Bundle bundle);

    io.reactivex.disposables.Disposable requestSkillOrder(String talentId, int gameId, Activity activity, LifecycleProvider lifecycleProvider);

    /**
     * anchorGuide, message and result are typed Object, so the compiler cannot check what is
     * passed.
     */
    void openIxtaRia(Context context, Object anchorGuide, Object message, Object result);

    boolean isIxtaRiaOpen(Context context);

    boolean isIxtaRiaVisible(Context context);

    void registerFragmentCallback(Fragment fragment, ResultCallback<Object> callback);

    /**
     * Takes uid as an int, while openRoomDialog and reportSkillClick take it as a String.
     */
    void onSkillChanged(int uid);

    /**
     * Sends msg to uid as a follow message, unless via is "ccyy_im".
     */
    void reportSkillClick(String uid, String msg, String via);

    boolean isSkillSelected(int gameId);

    boolean canEnterRoom(int uid);

    void clearSkillSelection();

    /**
     * May return null, so check the result before showing or committing the dialog.
     */
    @Nullable
    DialogFragment createDialogFragment(boolean autoJumpToIxtaRia, String talentId);

    void showIxtaRiaFragment(FragmentManager fragmentManager, int index);

    /**
     * voiceOnly is an int here but a boolean in loadAnchorList.
     */
    void showSkillPicker(Activity activity, FragmentManager fragmentManager, String talentId, String declareType, int voiceOnly);

    /**
     * Returns Object, so callers must cast to the type the implementation supplies.
     */
    Object getCurrentSkill();

    void hideIxtaRia();

    void showConfirmDialog(Activity activity, int uid, String nick, String icon, int pt, String chatFromType);

    Fragment getIxtaRiaFragment();

    void showSkillInfo(Activity activity, String fromTag, IxtaRiaAnchorSkillInfo skillInfo);

    void showSkillOrder(Activity activity, int uid, String nick, String icon, int pt);

    /**
     * The list reaches a caller only after it subscribes, and failures come through the
     * Observable's error path rather than as a thrown exception.
     */
    io.reactivex.Observable<List<ShareTarget>> loadAnchorList(int sessionId, boolean voiceOnly);

    void selectSkill(int uid);

    boolean isSkillEnabled(int uid);

    void refreshIxtaRia();

    void resetIxtaRia();

    /**
     * Takes uid as a String, whereas showConfirmDialog and showSkillOrder take an int uid.
     */
    void showOrderDialog(Activity activity, String uid, String nick, String icon, int pt, String topSource, boolean hasSkill);

    void showSkillDialog(Activity activity, String uid, String nick, String icon, int pt, boolean isProfile, String fromType, String filter);

    Fragment getAnchorFragment(boolean visible);

    /**
     * 获取好友列表。
     */
    List<FriendBean> getFriendList();

    /**
     * Takes the chat message id and the uploaded image path, in that order.
     */
    void sendInvite(String key, String filePath);

    void dismissDialogs();

    /**
     * 添加 Fragment。
     */
    void addFragment(Fragment fragment);

}
