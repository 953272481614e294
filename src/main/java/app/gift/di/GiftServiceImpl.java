/*
 * Singleton bridge that serves both RoomPanelController and GiftPanelService by delegating to
 * gift, luxury-car, red-packet and effect components. Shelf-related calls go through
 * mGiftController, which stays null until setGiftController is called; until then those calls do
 * nothing or return false. Other calls either look up a room controller on demand through
 * RoomController.getController and skip the work when it is absent, or call singletons such as
 * LuxuryCarPerformanceManager and RedPacketManager directly. addView finds the logo view that
 * showInContainer added by matching the shared tag string.
 */
package app.gift.di;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import animation4.ModelAnimationListener;
import app.luxurycar.LuxuryCarController;
import app.luxurycar2.LuxuryCarSwitcher;
import app.room.ui.GiftClickHandler;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.controller.SendGiftController;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.luxurycar.LuxuryCarResourceUtil;
import com.netease.cc.gift.luxurycar.common.performance.LuxuryCarPerformanceManager;
import com.netease.cc.gift.luxurycar.dialog.LuxuryCarDialogFragment;
import com.netease.cc.gift.manager.GiftDialogManager;
import com.netease.cc.gift.old.view.GiftLogoView;
import com.netease.cc.gift.redpacket.RedPacketManager;
import com.netease.cc.gift.redpacket.fragment.RedPacketBrowserDialogFragment;
import com.netease.cc.gift.view.GiftBottomBarDelegate;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.GiftClickModel;
import com.netease.cc.services.room.model.IControllerMgrHost;
import seldatec.ReplyGiftController;
import listener.BooleanResultListener;
import room.controller.RoomPanelController;
import giftservice.GiftPanelService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GiftServiceImpl implements RoomPanelController, GiftPanelService {

    /**
     * Shared by every shelf call; replacing it through setGiftController redirects all later
     * calls, and setting null turns them back into no-ops.
     */
    private GiftShelfController mGiftController = null;

    @Inject
    public GiftServiceImpl() {
    }

    public void setGiftController(GiftShelfController controller) {
        mGiftController = controller;
    }

    @Override
    public void attachTexture(@NonNull C3dTextureView textureView, int giftId, Object path, ModelAnimationListener listener) {
        // Starts performance tracking under the "effect" tag before the animation plays;
        // refreshPanel finishes the same tag, so the two strings must stay equal.
        LuxuryCarPerformanceManager.getInstance().start(giftId, "effect", textureView);
        LuxuryCarResourceUtil.playAnimation(textureView, giftId, path, listener, false);
    }

    @Override
    public boolean isSupported(int giftId) {
        return LuxuryCarResourceUtil.INSTANCE.hasResModel(giftId);
    }

    @Override
    public boolean isFullscreen() {
        return LuxuryCarSwitcher.isSupported();
    }

    @Override
    public boolean isSelected(int saleId) {

        // Non-positive sale ids are rejected before the controller is consulted, so 0 or -1 always
        // yields false.
        if (saleId > 0 && mGiftController != null) {
            return mGiftController.isSaleIdInShelf(saleId);
        }
        return false;
    }

    @Override
    public void dismissPanel() {
        // Same effect as openGiftPanel: both only clear the shelf filter.
        if (mGiftController != null) {
            mGiftController.clearFilter();
        }
    }

    @Override
    public void showInContainer(ViewGroup container, boolean algDebug) {
        // The second flag goes straight to the view constructor.
        GiftLogoView bv = new GiftLogoView(container.getContext(), algDebug);
        // Changing this tag text also means changing the lookup in addView, or the logo URL is
        // never applied.
        bv.setTag("GiftLogoView");
        // Each call adds a new view; calling it twice on one container leaves two tagged views,
        // and addView updates whichever one findViewWithTag returns.
        container.addView(bv);
        // The logo comes from the current theme's input-bottom gift background.
        bv.setLogoResource(ChannelDataController.getCydeLia().inputBottom.giftBg);
    }

    /**
     * Opens the shelf with no tab and no gift chosen.
     */
    @Override
    public void openGiftPanel() {
        if (mGiftController != null) {
            mGiftController.clearFilter();
        }
    }

    @Override
    public void bindGiftButton(ViewGroup giftButton, boolean landscape) {
        // Forwards landscape as the view's constructor flag.
        showInContainer(giftButton, landscape);
    }

    @Override
    public void updateCount(int bottomRightCnt, int giftId, int shadowCnt) {
        if (mGiftController != null) {
            mGiftController.selectGift(bottomRightCnt, giftId, shadowCnt);
        }
    }

    @Override
    public void onSeatChanged(int categoryId, int position) {
        if (mGiftController != null) {
            mGiftController.applyFilter(categoryId, position);
        }

    }

    @Override
    public void sendGift(GiftClickModel giftClickModel, int simpleScene, String rid, GiftClickHandler handler) {
        // The click-link controller is looked up on each call; when it is not registered, the send
        // request is dropped silently.
        GiftClickLinkController clickLinkController = RoomController.getController(GiftClickLinkController.class);
        if (clickLinkController != null) {
            clickLinkController.showWithJumps(giftClickModel, simpleScene, rid, handler);
        }
    }

    @Override
    public void openActivity(Activity activity, int id) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException; this
        // passes mode 2, where openPlugin passes 0.
        LuxuryCarDialogFragment.showLuxuryCarDialog((FragmentActivity) activity, id, 2);
    }

    @Override
    public void openPlugin(Activity activity, int id) {
        LuxuryCarDialogFragment.showLuxuryCarDialog((FragmentActivity) activity, id, 0);
        // The top detail popup is dismissed after the dialog is requested.
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    @Override
    public boolean isCurrentTab(int saleId) {

        if (saleId > 0 && mGiftController != null) {
            return mGiftController.isSaleIdInGiftList(saleId);
        }
        return false;
    }

    @Override
    public void reportEvent(int giftId, int count, int isExpiredGift, String sessionId) {
        if (mGiftController != null) {
            mGiftController.sendGift(giftId, count, isExpiredGift, sessionId);
        }
    }


    @Override
    public void refreshPanel() {
        LuxuryCarPerformanceManager.getInstance().finish("effect");
    }

    @Override
    public void bindListener(int saleId, BooleanResultListener listener) {
        if (saleId > 0 && mGiftController != null) {
            mGiftController.checkSaleIdAsync(saleId, listener);
        }
    }

    @Override
    public boolean isPlaying() {
        GiftEffectWinMgrController effectMgr = RoomController.getController(GiftEffectWinMgrController.class);
        // False when no effect controller is registered; otherwise the result of
        // notifyEffectFinish.
        return effectMgr != null && effectMgr.notifyEffectFinish();
    }

    @Override
    public Rect getBounds() {
        // Returns the shared static rect itself, so a caller that changes it changes it for every
        // reader.
        return GiftBottomBarDelegate.globalVisibleRect;
    }

    @Override
    public void setLayout(int event) {
        RedPacketManager.getInstance().reportShown(event);
    }

    @Override
    public void updateLayout(int firstVisible, int lastVisible, int itemHeight, int itemMargin, int offset) {
        RedPacketManager.getInstance().sendEnterRoomNotification(firstVisible, lastVisible, itemHeight, itemMargin, offset);

    }

    @Override
    public void onResult(boolean hide, @Nullable Object fragmentName) {
        ReplyGiftController replyCtrl = RoomController.getController(ReplyGiftController.class);
        if (replyCtrl != null) {
            replyCtrl.notifyIfNeed(hide, fragmentName);
        }
    }

    @Nullable
    @Override
    public Object getItemAt(int index) {
        // Null either when no luxury-car controller is registered or when the controller returns
        // null for the index.
        LuxuryCarController luxuryCarController = RoomController.getController(LuxuryCarController.class);
        if (luxuryCarController != null) {
            return luxuryCarController.getLuxuryCarModel(index);
        }
        return null;
    }

    @Override
    public void addView(ViewGroup container, String id) {
        // A null container, a missing tagged view or a tagged view of another type all leave
        // everything unchanged.
        if (container != null) {
            View view = container.findViewWithTag("GiftLogoView");
            if (view instanceof GiftLogoView) {
                ((GiftLogoView) view).setLogoUrl(id);

            }
        }
    }

    @Override
    public String getRoomTag() {
        return RedPacketBrowserDialogFragment.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        // Null unless both the send controller and its shelf fragment exist; then it is the
        // fragment's additions string.
        SendGiftController ctrl = RoomController.getController(SendGiftController.class);
        if (ctrl != null) {
            GiftShelfFragment fragment = ctrl.getGiftShelfFragment();
            if (fragment != null) {
                return fragment.getAdditions();
            }
        }
        return null;
    }

    @Override
    public void setBadge(String nick, boolean show) {
        GiftEffectWinMgrController.notifyDialogState(nick,show);
    }

    @Override
    public boolean showDialog(FragmentManager fm) {
        if (mGiftController != null) {
            // Returns false before a shelf controller is set, whatever the fragment manager holds.
            return mGiftController.isGiftDialogShowing(fm);
        }
        return false;
    }

    @Override
    public void showGiftDialog(int tab, int selectedGiftId, int num) {
        // Delegates with null additions, so both overloads end in the same shelf call.
        showGiftDialogWithAdditions(tab, selectedGiftId, num, null);
    }

    @Override
    public void showGiftDialogWithAdditions(int tab, int selectedGiftId, int num, String additions) {
        if (mGiftController != null) {
            mGiftController.showGiftDialog(tab, selectedGiftId, num, additions);
        }
    }

    @Override
    public void joinRoom(IControllerMgrHost host, int giftTabType, int selectedGiftId, String actually, int isOwner, String gameType, int selectedTabIndex) {
        // Needs a host with an attached activity; a new GiftDialogManager is built for each call
        // and not kept.
        if (host != null && host.getActivity() != null) {
            new GiftDialogManager(host).showGiftShelfWithInfo(giftTabType, selectedGiftId,
                    actually, isOwner, gameType, selectedTabIndex);
        }
    }


}
