package base;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteOptionItem;
import com.netease.cc.gift.diy.GiftDiyDialog;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dialog.DialogHelper;

/**
 * Opens the gift dialogs (shelf, DIY, activity, vote) on the fragments of one room host. After
 * release() the host is gone and the dialogs are no longer shown.
 */
public abstract class BaseGiftController {

    protected IControllerMgrHost host;

    public BaseGiftController(IControllerMgrHost host) {
        this.host = host;
    }

    public abstract void showGiftActivity(int decorationId, String giftName, String url);

    public abstract void showGiftShelf(int defaultItem, int giftNum);

    public abstract void showGiftDialog(int defaultItem, int decorationId, int giftNum);

    public abstract void showVoteGiftDialog(VoteOptionItem voteOptionItem, VoteInfo voteInfo);

    protected boolean isShelfDialogShowing(FragmentManager fragmentManager) {
        return DialogHelper.isShowing(fragmentManager, GiftShelfFragment.class.getSimpleName());
    }

    protected boolean isDiyDialogShowing(FragmentManager fragmentManager) {
        return DialogHelper.isShowing(fragmentManager, GiftDiyDialog.class.getSimpleName());
    }

    /**
     * True while the gift shelf or the DIY gift dialog is open in this manager.
     */
    public boolean isShowing(FragmentManager fragmentManager) {
        return isShelfDialogShowing(fragmentManager) || isDiyDialogShowing(fragmentManager);
    }

    public void release() {
        host = null;
    }
}
