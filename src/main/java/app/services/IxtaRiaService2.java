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

/**
 * Extends AccompanyBaseListener. Many methods take several String IDs side by side, and the
 * compiler cannot catch swapped arguments, so keep the declared order.
 */
public interface IxtaRiaService2 extends AccompanyBaseListener {

    /**
     * Here recommendTabIds is a String, but showTipDialog takes a parameter of the same name as an
     * int.
     */
    void openRoomDialog(Activity activity, int gameId, String recommendTabIds, String dialogText, int source);

    /**
     * 展示提示对话框。
     */
    void showTipDialog(int recommendTabIds, String tabIdsJsonStr, String refreshUrl, String scene);

    /**
     * 展示主播列表。
     */
    void showAnchorList(List<ShareTarget> shareTargets, Object selectedListener, Object roomTextStyle);

    boolean canShowIxtaRia(int channelId);

    /**
     * 设置 Tab 下标。
     */
    void setTabIndex(int index);

    /**
     * 获取聊天图片缓存。
     */
    ChatImgCacheInfo getChatImgCache(String imagePath, String localPath);

    io.reactivex.disposables.Disposable createSkillOrderFlow(Activity activity, FragmentManager fragmentManager, LifecycleProvider lifecycleProvider, Bundle bundle);

    io.reactivex.disposables.Disposable requestSkillOrder(String talentId, int gameId, Activity activity, LifecycleProvider lifecycleProvider);

    void setSkillChoose(Context context, Object first, Object second, Object third);

    boolean isIxtaRiaOpen(Context context);

    boolean isIxtaRiaAvailable(Context context);

    void registerFragmentCallback(Fragment fragment, ResultCallback<Object> callback);

    void onSkillChanged(String talentId, String toStar);

    /**
     * gameId is a String here, while the other methods take gameId as an int.
     */
    void openSkillDetail(String gameId, String talentId, String toStar);

    boolean isSkillSelected(int gameId);

    boolean isGameSupported(int gameId);

    void clearSkillSelection();

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    DialogFragment createDialogFragment(boolean autoJumpToIxtaRia, String talentId);

    void showIxtaRiaFragment(FragmentManager fragmentManager, int index);

    void showSkillPicker(Activity activity, FragmentManager fragmentManager, String talentId, String declareType, int voiceOnly);

    Object getCurrentSkill();

    void hideIxtaRia(Activity activity, String toStar, String talentId, String declareSubType, int refreshMode);

    void showConfirmDialog(Activity activity, int gameId, String talentId, String toStar, int source, String hitGridId);

    Fragment getIxtaRiaFragment();

    void showSkillInfo(Activity activity, String fromTag, IxtaRiaAnchorSkillInfo skillInfo);

    void showSkillOrder(Activity activity, int uid, String nick, String icon, int pt);

    /**
     * voiceOnly is a boolean here but an int in showSkillPicker.
     */
    io.reactivex.Observable<List<ShareTarget>> loadAnchorList(int sessionId, boolean voiceOnly);

    void setSource(int source);

    void setGameId(int gameId);

    void refreshIxtaRia();

    void resetIxtaRia();

    void dismissIxtaRia();

    void releaseIxtaRia();

    Fragment getAnchorFragment(boolean visible);

    /**
     * 获取好友列表。
     */
    List<FriendBean> getFriendList();

    /**
     * Takes both talentId and skillTalentId as Strings, so pass each in its own position.
     */
    void sendInvite(Activity activity, String toStar, String talentId, String streamId, int source, boolean isFirstClickTime, String hitGridId, String skillTalentId);

    boolean dismissDialogs(Activity activity);

    /**
     * 添加 Fragment。
     */
    void addFragment(Fragment fragment);

}
