/*
 * Declares operations for user profiles, active levels, tasks and honors, plus the int and String
 * constants they share. The fetch methods return void, so their results do not come back through
 * the return value.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.room.ui.ProtectorView;

import java.util.List;

public interface UserInfoNavigator {

    /**
     * The tab indices run without gaps from 0 to 8, and TAB_INFO has the same value, 0, as
     * DEFAULT_MODE.
     */
    public static final int TAB_INFO = 0;
    public static final int TAB_CARD = 1;
    public static final int TAB_FOLLOW = 2;
    public static final int TAB_FANS = 3;
    public static final int TAB_WEALTH = 4;
    public static final int TAB_TASK = 5;
    public static final int TAB_HONOR = 6;
    public static final int TAB_PV = 7;
    public static final int TAB_ROOM = 8;

    /**
     * Written in hex: 0x15 is 21 and 0x16 is 22, two consecutive values.
     */
    public static final int LEVEL_ACTIVE = 0x15;
    public static final int LEVEL_NEXT = 0x16;

    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_SECOND = 1;

    /**
     * Interface fields are implicitly public static final, so the explicit modifiers on these keys
     * and on the int constants change nothing.
     */
    public static final String UID_KEY = "uid";
    public static final String MINE_TAB_KEY = "mine_tab";
    public static final String SOURCE_KEY = "source";
    public static final String NEED_CARED_KEY = "need_cared";
    public static final String AUTO_GOTO_WDF_KEY = "auto_goto_wdf";
    public static final String SELECT_TAG_KEY = "select_tag";

    public final static int DEFAULT_MODE = 0;

    boolean hasActiveExp(String str);

    boolean hasBoxDebris(String str);

    void openUserInfoPage(int uid, int anchor);

    Fragment generateUserInfoFragment(int uid, boolean follow, int anchor);

    void jumpToActiveDailyTaskDetail();


    boolean needShowCanReceiveRedPoint();

    void openKolVerifyInfoDialog(int uid);

    boolean hasUnFinishedTask();

    int getUserActiveLevel();

    void fetchUserInfo(int uid);

    void fetchUserCardHonorAchievement(int uid);

    /**
     * uid and offset are both int, so a call that swaps them still compiles.
     */
    void getAnchorHonorList(int uid , int offset);

    void launchWealthLevelActivity(Context context, String from);

    void fetchUserFans(int uid);

    void fetchUserCTicket();

    void fetchCareList();

    void fetchActiveLevelSystemConfig();

    void fetchUserDailyTaskInfo();

    void fetchWealthLevel(int uid);

    /**
     * Three int parameters in a row, uid, level and level2, can be passed in the wrong order
     * without a compile error.
     */
    void getAnchorBroadcastText(int uid, int level, int level2);

    void fetchUserPVWithAnchor(int uid);

    String getActiveIconUrlByLevel(int level);

    String getUserActiveIcon();

    List<String> getUnFinishTaskDesc();

    String getUserLevelJumpUrl(int level);

    ProtectorView createAnchorProtectorListAdapter(FragmentActivity activity);

    void showSelectGameDialogFragment(Activity activity, FragmentManager fragmentManager);

    void openEditFragment(Activity fragment);

    /**
     * 展示用户资料大图
     */
    void showUserCoverDetail(Context context, List<String> picAddr, int position, View anchorV);
}
