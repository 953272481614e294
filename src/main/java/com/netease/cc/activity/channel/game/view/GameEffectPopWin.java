/*
 * Shows queued effect banners (role, room admin and wealth) one at a time in a popup centred
 * horizontally on the screen. All queue and flag state is static and shared. The show methods add
 * to the queue and call startEffect, which takes the head only when nothing is showing and the
 * queue is neither paused nor suspended. Each popup schedules its own removal after three seconds.
 * Removal then waits a further 400 ms before it clears showing and starts the next entry. cancel
 * empties everything and bumps a counter, so that gap timers started before it do nothing.
 */
package com.netease.cc.activity.channel.game.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.model.GameEffectViewInfo;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.wealth.WealthIconView;

import app.ui.common.StringUtils;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import app.chat.message2.SpanUtils2;

import app.role2.RoleResources;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class GameEffectPopWin extends PopupWindow {
    private static final String TAG = "GameEffectPopWin";

    /**
     * Sent to the current popup's own handler three seconds after the popup appears, to start its
     * removal.
     */
    private static final int MSG_SHOW_NEXT = 0;

    /**
     * Held weakly so that a queued or showing effect does not keep a closed fragment alive;
     * getFragment returns null once the fragment is collected.
     */
    private static WeakReference<Fragment> fragmentRef;
    private static GameEffectPopWin instance;
    private static Queue<GameEffectViewInfo> effectQueue = new LinkedList<>();

    public static int popWinWidth = DensityUtil.dpToPx(AppContext2.getApplication(), 248);//氛围特效宽度
    /**
     * Used as the height of every popup; the vertical position comes from getPopHeight instead.
     */
    public static int popWinHeight = DensityUtil.dpToPx(AppContext2.getApplication(), 191);
    /**
     * True from the moment startEffect polls an entry until the 400 ms gap after its removal ends,
     * or until cancel or a failed show resets it.
     */
    private static boolean showing = false;
    private static boolean paused = false;
    private static boolean narrowMode = false;
    private static boolean suspended = false;
    private static boolean wideMode = false;
    /**
     * Works as a generation counter: removePopWin captures it, and a gap timer that finds a
     * different value after a cancel returns without showing anything.
     */
    private static int cancelCount = 0;

    /**
     * Both switches are read once when the class loads. An effect of each kind is queued only when
     * its value is exactly "1".
     */
    private static String roleSwitch = OnlineAppConfig.getDBValue("special_effect_role");//角色特效开关
    private static String wealthSwitch = OnlineAppConfig.getDBValue("special_effect_wealth");//财富特效开关

    private Handler handler;

    private GameEffectPopWin() {
        // Each popup owns a main-looper handler. dismiss clears it, which drops a pending
        // MSG_SHOW_NEXT when the popup is closed early.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_SHOW_NEXT) {
                    if (instance != null) {
                        removePopWin();
                    }
                }
                return false;
            }
        });
    }


    /**
     * Clears the queue and the current popup but leaves paused, suspended and the layout modes as
     * they are. A gap runnable already posted is ignored when it fires.
     */
    public static void cancel() {
        Logger.debug(TAG, "cancel");
        cancelCount++;
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
        effectQueue.clear();
        showing = false;
        fragmentRef = null;
    }

    @Nullable
    private static Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    /**
     * Despite its name, the value is the y offset passed to showAtLocation and update: 75 dp in
     * wide mode, else 29 dp in narrow mode, else 333 dp. Wide mode wins when both modes are set.
     */
    private static int getPopHeight() {
        if (wideMode) {
            return DensityUtil.dpToPx(AppContext2.getApplication(), 75);
        } else if (narrowMode) {
            return DensityUtil.dpToPx(AppContext2.getApplication(), 29);
        } else {
            return DensityUtil.dpToPx(AppContext2.getApplication(), 333);
        }
    }

    /**
     * Returns 0 when the window service or the display is missing; the centring x then becomes
     * minus half the popup width.
     */
    private static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContext2.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                return display.getWidth();
            }
        }
        return 0;
    }

    /**
     * 暂停显示氛围特效
     */
    public static void pause() {
        // Only blocks new effects. A popup already on screen stays until its timer removes it, and
        // entries keep queueing until resume.
        paused = true;
    }

    private void removePopWin() {
        Logger.debug(TAG, "removePopWin" + instance);
        if (instance != null) {
            instance.dismiss();
        }
        instance = null;
        // dismiss clears this popup's handler, so the gap runnable has to be posted after it;
        // posting it first would remove the runnable and the queue would stop.
        final int gapCancelCount = cancelCount;
        //两个特效之间间隔一定时间展示
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gapCancelCount != cancelCount) {
                    return;
                }
                showing = false;
                startEffect();
            }
        }, 400);
    }

    /**
     * 恢复氛围特效的展示
     */
    public static void resume() {
        paused = false;
        startEffect();
    }

    /**
     * 设置特效展示在哪个fragment上面
     */
    public static void setFragment(Fragment fragment, boolean isNarrow) {
        narrowMode = isNarrow;
        // narrowMode is read only when an effect is shown or repositioned, so it does not move a
        // popup already on screen until updatePosition runs.
        fragmentRef = fragment == null ? null : new WeakReference<>(fragment);
    }

    public static void setWideMode(boolean wide) {
        wideMode = wide;
        updatePosition();
    }

    public static void setSuspended(boolean suspend) {
        // Unlike resume, clearing suspension does not call startEffect, so queued effects wait for
        // the next show call or resume.
        suspended = suspend;
    }

    private static void showEffect(GameEffectViewInfo info) {
        if (info != null) {
            View popWinContentView = info.getShowView();
            View parentView = info.getParentView();
            Logger.info(TAG, String.format("show > GameEffectViewInfo: %s, parentView: %s, showView: %s", info, parentView, popWinContentView));
            if (parentView != null && popWinContentView != null) {
                // instance is replaced before showing. The x offset centres the entry's width: on
                // a 1080 px screen with a 744 px width, x is (1080 - 744) / 2 = 168.
                instance = new GameEffectPopWin();
                instance.setContentView(popWinContentView);
                instance.setWidth(info.width);
                instance.setHeight(popWinHeight);
                instance.setAnimationStyle(R.style.game_effect_animation);
                // The fragment's root view, while it is still alive, is preferred as the window
                // anchor; otherwise the entry's parentView is used.
                Fragment fragment = getFragment();
                if (fragment != null && fragment.getView() != null) {
                    instance.showAtLocation(fragment.getView(), Gravity.NO_GRAVITY, (getScreenWidth() - info.width) / 2, getPopHeight());
                } else {
                    instance.showAtLocation(parentView, Gravity.NO_GRAVITY, (getScreenWidth() - info.width) / 2, getPopHeight());
                }
                instance.handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT, 3 * 1000);
            } else {
                // A missing view resets showing without polling the next entry, so later entries
                // wait for the next startEffect call.
                showing = false;
            }
        }
    }

    /**
     * 展示角色特效
     */
    public static void showRoleEffect(Context context, View parant, Drawable icon, String userName, int roleType) {
        Logger.debug(TAG, "showRoleEffect roleSwtich " + roleSwitch);
        if (!StringUtils.isEmpty(roleSwitch) && roleSwitch.equals("1")) {
            View contentView = View.inflate(context, R.layout.layout_game_effect_role, null);
            ImageView iconView = (ImageView) contentView.findViewById(R.id.iv_game_effect_role);
            TextView nameText = (TextView) contentView.findViewById(R.id.tv_game_effect_role);
            iconView.setImageDrawable(icon);
            String roleName = RoleResources.getRoleName(roleType);
            nameText.setText(String.format("%s%s", userName, StringUtils.isNotEmpty(roleName) ? String.format("(%s)", roleName) : ""));
            effectQueue.add(new GameEffectViewInfo(contentView, parant, popWinWidth));
            Logger.debug(TAG, "showRoleEffect " + userName + ", queue len: " + effectQueue.size());
            startEffect();
        }
    }


    /**
     * 展示房管特效
     *
     * @param roomAdminName （房管昵称）
     */
    public static void showRoomAdminEffect(Context context, View parant, String roomAdminName) {
        // Blank names are dropped. This effect has no config switch, unlike the role and wealth
        // effects.
        if (StringUtils.isBlank(roomAdminName)) return;
        roomAdminName = StringUtils.truncate(roomAdminName, 7);
        View contentView = View.inflate(context, R.layout.layout_effect_room_admin, null);
        TextView textView = contentView.findViewById(R.id.tv_effect_topmic);
        SpannableString spanStr = new SpannableString(roomAdminName + "的房管");
        // The span bounds use the length of the truncated name, so the name and the fixed suffix
        // get separate colours.
        SpanUtils2.setColorSpanByName(spanStr, 0, roomAdminName.length(), "#FFFF9A");
        SpanUtils2.setColorSpanByName(spanStr, roomAdminName.length(), spanStr.length(), "#E0F2FF");
        textView.setText(spanStr);

        effectQueue.add(new GameEffectViewInfo(contentView, parant, popWinWidth));
        startEffect();

    }

    /**
     * 初始化氛围特效的View，并加入到特效队列中展示
     *
     * @param wealthLevel 财富等级
     */
    public static void showWealthEffect(Context context, View parant, int wealthLevel) {
        Logger.debug(TAG, "showWealthEffect, wealthSwitch" + wealthSwitch + ", queue len: " + effectQueue.size());
        if (!StringUtils.isEmpty(wealthSwitch) && wealthSwitch.equals("1")) {
            View contentView = View.inflate(context, R.layout.layout_game_effect_wealth, null);
            WealthIconView iconView = (WealthIconView) contentView.findViewById(R.id.iv_game_effect_wealth);
            TextView textView = (TextView) contentView.findViewById(R.id.tv_game_effect_wealth);
            iconView.loadWealthIcon(wealthLevel);
            String effectText = ResHelper.getString4(R.string.txt_game_effect_wealth);
            textView.setText(effectText);
            textView.getPaint().setFakeBoldText(true);
            Logger.debug(TAG, "showWealthEffect " + effectText);
            effectQueue.add(new GameEffectViewInfo(contentView, parant, popWinWidth));
            startEffect();
        }
    }

    /****
     * 弹出队列中第一个氛围特效
     */
    private static synchronized void startEffect() {
        Logger.debug(TAG, "startEffect. queue len:" + effectQueue.size() + ", isShowing " + showing + ", isPausing " + paused);
        if (!showing && !paused && !suspended) {
            if (effectQueue.size() > 0) {
                // showing is set before showEffect, so a nested startEffect cannot poll a second
                // entry while this one is being shown.
                showing = true;
                GameEffectViewInfo info = effectQueue.poll();
                showEffect(info);
            }
        }
    }

    public static void updatePosition() {
        if (instance != null) {
            // Keeps the current size and recentres horizontally, using the current y offset.
            instance.update((getScreenWidth() - instance.getWidth()) / 2, getPopHeight(), instance.getWidth(), instance.getHeight());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing all callbacks after dismiss stops the pending removal message, so an early
        // dismiss from cancel does not trigger a second removal.
        handler.removeCallbacksAndMessages(null);
    }
}
