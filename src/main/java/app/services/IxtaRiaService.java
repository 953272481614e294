/*
 * Extends AccompanyBaseListener with tab, fragment, playback, loading and dialog operations.
 * Playback is queried with isPlaying next to pausePlayback and startPlayback. A fragment's state
 * is checked with isFragmentShowing and isFragmentAttached. The Context-taking checks,
 * isTabEnabled and isNetworkAvailable, return booleans.
 */
package app.services;

import android.content.Context;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.build2.AccompanyBaseListener;
import app.secret.UserSecretListener;

import com.netease.cc.base.fragment.BaseCCMainFragment;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;

public interface IxtaRiaService extends AccompanyBaseListener {

    void refreshTabs();

    void showFragment(FragmentActivity fragmentActivity, FragmentManager fragmentManager, UserSecretListener userSecretListener);

    void setMicEnabled(boolean b);

    void resetState();

    void releaseResources();

    boolean isPlaying();

    void pausePlayback();

    boolean isFragmentShowing(Fragment ixtaRiaFragment);

    void startPlayback();

    /**
     * The boolean and String parameters are unnamed (b, str), so their roles come from the
     * implementation; uid and viewId are both int and can be swapped without a compile error.
     */
    void openPlayPage(FragmentActivity fragmentActivity, int uid, int viewId, boolean b, String str, int fromType);

    boolean isFragmentAttached(Fragment ixtaRiaFragment);

    void showAnchorSkillDialog(FragmentActivity fragmentActivity, IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo, IxtaRiaAnchorSkillInfo.Skill skill, String str, int currentSid);

    void hideLoading();

    int getTabCount();

    boolean isTabEnabled(Context context);

    void showLoading();

    boolean isNetworkAvailable(Context context);

    void showIxtaRiaDialog(FragmentActivity context);

    BaseCCMainFragment getMainFragment();

    Fragment getCurrentPageFragment();

    boolean dispatchTouchEvent(Fragment fragment, MotionEvent motionEvent);

    boolean isSameRoom(String str, String str2);
}
