/*
 * Runs a protector ranking panel made of a pull-to-refresh list, a bottom bar with the current
 * user's own protector status, and placeholder views that are swapped in and out of the root
 * RelativeLayout. The caller runs parseArguments, then init with the inflated root view, and
 * release when the panel goes away. Loading goes through ProtectorDataManager, using refresh or
 * loadPage. Results come back as a type 1 ProtectorStateEvent and are handled by onRankLoaded,
 * which sets the pull mode, feeds the adapter, picks the list or a placeholder, and updates the
 * bar. Login, logout, room and theme events repeat parts of this path.
 */
package com.netease.cc.activity.channel.plugin.guardian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.protector.AnchorProtectorInfo;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.ui.common.StringUtils;
import app.ui.common.DensityUtil;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;

import app.common.EmptyViewUtil;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import app.services.UserInfoNavigator;
import app.services.AccountManager;

import user.session.UserDataManager;

import app.chat2.HallGuard;

import app.component.ServiceRegistry;

import app.room.ui.ProtectorView;

import app.cydelia.ThemeChangeListener;
import app.cydelia.CydeLiaHelper;

import channel.message.ProtectorStateEvent;

import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import cydelia.ThemeEvent;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//守护视图
public class GuardianRankView implements ThemeChangeListener {

    /**
     * Holds the activity given to init. It is used to build views and dialogs, to reach the
     * fragment manager and, in release, to reach LocalBroadcastManager, so release needs init to
     * have run first.
     */
    private FragmentActivity activity;
    private PullToRefreshRecyclerView rankList;
    private View bottomLayout;
    private TextView userIndex;
    private ImageView userImage;
    private TextView userName;
    private ImageView protectImage;
    private TextView speedUpText;
    private TextView noOpenProtectText;
    private TextView manageText;
    private TextView privilegeText;
    private TextView dayText;
    private View emptyView;
    private View protectorBarView;

    /**
     * Set only when init gets a non-null manager. While it is null, refreshRank does nothing.
     */
    private ProtectorDataManager listener;
    /**
     * Built by the UserInfoNavigator service. It stays null if that service is missing, and
     * onRankLoaded then ignores every result.
     */
    private ProtectorView adapter;

    /**
     * Holds the "key_from" argument. When it is non-empty, it is passed as the id to loadPage, the
     * manage page and the anchor page in place of the session's top uid.
     */
    private String fromSource;

    /**
     * Bound to the main looper so the delayed reload from a type 2 GameRoomEvent runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Dismissed when a type 3 ProtectorStateEvent arrives.
     */
    private DialogFragment dialog;

    /**
     * True exactly when fromSource is non-empty after parseArguments. It chooses loadPage over
     * refresh, and the audio-hall tip text over the default one.
     */
    private boolean fromSolneNia = false;

    private RelativeLayout rootLayout;

    /**
     * Copied onto every loaded AnchorProtectorInfo before the adapter shows it.
     */
    private String anchorNick;

    /**
     * Keeps the last theme passed to onThemeChanged, so a protector bar view created later can
     * still be coloured.
     */
    @Nullable
    private CydeLia theme;

    /**
     * A null bundle leaves fromSource and anchorNick null and fromSolneNia false. This must run
     * before init, so that loads started by events already use the right source.
     */
    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            fromSource = bundle.getString("key_from");
            anchorNick = bundle.getString("anchor_nick");
            fromSolneNia = StringUtils.isNotEmpty(fromSource);
        }
    }

    public void init(FragmentActivity activity, View view, @Nullable ProtectorDataManager listener, DialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;

        rankList = (PullToRefreshRecyclerView) view.findViewById(R.id.list_guardian_rank);
        rankList.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));
        // BOTH allows both pulls. Pull-down forces a reload from the start, and pull-up asks for
        // more with forceRefresh false. onRankLoaded later narrows the mode to match the loaded
        // data.
        rankList.setMode(PullToRefreshBase.Mode.BOTH);
        rankList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshRank(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshRank(true);
                // Restores BOTH because an earlier onRankLoaded may have left the list at
                // PULL_FROM_START or DISABLED, which would block loading the next page after this
                // reload.
                rankList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });

        // Without this service init stops here, so the adapter, the bottom-bar views, the event
        // subscriptions and the initial theme are not set up.
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator == null) {
            return;
        }
        adapter = navigator.createAnchorProtectorListAdapter(this.activity);
        adapter.setExpanded(true);
        adapter.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 5 is not handled by this class's own subscriber, so other subscribers on
                // the bus act on the close.
                EventBus.getDefault().post(new ProtectorStateEvent(5));
            }
        });
        // The clicked view's tag carries a uid as text. A missing tag, or text that parses to zero
        // or less, opens nothing. For example, a tag of "12345" opens that user's card with the
        // session's top uid as the second argument.
        adapter.setRetryListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (v.getTag() != null) {
                    int uid = StringUtils.parseIntOrZero(v.getTag().toString());
                    if (uid > 0) {
                        String targetUid = ChannelDataController.getInstance().getSessionManager().getTopUid();
                        OpenUserCardModel model = new OpenUserCardModel(uid, StringUtils.parseIntOrZero(targetUid), true, false, 1);
                        UIHelper.showUserCardDialog(activity, model);
                    }
                }
            }
        });
        rankList.getRefreshableView().setAdapter(adapter.getAdapter());

        bottomLayout = view.findViewById(R.id.guardian_rank_bottom_layout);
        // The root view must be a RelativeLayout, because the placeholders are added with
        // RelativeLayout rules.
        rootLayout = (RelativeLayout) view;

        userIndex = (TextView) view.findViewById(R.id.guardian_user_index);
        userImage = (ImageView) view.findViewById(R.id.guardian_user_image);
        userName = (TextView) view.findViewById(R.id.guardian_user_name);
        protectImage = (ImageView) view.findViewById(R.id.img_protect);

        speedUpText = (TextView) view.findViewById(R.id.guardian_speed_up);
        noOpenProtectText = (TextView) view.findViewById(R.id.tv_no_open_protect);
        manageText = (TextView) view.findViewById(R.id.tv_manage_protector);
        privilegeText = (TextView) view.findViewById(R.id.tv_protector_privilege);
        dayText = (TextView) view.findViewById(R.id.txt_protect_day);

        // With no data manager, the panel subscribes to no events and registers no receiver, so it
        // never loads or updates.
        if (listener != null) {
            this.listener = listener;

            // With no anchor on the mic outside special mode, the no-rank placeholder is shown straight
            // away and the bar is hidden. Otherwise only the refresh spinner shows until the first
            // ProtectorStateEvent arrives.
            if (ChannelDataController.getInstance().getSessionManager().isEmpty() && !ChannelDataController.getInstance().isSpecialMode()) {
                updateProtectorBar(null);
                showEmptyOrBar(false);
            } else {
                rankList.setRefreshing(true);
            }
            // Both registrations are undone in release.
            registerUserInfoReceiver(activity);
            EventBusRegisterUtil.register(this);
        }
        // Applies the channel's current theme at once, without waiting for a ThemeEvent.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    /**
     * Static accessors that return the bound views; the inner receiver reaches the name and avatar
     * views through them.
     */
    public static TextView getUserName(GuardianRankView view) {
        return view.userName;
    }

    public static ImageView getUserImage(GuardianRankView view) {
        return view.userImage;
    }

    /**
     * On the local user-info broadcast, reloads the name and avatar from UserDataManager. It is
     * registered only when init received a data manager.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && StringUtils.isNotEmpty(intent.getAction())) {
                if ("com.netease.cc.userinfo".equals(intent.getAction())) {
                    getUserName(GuardianRankView.this).setText(UserDataManager.getNickName());
                    ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), getUserImage(GuardianRankView.this),
                            UserDataManager.getPUrl(), UserDataManager.getPType());
                }
            }
        }
    };

    /**
     * Static form of the private refreshRank, taking the panel as an argument.
     */
    public static void refreshRank(GuardianRankView view, boolean forceRefresh) {
        view.refreshRank(forceRefresh);
    }

    public static PullToRefreshRecyclerView getRankList(GuardianRankView view) {
        return view.rankList;
    }

    public static FragmentActivity getActivity(GuardianRankView view) {
        return view.activity;
    }

    /**
     * The bar is shown only when the guard feature is on and info has a non-empty protectors list.
     * Otherwise it is hidden, including the null calls from the login and room events. When shown,
     * it takes one of three layouts: a manage link for the user's own info, the user's rank and
     * protector details when they hold a privilege and are logged in, or an open-now prompt.
     */
    private void updateProtectorBar(final AnchorProtectorInfo info) {
        if (!HallGuard.isGuardEnabled()) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        if (info == null || CollectionUtils.isNullOrEmpty(info.protectors)) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);

        // For the user's own info, every personal field is made INVISIBLE, not GONE, so the bar
        // keeps its layout and only the manage link shows.
        if (info.isSelfInfo) {
            manageText.setVisibility(View.VISIBLE);
            userImage.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.INVISIBLE);
            noOpenProtectText.setVisibility(View.INVISIBLE);
            speedUpText.setVisibility(View.INVISIBLE);
            dayText.setVisibility(View.INVISIBLE);
            protectImage.setVisibility(View.INVISIBLE);
            manageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onManageClick(v);
                }
            });
        } else {
            if (info.selfData != null && info.selfData.privilegeLv > 0 && UserConfig.isTcpLogin()) {
                // A rank of zero or less shows as empty text, and a rank of 3 shows as "3".
                // String.valueOf takes the Object result of the conditional.
                userIndex.setText(String.valueOf(info.selfData.rank > 0 ? info.selfData.rank : ""));
                speedUpText.setText(R.string.fans_club_badge_renew);

                userImage.setVisibility(View.VISIBLE);
                userName.setVisibility(View.VISIBLE);

                dayText.setVisibility(View.VISIBLE);
                noOpenProtectText.setVisibility(View.GONE);

                ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), userImage, info.selfData.headUrl, 0);
                // The nickname is cut to 6 characters by StringUtils.ellipsize.
                userName.setText(StringUtils.ellipsize(UserDataManager.getNickName(), 6));

                dayText.setText(ResHelper.getString4(R.string.txt_guardian_remain_time, info.selfData.day));

                protectImage.setVisibility(View.VISIBLE);
                // The icon comes from protectorIconRes, so a privilege level without a mapping
                // there passes 0 as the drawable id.
                protectImage.setImageDrawable(ResHelper.getDrawable4(protectorIconRes(info.selfData.privilegeLv)));
            } else {
                userIndex.setText("");
                userImage.setVisibility(View.INVISIBLE);
                userName.setVisibility(View.INVISIBLE);

                dayText.setVisibility(View.INVISIBLE);
                protectImage.setVisibility(View.INVISIBLE);

                speedUpText.setText(R.string.txt_guardian_to_open_now);
                noOpenProtectText.setVisibility(View.VISIBLE);
                // A panel opened with a source shows the audio-hall tip; any other panel shows the
                // default not-opened text.
                noOpenProtectText.setText(
                        fromSolneNia ? ResHelper.getString4(R.string.text_audio_hall_add_protector_tip)
                                : ResHelper.getString4(R.string.text_no_open_protect));
            }
        }

        // These listeners are attached again on every visible update. The avatar opens the current
        // user's own card, with the session's top uid as the second id.
        userImage.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                int targetUid = StringUtils.parseIntOrZero(UserDataManager.getUidStr());
                String localUid = ChannelDataController.getInstance().getSessionManager().getTopUid();
                OpenUserCardModel model = new OpenUserCardModel(targetUid, StringUtils.parseIntOrZero(localUid), true, false, 1);
                UIHelper.showUserCardDialog(activity, model);
            }
        });

        // Does the same as the protector bar view's button: it opens the anchor page when logged
        // in and asks for login otherwise.
        speedUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedUpClick(v);
            }
        });
    }

    /**
     * Maps privilege level 1 to the month icon, 2 to the year icon and 6 to the king icon. Every
     * other level returns 0.
     */
    private int protectorIconRes(int privilegeLv) {
        int iconRes = 0;
        switch (privilegeLv) {
            case 1:
                iconRes = R.drawable.icon_protector_month;
                break;
            case 2:
                iconRes = R.drawable.icon_protector_year;
                break;
            case 6:
                iconRes = R.drawable.icon_protector_king;
                break;
            default:
                break;
        }
        return iconRes;
    }

    /**
     * With no anchor on the mic outside special mode, the no-rank placeholder is used; otherwise the
     * protector bar view is used. Without a TCP login the bottom bar is hidden whatever
     * updateProtectorBar decided earlier.
     */
    private void showEmptyOrBar(boolean hasData) {
        if (ChannelDataController.getInstance().getSessionManager().isEmpty() && !ChannelDataController.getInstance().isSpecialMode()) {
            showNoRankEmpty();
        } else {
            showProtectorBar(hasData);
        }
        if (!UserConfig.isTcpLogin()) {
            bottomLayout.setVisibility(View.GONE);
        }
        // The list is visible only when hasData is true. In the empty-result path of onRankLoaded,
        // that happens only when info reports isShowProtectorBar.
        rankList.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar view is created once and reused. If there is no activity it is never built, and
     * nothing is added. Its tips are coloured at creation, since onThemeChanged may have run
     * before the view existed.
     */
    private void showProtectorBar(boolean hasData) {
        if (protectorBarView == null) {
            if (activity == null) {
                return;
            }
            protectorBarView = EmptyViewUtil.createProtectorEmptyView(activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLoginClick(view);
                }
            });
            applyTipsTheme(theme);
        }
        // Both placeholders are detached first, because a View that still has a parent cannot be
        // added again, and only one placeholder should sit in the root at a time.
        refreshViews();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With data, the placeholder starts 42.5dp below the top and the list wraps its content so
        // its rows stay visible above it. Without data, the placeholder fills the parent.
        if (hasData) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = DensityUtil.dpToPxApp(42.5f);
            ViewGroup.LayoutParams listParams = rankList.getLayoutParams();
            listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rankList.setLayoutParams(listParams);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = 0;
        }
        rootLayout.addView(protectorBarView, layoutParams);

    }

    /**
     * Undoes the WRAP_CONTENT height that showProtectorBar may have set, then takes any
     * placeholder off the root so the full list shows.
     */
    private void showList() {
        ViewGroup.LayoutParams layoutParams = rankList.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rankList.setLayoutParams(layoutParams);
        }
        rankList.setVisibility(View.VISIBLE);
        refreshViews();
    }

    /**
     * The no-rank view is built once. It is laid out above the bottom bar, so the bar stays
     * reachable below it.
     */
    private void showNoRankEmpty() {
        if (emptyView == null) {
            emptyView = EmptyViewUtil.createEmptyView(activity, R.drawable.img_cc_default_no_mic_top,
                    AppContext2.getApplication().getString(R.string.room_page_stat_empty_norank));
        }

        refreshViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.guardian_rank_bottom_layout);

        rootLayout.addView(emptyView, layoutParams);
    }

    /**
     * When logged in over TCP, opens the anchor page for fromSource or for the session's top uid.
     * Otherwise it shows the login fragment, and does nothing if the account service or the
     * activity is missing.
     */
    private void onLoginClick(View v) {
        if (UserConfig.isTcpLogin()) {
            showRoomDialog(fromSolneNia ? fromSource : ChannelDataController.getInstance().getSessionManager().getTopUid());
        } else {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null && activity != null) {
                accountManager.showRoomLoginFragment(activity, "");
            }
        }
    }

    /**
     * A delayed reload always forces a fresh load rather than asking for the next page.
     */
    private void reloadList() {
        refreshRank(true);
    }

    /**
     * Testing isEmpty(fromSource) gives the same choice as testing fromSolneNia, since both come
     * from the same argument.
     */
    private void onManageClick(View v) {
        UIHelper.openFirstWebPage(activity, activity.getSupportFragmentManager(), StringUtils.isEmpty(fromSource)
                ? ChannelDataController.getInstance().getSessionManager().getTopUid() : fromSource);
    }

    private void onSpeedUpClick(View v) {
        if (UserConfig.isTcpLogin()) {
            showRoomDialog(fromSolneNia ? fromSource : ChannelDataController.getInstance().getSessionManager().getTopUid());
        } else {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null && activity != null) {
                accountManager.showRoomLoginFragment(activity, "");
            }
        }
    }

    /**
     * Does nothing when init got no data manager. With a source it pages through loadPage, and
     * otherwise it calls refresh.
     */
    private void refreshRank(boolean forceRefresh) {
        if (listener != null) {
            if (fromSolneNia) {
                listener.loadPage(forceRefresh, fromSource);
            } else {
                listener.refresh(forceRefresh);
            }
        }
    }

    /**
     * A null adapter means init stopped early, so results are dropped and the bar is not touched.
     */
    private void onRankLoaded(AnchorProtectorInfo info) {
        if (adapter == null) {
            return;
        }
        if (info == null || CollectionUtils.isNullOrEmpty(info.protectors)) {
            // This is true only when info is non-null and reports isShowProtectorBar. In that case
            // pulling is disabled and the adapter gets the info in its empty form, with the second
            // argument true.
            boolean hasNextPage = info != null && info.isShowProtectorBar();
            if (hasNextPage) {
                rankList.setMode(PullToRefreshBase.Mode.DISABLED);
                info.fromSolneNia = fromSolneNia;
                info.anchorNick = anchorNick;
                adapter.showInfo(info, true);
                rankList.onRefreshComplete();
            }

            // With an empty result, showEmptyOrBar picks between the no-rank view and the
            // protector bar view, and hides the list unless hasNextPage is true.
            showEmptyOrBar(hasNextPage);
        } else {
            // Once every protector is loaded, for example 20 of 20, only pull-down stays enabled.
            // With 20 of 35 loaded, BOTH keeps pull-up open for the next page.
            if (info.protectors.size() >= info.totalProtector) {
                rankList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                rankList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            info.fromSolneNia = fromSolneNia;
            info.anchorNick = anchorNick;
            adapter.showInfo(info, false);
            rankList.onRefreshComplete();

            showList();
        }

        // The bottom bar is updated after both branches, so an empty or null result also hides it.
        updateProtectorBar(info);
    }

    /**
     * Needs both a theme and a built bar view. It is called from onThemeChanged and when the bar
     * view is created, so whichever of the two happens last applies the colours.
     */
    private void applyTipsTheme(@Nullable CydeLia theme) {
        if (theme != null && protectorBarView != null) {
            CydeLiaHelper.setTextAndHintColor((TextView) protectorBarView.findViewById(R.id.tv_tips),
                    theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor((TextView) protectorBarView.findViewById(R.id.tv_tips_sub),
                    theme.common.secondaryTxtColor);
        }
    }

    private void registerUserInfoReceiver(Activity activity) {
        // Listens only for the user-info action, and only on the local broadcast manager of this
        // process.
        IntentFilter filter = new IntentFilter("com.netease.cc.userinfo");
        LocalBroadcastManager.getInstance(activity).registerReceiver(userInfoReceiver, filter);
    }

    private void refreshViews() {
        detachViews(protectorBarView, emptyView);
    }

    /**
     * Null entries and views without a parent are skipped, so this can be called again at any
     * time.
     */
    public void detachViews(View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * The sid comes from fromSource or the session's top uid, as chosen by the callers.
     */
    private void showRoomDialog(String sid) {
        UIHelper.openAnchorWebPage(activity, activity.getSupportFragmentManager(), sid, false);
    }

    public void release() {
        // Drops any reload still pending from a type 2 GameRoomEvent, so it cannot run after release.
        handler.removeCallbacksAndMessages(null);
        // Uses the activity from init, so init must have been called before release.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(userInfoReceiver);
        EventBusRegisterUtil.unregister(this);
    }

    // type 1 carries the loaded protector list, type 3 closes the dialog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProtectorStateEvent event) {
        // Types other than 1 and 3 are ignored here.
        if (event.type == 1) {
            // The event's data must be an AnchorProtectorInfo or null, or this cast throws. A null
            // value goes down the empty path of onRankLoaded.
            AnchorProtectorInfo info = (AnchorProtectorInfo) event.data;
            onRankLoaded(info);
        } else if (event.type == 3) {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme is stored too, replacing the previous one, but no colours change.
        this.theme = theme;
        if (theme != null) {
            CydeLiaHelper.setViewBackgroundColor(rootLayout, theme.common.pageBgColor);
            CydeLiaHelper.setViewBackgroundColor(bottomLayout, theme.common.dividerBlockColor);
            CydeLiaHelper.setTextAndHintColor(userIndex, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(userName, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(noOpenProtectText, theme.common.secondaryTxtColor);
            CydeLiaHelper.setTextAndHintColor(dayText, theme.common.secondaryAnnTxtColor);
            applyTipsTheme(theme);
            // The inner adapter is re-themed only when it implements ThemeChangeListener.
            if (adapter != null && adapter.getAdapter() instanceof ThemeChangeListener) {
                ((ThemeChangeListener) adapter.getAdapter()).onThemeChanged(theme);
            }
        }
    }

    // reset the bar and reload the list after a random delay of up to 2 seconds
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        if (event.type == 2) {
            // Drops back to the bar-less empty state right away, before the delayed reload
            // arrives.
            updateProtectorBar(null);
            showEmptyOrBar(false);
            // Each type 2 event posts its own reload, so several events in quick succession each
            // trigger a separate forced refresh.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList();
                }
            }, new Random().nextInt(2000));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginOutEvent) {
        // Logout only hides the bar. The list and the placeholders stay as they are until the next
        // load.
        updateProtectorBar(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginOutEvent) {
        // A successful login forces a reload, so the bar can pick up the user's own protector
        // data.
        refreshRank(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent failEvent) {
        // A failed login hides the bar, as logout does.
        updateProtectorBar(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        // Sends bus theme changes through the same path used at init.
        onThemeChanged(event.theme);
    }
}
