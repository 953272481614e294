/*
 * Keeps the game room's status bar and top layout in step with orientation and chat theme. In
 * portrait it sets light-mode flags on the top layout, shows the effect container and picks a
 * light or dark status bar from whether the current chat theme is dark; in landscape it hides the
 * effect container. Views are bound in onViewCreated, and the status bar is refreshed on resume,
 * on ThemeEvent and on each orientation change through onPageSelected. EventBus registration made
 * in onViewCreated is undone in onDetach.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.view.View;

import androidx.annotation.Nullable;

import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.SystemUiUtils;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;
import rom.RomChecker;
import cydelia.ThemeEvent;
import ui.immersion.ImmersionHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GameRoomNotchCompatController extends ViewRoomController implements ThemeChangeListener {

    private static final String TAG = "GameRoomNotchCompat";

    public View channelTopLayout;

    /**
     * Filled by ButterKnife in onViewCreated; the Nullable mark lets binding leave it null when
     * the layout lacks the view.
     */
    @Nullable
    @BindView(R.id.layout_game_meffect_container)
    public View mGameEffectContainer;

    /**
     * Read once at view creation; onPageSelected acts on its own argument and does not update this
     * field.
     */
    private boolean landscape = false;

    @Inject
    public GameRoomNotchCompatController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        ButterKnife.bind(this, rootView);
        EventBusRegisterUtil.register(this);
        channelTopLayout = rootView.findViewById(R.id.layout_channel_top);
        // Any orientation that is not portrait counts as landscape.
        landscape = !DeviceInfo.isPortraitOrientation2(getHostActivity());
        if (!landscape) {
            ImmersionHelper.setViewLightModeFlags(channelTopLayout, AppContext2.getApplication(), true, false);
            RomChecker.setVisible(mGameEffectContainer, true);
        }
        Logger.debugFormat(TAG, "onRoomViewCreated, isLand:%s", landscape);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is set light whenever the current chat theme is not dark, and this is
        // reapplied on every resume.
        ImmersionHelper.setActivityLightStatusBar(getHostActivity(), !ChannelDataController.getCydeLia().isChatDark());
        Logger.debug(TAG, "onRoomFragmentResume");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia newTheme) {
        // The current theme is read from ChannelDataController instead of the argument, so a null
        // newTheme still updates the status bar.
        ImmersionHelper.setActivityLightStatusBar(getHostActivity(), !ChannelDataController.getCydeLia().isChatDark());
    }

    @Override
    public void onPageSelected(boolean isLand) {
        super.onPageSelected(isLand);
        if (isLand) {
            RomChecker.setVisible(mGameEffectContainer, false);
        } else {
            // Portrait may also hide the status bar, depending on RomChecker.
            if (RomChecker.shouldHideStatusBar()) {
                SystemUiUtils.hideStatusBarForActivity(getHostActivity());
            }
            ImmersionHelper.setActivityLightStatusBar(getHostActivity(), !ChannelDataController.getCydeLia().isChatDark());
            RomChecker.setVisible(mGameEffectContainer, true);
        }
        // This runs for both orientations and passes isLand, so the top layout's flags follow the
        // new orientation.
        ImmersionHelper.setViewLightModeFlags(channelTopLayout, AppContext2.getApplication(), true, isLand);
        Logger.debugFormat(TAG, "onDirectionChanged, isLand:%s", isLand);
    }
}
