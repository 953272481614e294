/*
 * Drives a ranking panel inside a caller-supplied RelativeLayout. init looks up the child views,
 * attaches the list adapter, registers on the EventBus, asks the presenter to load the week list
 * and applies the current theme. ProtectorStateEvent type 4 then feeds handleRankInfo, which
 * either fills the adapter or shows an empty state by inserting a lazily built add view into the
 * root. Row clicks push a ProtectorListFragment into a container through the FragmentManager given
 * by setFragmentManager, and event type 5 pops it again. The theme is stored on every change, so
 * views built later can be tinted, and onDestroy undoes the registration.
 */
package solnenia.protector;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.plugin.guardian.ProtectorDataManager;
import com.netease.cc.activity.channel.plugin.guardian.ProtectorListFragment;
import com.netease.cc.activity.channel.plugin.guardian.adapter.SolneNiaProtectorAdapter;
import com.netease.cc.activity.channel.protector.AnchorProtectorInfo;
import com.netease.cc.activity.channel.protector.SolneNiaProtectorRankInfo;
import com.netease.cc.activity.channel.protector.SolneNiaWeekBillboard;
import com.netease.cc.activity.channel.protector.ChiefProtectorModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.live.model.SimpleAdapterItem;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.cydelia.ThemeChangeListener;

import app.common.EmptyViewUtil;

import app.chat2.HallGuard;

import app.cydelia.CydeLiaHelper;

import app.util6.ResHelper;

import app.component.ServiceRegistry;

import app.services.AccountManager;
import app.services.UserInfoNavigator;

import telmevia.SolneNiaView;

import channel.message.ProtectorStateEvent;

import cydelia.ThemeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频大厅守护者排行榜View
 */
public class SolneNiaProtectorView implements ThemeChangeListener {

    private RelativeLayout rootLayout; //根布局（相对布局）
    private View bottomLayout; //底部布局
    /**
     * Hosts the ProtectorListFragment pushed by showProtectorList. It is made visible there, and
     * emptied and hidden again on event type 5.
     */
    private ViewGroup protectorContainer;
    private RecyclerView rankList; //排行榜列表
    private SolneNiaProtectorAdapter rankAdapter; //排行榜适配器
    /**
     * Built once, on the first empty state in special mode, then detached and re-added to
     * rootLayout as the state changes.
     */
    private View addProtectorView; //添加守护者视图

    private FragmentActivity activity;
    /**
     * showProtectorList needs this set before any row click, while event type 5 does nothing while
     * it is null.
     */
    private FragmentManager fragmentManager;
    private DialogFragment dialog;
    /**
     * Kept only when init receives a non-null presenter.
     */
    private ProtectorDataManager presenter;
    /// 底部详情布局
    private TextView userIndexText;
    private ImageView userImage;
    private TextView userNameText;
    private ImageView protectImage;
    private TextView speedUpText;

    private TextView noOpenTipText;
    private TextView protectDayText;

    /**
     * Last theme passed to onThemeChanged. It is kept so applyTipColor can tint the add view when
     * that view is built after the theme arrived.
     */
    @Nullable
    private CydeLia theme;

    /**
     * Bound to the main looper; onDestroy drops any callbacks or messages still queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Must run before the other methods, because every view field comes from root here. root must
     * be the RelativeLayout holding all the looked-up ids, since it is cast below and later
     * receives addProtectorView.
     */
    public void init(FragmentActivity activity, View root, @Nullable ProtectorDataManager presenter, DialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
        rankList = root.findViewById(com.netease.cc.R.id.list_guardian_rank);
        rankList.setLayoutManager(new LinearLayoutManager(activity));
        protectorContainer = root.findViewById(com.netease.cc.R.id.fl_audio_hall_protector_container);
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        // With no UserInfoNavigator registered, init stops here. The adapter, bottom views and
        // root stay null, nothing registers on the EventBus and no theme is applied, so
        // handleRankInfo later returns at once because rankAdapter is null.
        if (navigator == null) {
            return;
        }
        rankAdapter = new SolneNiaProtectorAdapter();
        // Row clicks hand a SolneNiaWeekBillboard to showProtectorList.
        rankAdapter.setClickListener(this::showProtectorList);
        rankList.setAdapter(rankAdapter);
        bottomLayout = root.findViewById(com.netease.cc.R.id.guardian_rank_bottom_layout);

        rootLayout = (RelativeLayout) root;
        userIndexText = root.findViewById(com.netease.cc.R.id.guardian_user_index);
        userImage = root.findViewById(com.netease.cc.R.id.guardian_user_image);
        userNameText = root.findViewById(com.netease.cc.R.id.guardian_user_name);
        protectImage = root.findViewById(com.netease.cc.R.id.img_protect);
        speedUpText = root.findViewById(com.netease.cc.R.id.guardian_speed_up);

        noOpenTipText = root.findViewById(com.netease.cc.R.id.tv_no_open_protect);
        protectDayText = root.findViewById(com.netease.cc.R.id.txt_protect_day);

        // Registration happens only with a presenter, so without one neither rank nor theme events
        // ever reach this object.
        if (presenter != null) {
            this.presenter = presenter;
            // Registering before loadWeekList means any ProtectorStateEvent posted while that call
            // runs already finds this subscriber.
            EventBusRegisterUtil.register(this);
            this.presenter.loadWeekList();
        }

        // Applies the theme current at init; later changes arrive through ThemeEvent.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in init.
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Detaches each given view from its parent, skipping null views and views without a parent, so
     * it can run repeatedly on the same view. The parent is cast to ViewGroup.
     */
    public void removeViews(View... views) {
        for (View view : views) {
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        }
    }

    private void removeAddProtectorView() {
        removeViews(addProtectorView);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread. Types other
     * than 4 and 5 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProtectorStateEvent eventData) {
        switch (eventData.type) {
            case 4:
                //获取排行榜信息
                handleRankInfo(((AnchorProtectorInfo) eventData.data));
                break;
            // Undoes showProtectorList by popping its back-stack entry and clearing and hiding the
            // container. With no fragmentManager, nothing changes.
            case 5:
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    protectorContainer.removeAllViews();
                    protectorContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 处理排行榜数据
     *
     * @param protectorInfo 排行榜数据
     */
    private void handleRankInfo(AnchorProtectorInfo protectorInfo) {
        if (rankAdapter == null) {
            return;
        }
        SolneNiaProtectorRankInfo data = protectorInfo.solneNiaProtectorRankInfo;
        // Both a missing rank block and one with no chief and no week entries lead to the empty
        // state with the list hidden.
        if (data == null) {
            showEmptyState(false);
            return;
        }
        if (data.chief_anchor == null && (data.week_billboard == null || data.week_billboard.size() == 0)) {
            //无守护者，无周榜。显示空态
            showEmptyState(false);
            return;
        }
        List<SimpleAdapterItem> items = new ArrayList<>();
        ChiefProtectorModel chiefProtectorModel = data.chief_anchor;
        // A chief with uid 0 counts as absent and gets no row.
        if (chiefProtectorModel != null && chiefProtectorModel.uid != 0) {
            items.add(new SimpleAdapterItem(0, chiefProtectorModel));
        }
        // Row types are 0 for the chief, 1 for this payload-less row, and 2 for each week entry. A
        // chief with a non-zero uid plus two week entries gives four items typed 0, 1, 2, 2. A
        // chief with uid 0 and no week entries passes the check above and still shows a list
        // holding only the type 1 row.
        items.add(new SimpleAdapterItem(1));
        List<SolneNiaWeekBillboard> week_billboard = data.week_billboard;
        if (week_billboard != null && week_billboard.size() > 0) {
            for (SolneNiaWeekBillboard speedUpUser : data.week_billboard) {
                items.add(new SimpleAdapterItem(2, speedUpUser));
            }
        }

        if (items.size() == 0) {
            showEmptyState(false);
            updateBottomBar(null);
        } else {
            // The adapter items are replaced first. showRankList then restores the full list
            // height, which showAddProtectorView may have set to WRAP_CONTENT, and removes the add
            // view.
            rankAdapter.setItems(items);
            showRankList();
            updateBottomBar(protectorInfo);
        }
    }

    /**
     * The add view appears only in special mode. The bottom bar is hidden when not logged in over
     * TCP and left unchanged otherwise, and the list shows only when the flag is true.
     * handleRankInfo passes false on every call, so the list is hidden and the add view fills the
     * parent with no top margin.
     */
    private void showEmptyState(boolean showWithoutForceProtect) {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            showAddProtectorView(showWithoutForceProtect);
        }
        if (!UserConfig.isTcpLogin()) {
            bottomLayout.setVisibility(View.GONE);
        }
        rankList.setVisibility(showWithoutForceProtect ? View.VISIBLE : View.GONE);
    }

    private void showRankList() {
        ViewGroup.LayoutParams layoutParams = rankList.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when the height already matches.
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rankList.setLayoutParams(layoutParams);
        }
        rankList.setVisibility(View.VISIBLE);
        removeAddProtectorView(); // 移除添加守护者视图
    }

    private void showAddProtectorView(boolean showWithoutForceProtect) {
        // The view is created once and needs activity; while activity is null, nothing is added at
        // all.
        if (addProtectorView == null) {
            if (activity == null) {
                return;
            }
            // Clicks on the created view go to onAddProtectorClick.
            addProtectorView = EmptyViewUtil.createProtectorEmptyView(activity, this::onAddProtectorClick);
            // 此场景下提示文字使用14sp
            TextView tipsTv = addProtectorView.findViewById(com.netease.cc.R.id.tv_tips_sub);
            tipsTv.setText(ResHelper.getString4(com.netease.cc.R.string.text_audio_hall_add_protector_tip));
            tipsTv.setTextSize(14);
            HallGuard.setGuardVisible(addProtectorView.findViewById(R.id.tv_protect_anchor));
            // Tints with the stored theme, because onThemeChanged may have run before this view
            // existed.
            applyTipColor(theme);
        }
        // addView fails for a child that already has a parent, so the old attachment must go
        // first.
        removeAddProtectorView(); // 移除之前的视图再重新添加
        //添加守护者场景添加距离顶部42.5dp
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // When true, the view is anchored to the top 42.5dp down and the list shrinks to its
        // content height. When false, the view covers the whole parent.
        if (showWithoutForceProtect) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = DensityUtil.dpToPxApp(42.5f);
            ViewGroup.LayoutParams layoutParams = rankList.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rankList.setLayoutParams(layoutParams);
        } else {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = 0;
        }
        // Added last, so it is drawn above the earlier children of rootLayout.
        rootLayout.addView(addProtectorView, lp);

    }

    private void updateBottomBar(AnchorProtectorInfo anchorProtectorInfo) {
        // With the guard feature off, the bar stays hidden whatever the data.
        if (!HallGuard.isGuardEnabled()) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        if (anchorProtectorInfo == null || anchorProtectorInfo.solneNiaProtectorRankInfo == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            // With data, the user row is blanked, and INVISIBLE keeps its space in the layout.
            // Only the tip text and the open-now prompt show, so the bar never names a ranked
            // user.
            bottomLayout.setVisibility(View.VISIBLE);

            userIndexText.setText("");
            userImage.setVisibility(View.INVISIBLE);
            userNameText.setVisibility(View.INVISIBLE);
            protectDayText.setVisibility(View.INVISIBLE);
            protectImage.setVisibility(View.INVISIBLE);

            speedUpText.setText(com.netease.cc.R.string.txt_guardian_to_open_now);
            noOpenTipText.setVisibility(View.VISIBLE);

            noOpenTipText.setText(ResHelper.getString4(com.netease.cc.R.string.text_audio_hall_add_protector_tip));

            // Set again on each update, so the newest listener replaces the previous one.
            speedUpText.setOnClickListener(this::onSpeedUpClick);

        }
    }

    /**
     * A logged-in user opens the page with uid "0", unless recording is in progress, which gives a
     * long toast instead. A user who is not logged in gets the room login screen when an
     * AccountManager and activity exist.
     */
    private void onAddProtectorClick(View view) {
        if (UserConfig.isTcpLogin()) {
            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null && solneNiaView.isRecording()) {
                ToastUtil.show(activity, ResHelper.getString4(com.netease.cc.R.string.text_audio_hall_open_protector_web_failed), Toast.LENGTH_LONG);
                return;
            }
            openProtectorWeb("0");
        } else {
            AccountManager manager = ServiceRegistry.getService(AccountManager.class);
            if (manager != null && activity != null) {
                manager.showRoomLoginFragment(activity, "");
            }
        }
    }

    /**
     * Unlike onAddProtectorClick, recording is checked only in special mode and before login. So
     * in special mode, a user who is recording but not logged in gets the toast rather than the
     * login screen, and the toast uses the application context.
     */
    private void onSpeedUpClick(View view) {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null && solneNiaView.isRecording()) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(com.netease.cc.R.string.text_audio_hall_open_protector_web_failed), Toast.LENGTH_LONG);
                return;
            }
        }
        if (UserConfig.isTcpLogin()) {
            openProtectorWeb("0");
        } else {
            AccountManager manager = ServiceRegistry.getService(AccountManager.class);
            if (manager != null && activity != null) {
                manager.showRoomLoginFragment(activity, "");
            }
        }
    }

    /**
     * Requires fragmentManager. The fragment is tagged and back-stacked by class simple name, so
     * the popBackStack on event type 5 removes it.
     */
    private void showProtectorList(SolneNiaWeekBillboard data) {
        protectorContainer.setVisibility(View.VISIBLE);
        // Committed with commitAllowingStateLoss, so a click after the activity has saved its
        // state still applies, but the change can be lost when that state is restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle argument = new Bundle();
        // The uid is turned into text by concatenation, so uid 42 becomes "42".
        argument.putString("key_from", data.uid + "");
        argument.putString("anchor_nick", data.nick);
        Fragment fragment = ProtectorListFragment.newInstance(argument);
        //添加内容
        transaction.add(com.netease.cc.R.id.fl_audio_hall_protector_container, fragment, ProtectorListFragment.class.getSimpleName());
        //加入回退栈
        transaction.addToBackStack(ProtectorListFragment.class.getSimpleName());
        //提交操作
        transaction.commitAllowingStateLoss();
    }

    private void openProtectorWeb(String uid) {
        // Both click handlers pass "0", and activity must be non-null here.
        UIHelper.openAnchorWebPage(activity, activity.getSupportFragmentManager(), uid, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        this.onThemeChanged(event.theme);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            CydeLiaHelper.setViewBackgroundColor(rootLayout, theme.common.pageBgColor);
            CydeLiaHelper.setViewBackgroundColor(bottomLayout, theme.common.dividerBlockColor);
            CydeLiaHelper.setTextAndHintColor(userIndexText, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(userNameText, theme.common.mainTxtColor);

            CydeLiaHelper.setTextAndHintColor(noOpenTipText, theme.common.secondaryTxtColor);
            CydeLiaHelper.setTextAndHintColor(protectDayText, theme.common.secondaryAnnTxtColor);

            applyTipColor(theme);
            // Forwarded only when the adapter implements ThemeChangeListener, so its rows can
            // recolor themselves.
            if (rankAdapter != null && rankAdapter instanceof ThemeChangeListener) {
                ((ThemeChangeListener) rankAdapter).onThemeChanged(theme);
            }
        }
    }

    /**
     * Called both when the theme changes and when the add view is built, so whichever happens
     * second does the tinting. It colors tv_tips, while showAddProtectorView sets its text on
     * tv_tips_sub.
     */
    private void applyTipColor(@Nullable CydeLia theme) {
        if (theme != null && addProtectorView != null) {
            TextView tipsTv = addProtectorView.findViewById(com.netease.cc.R.id.tv_tips);
            CydeLiaHelper.setTextAndHintColor(tipsTv, theme.common.mainTxtColor);
        }
    }
}
