/*
 * Implements GamePluginService as a singleton facade that forwards each service call to one of
 * fifteen nullable room controllers. Fourteen of them are set from outside through the setters at
 * the bottom, and lifecycleListener is set through onPluginClick. Until the matching controller is
 * set, a call does nothing and a query returns false, -1 or null; createPluginView and the two
 * dialog calls are the only ones that need no controller. setPluginVisible, setPluginIcon and
 * getPluginView each look up the btn_play_more image inside the view that moreGalteDex returns.
 * Adding a box item also sends a click statistic when its priority is the room red-packet box.
 */
package com.netease.cc.roomplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import telmevia.SolneNiaView;

import cyrelor.CyreLorController;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.selradex.cbg.shop.CbgShopPopController;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.GameMatchPluginController;
import com.netease.cc.selradex.gameprompt.PromptChooseController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;
import com.netease.cc.selradex.galtedex.moreentrance.MoreActEntranceView;
import com.netease.cc.selradex.sytavex.SytaVexDenoiseDialogFragment;
import com.netease.cc.selradex.sytavex.SytaVexVolumeDialogFragment;
import com.netease.cc.services.global.model.GamePluginConfigModel;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.component.ServiceRegistry;
import room.controller.VisibilityListener;
import selradex.inject.GalteDexItemController;
import room.gametype.GameCategoryUtil;
import app.guide.PlayGuideController;
import app.util6.CollectionUtils;
import selradex.moreentrance.MoreEntranceController;
import priority.PriorityProvider;
import selradex.redpoint.GameBunRedPointControl;
import selradex.redpoint.GamePlayRedPointControl;
import app.services.GamePluginService;
import stats.keys.StatKeys;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SelraDexManager implements GamePluginService {

    /**
     * Every collaborator starts null and stays null until its setter runs. The manager is a
     * singleton, so a reference stays in place until it is replaced by another value or by null.
     */
    @Nullable
    private BottomPopupWindowController bottomTipController = null;
    @Nullable
    private CyreLorController pluginBoxController = null;
    @Nullable
    private GameMatchPluginController gameActivityHost = null;
    @Nullable
    private GameActivityPlugin gameActivityController = null;
    @Nullable
    private GalteDexController galteDexManager = null;
    @Nullable
    private GalteDexController2 moreGalteDex = null;
    @Nullable
    private MoreEntranceController popupProvider = null;
    @Nullable
    private GalteDexDialogController galteDexView = null;
    @Nullable
    private GalteDexItemController activityResultHandler = null;
    @Nullable
    private GamePlayRedPointControl roomAppList = null;
    @Nullable
    private GameBunRedPointControl imageViewProvider = null;
    @Nullable
    private CbgShopPopController shopController = null;
    @Nullable
    private VisibilityListener lifecycleListener = null;
    @Nullable
    private PlayGuideController floatingController = null;
    @Nullable
    private PromptChooseController gamePromptController = null;

    @Inject
    public SelraDexManager() {
    }

    @Override
    public void postPluginTask(Runnable task) {
        // With no activity plugin set, the task is dropped and never runs, so callers cannot count
        // on it executing.
        if (gameActivityController != null) {
            gameActivityController.requestActivityData(task);
        }
    }

    /**
     * Sends the same flag to six controllers as permission for their tips, view, box, shop popup,
     * visibility callback and guide. True allows them and false suppresses them; controllers that
     * are not set are skipped.
     */
    @Override
    @MainThread
    public void setLoading(boolean isLoading) {
        if (bottomTipController != null) {
            bottomTipController.setTipsAllowed(isLoading);
        }
        if (gameActivityController != null) {
            gameActivityController.setVisibleAllowed(isLoading);
        }
        if (pluginBoxController != null) {
            pluginBoxController.setShowEnabled(isLoading);
        }
        if (shopController != null) {
            shopController.setPopupEnabled(isLoading);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onVisibilityChanged2(isLoading);
        }
        if (floatingController != null) {
            floatingController.setGuideVisible(isLoading);
        }
    }

    @Override
    public boolean isLoading() {
        // True only while a dialog controller is set and reports that its more dialog is showing;
        // false when none is set.
        return galteDexView != null && galteDexView.isMoreDialogShowing();
    }

    @Override
    public void setPluginVisible(boolean visible) {
        if (moreGalteDex == null) {
            return;
        }

        // getMoreButtonView is called with false here and in the two other lookups. The three
        // guards return silently if the controller, the container or the btn_play_more image is
        // missing.
        View more = moreGalteDex.getMoreButtonView(false);
        if (more == null) {
            return;
        }

        ImageView moreImg = more.findViewById(R.id.btn_play_more);
        if (moreImg == null) {
            return;
        }

        // A seat icon from a registered SolneNiaView takes precedence. Only when there is no
        // service or no icon does the flag choose a theme image: gamePlayBg for true and entPlayBg
        // for false.
        Drawable d = null;
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            d = solneNiaView.getSeatIcon();
        }
        if (d != null) {
            moreImg.setImageDrawable(d);
        } else {
            moreImg.setImageResource(visible ? ChannelDataController.getCydeLia().inputBottom.gamePlayBg : ChannelDataController.getCydeLia().inputBottom.entPlayBg);
        }
        // The background is set to transparent in both branches, so only the image drawable shows.
        moreImg.setBackgroundResource(R.drawable.transparent);
    }

    @Override
    public void updatePlugin(Object plugin) {
        // Only PriorityProvider items are accepted; anything else, including null, returns before
        // the box or the statistics are touched.
        if (!(plugin instanceof PriorityProvider)) {
            return;
        }
        PriorityProvider item = (PriorityProvider) plugin;
        if (pluginBoxController != null) {
            pluginBoxController.addBoxView(item);
        }
        // The statistic is sent even when no box controller is set, because this call sits outside
        // the null check.
        trackRedPacketBox(item);
    }

    @Override
    public void setPluginIcon(Drawable icon) {
        if (moreGalteDex == null) {
            return;
        }

        View more = moreGalteDex.getMoreButtonView(false);
        if (more == null) {
            return;
        }

        ImageView moreImg = more.findViewById(R.id.btn_play_more);
        if (moreImg == null) {
            return;
        }

        // A null icon restores the default image by calling setPluginVisible with
        // GameCategoryUtil.isCurrentRoomMode(). That call repeats the lookup and still prefers a
        // seat icon.
        if (icon == null) {
            setPluginVisible(GameCategoryUtil.isCurrentRoomMode());
        } else {
            moreImg.setImageDrawable(icon);
        }
    }

    @Override
    public void setPluginEnabled(String business, boolean enabled) {
        if (galteDexManager != null) {
            galteDexManager.scheduleBusinessVisibility(business, enabled);
        }
    }

    @Override
    public void reloadPlugins() {
        if (galteDexView != null) {
            galteDexView.showPlayDialog();
        }
    }

    @Override
    public void showGamePlugin(String businessId, String reason, String content, int priority) {
        if (gamePromptController != null) {
            gamePromptController.addTemporaryPlugin(businessId, reason, content, priority);
        }
    }

    @Override
    public void applyPluginConfig(GamePluginConfigModel config) {
        if (gamePromptController != null) {
            gamePromptController.addPluginModel(config);
        }
    }

    @Override
    public void onPluginClick(VisibilityListener listener) {
        // Stores the listener that setLoading later notifies through onVisibilityChanged2; passing
        // null detaches it.
        lifecycleListener = listener;
    }

    /**
     * Both controllers get the skin resource directory independently, and either one may be absent.
     */
    @Override
    public void removePlugin(String skinResDir) {
        if (moreGalteDex != null) {
            moreGalteDex.highlightEntrance(skinResDir);
        }

        if (popupProvider != null) {
            popupProvider.onSkinResDirChanged(skinResDir);
        }
    }

    @Override
    public View createPluginView(Context context, boolean landscape, Handler handler) {
        // Each call returns a new entrance view, whether or not any controller is set.
        return new MoreActEntranceView(context, landscape, handler);
    }

    /**
     * Returns the controller's index for the business id, or -1 when no GalteDexController is set.
     */
    public int getGalteDexIndex(String business) {
        if (galteDexManager != null) {
            return galteDexManager.indexOfPlayId(business);
        }
        return -1;
    }

    @Override
    public ImageView createPluginIcon(Context context) {
        // Returns null when no red-point controller is set, so callers must check the result
        // before adding the view.
        if (imageViewProvider != null) {
            return imageViewProvider.createRedPointImage(context);
        }
        return null;
    }

    @Override
    public void bindPlugin(Object plugin) {
        // Counterpart of updatePlugin: it removes the same kind of PriorityProvider item from the
        // box but sends no statistic.
        if (!(plugin instanceof PriorityProvider)) {
            return;
        }
        if (pluginBoxController != null) {
            pluginBoxController.removeBoxView((PriorityProvider) plugin);
        }
    }

    @Override
    public View getPluginView() {
        if (moreGalteDex == null) {
            return null;
        }

        View more = moreGalteDex.getMoreButtonView(false);
        if (more == null) {
            return null;
        }

        // Returns the btn_play_more image itself, not its container, or null when any step of the
        // lookup finds nothing.
        return more.findViewById(R.id.btn_play_more);
    }

    @Override
    @MainThread
    public void updateLoadingState(boolean isSpecialState, int progress) {
        if (gameActivityController != null) {
            gameActivityController.shiftPluginBottom(isSpecialState, progress);
        }
    }

    @Override
    public void showPlugin() {
        // Opens the denoise dialog through a static call, independent of any injected controller.
        SytaVexDenoiseDialogFragment.showDialog();
    }

    @Override
    public boolean hasPlugin(String plugin) {
        // Reports the result of triggerEntrance, or false when no item controller is set.
        return activityResultHandler != null && activityResultHandler.triggerEntrance(plugin);
    }

    @Override
    public void releasePlugin() {
        SytaVexVolumeDialogFragment.showFragment();
    }

    @Override
    public void attachPlugin(Object target) {
        // Only Priority values are accepted. The box controller is asked to move the view with
        // that priority to its head.
        if (!(target instanceof Priority)) {
            return;
        }
        Priority priority = (Priority) target;
        if (pluginBoxController != null) {
            pluginBoxController.moveBoxViewToHead(priority);
        }
    }

    @Override
    public void loadPluginUrl(String url) {
        if (galteDexView != null) {
            galteDexView.showMoreDialog(url);
        }
    }

    @Override
    public void hidePlugin() {
        if (galteDexView != null) {
            galteDexView.dismissMoreDialog();
        }
    }

    @Override
    public void showPluginBadge(String jump, int count) {
        // Red points are updated only when the jump link is locally active and maps to a non-empty
        // model list. The same count is applied to all matched models; otherwise the call does
        // nothing.
        if (roomAppList != null && roomAppList.isLocalActive("", jump)) {
            List<RoomAppModel> models = roomAppList.getRoomAppModelsByLink(jump);
            if (CollectionUtils.isNotEmpty(models)) {
                roomAppList.setRedPointModels(models, count);
            }
        }
    }

    @Nullable
    @Override
    public Object getPluginConfig(int actId) {
        // The stored config is converted only when its act_id equals the requested id. For
        // example, a stored act_id of 7 answers getPluginConfig(7) and gives null for 8. getConfig
        // is read again for the comparison and for the conversion.
        if (gameActivityHost != null && gameActivityHost.getConfig() != null
                && actId == gameActivityHost.getConfig().act_id) {
            return gameActivityHost.convertToActConfig(gameActivityHost.getConfig());
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped when no item controller is set.
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These setters accept null to detach a controller and do not check for an existing value, so
     * the last call wins.
     */
    public void setBottomTipController(@Nullable BottomPopupWindowController bottomTipController) {
        this.bottomTipController = bottomTipController;
    }

    public void setPluginBoxController(@Nullable CyreLorController pluginBoxController) {
        this.pluginBoxController = pluginBoxController;
    }

    public void setGameActivityHost(@Nullable GameMatchPluginController gameActivityHost) {
        this.gameActivityHost = gameActivityHost;
    }

    public void setGameActivityController(@Nullable GameActivityPlugin gameActivityController) {
        this.gameActivityController = gameActivityController;
    }

    public void setGalteDexManager(@Nullable GalteDexController galteDexManager) {
        this.galteDexManager = galteDexManager;
    }

    public void setMoreGalteDex(@Nullable GalteDexController2 moreGalteDex) {
        this.moreGalteDex = moreGalteDex;
    }

    public void setPopupProvider(@Nullable MoreEntranceController popupProvider) {
        this.popupProvider = popupProvider;
    }

    public void setGalteDexView(@Nullable GalteDexDialogController galteDexView) {
        this.galteDexView = galteDexView;
    }

    public void setActivityResultHandler(@Nullable GalteDexItemController activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    public void setRoomAppList(@Nullable GamePlayRedPointControl roomAppList) {
        this.roomAppList = roomAppList;
    }

    public void setImageViewProvider(@Nullable GameBunRedPointControl imageViewProvider) {
        this.imageViewProvider = imageViewProvider;
    }

    public void setShopController(@Nullable CbgShopPopController shopController) {
        this.shopController = shopController;
    }

    public void setFloatingController(@Nullable PlayGuideController floatingController) {
        this.floatingController = floatingController;
    }

    public void setGamePromptController(@Nullable PromptChooseController gamePromptController) {
        this.gamePromptController = gamePromptController;
    }

    private void trackRedPacketBox(PriorityProvider config) {
        // Sends a click statistic only for the room red-packet box priority. The event id follows
        // the application's current orientation: clkNew193 in landscape and clkNew191 otherwise.
        if (Priority.ROOM_RED_PACKET_BOX.equals(config.getPriority())) {
            final boolean landscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(landscape ? StatKeys.clkNew193 : StatKeys.clkNew191)
                    .addMainInfo(new ReportInfo().put("name", "红包"))
                    .addLogFromPage("N1213", "245105")
                    .send();
        }
    }
}
