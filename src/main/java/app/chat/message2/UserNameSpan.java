/*
 * Span that opens a user card for its uid when clicked in a FragmentActivity context. For the
 * logged-in user's own uid it shows a locked dialog instead, unless forceCard is set.
 */
package app.chat.message2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.log3.TrackingIds;
import app.ui.common.StringUtils;

import com.netease.cc.activity.honornum.utils.BeautifulIdUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import user.session.UserDataManager;

public class UserNameSpan extends ClickableSpan {

    private String uid;
    private boolean showCard;

    private boolean forceCard;

    public UserNameSpan(String uid, boolean showCard, boolean forceCard) {
        this.uid = uid;
        this.showCard = showCard;
        this.forceCard = forceCard;
    }

    @Override
    public void onClick(View widget) {
        // An empty uid or a view context that is not a FragmentActivity ends the click with no
        // effect.
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        Context context = widget.getContext();

        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // forceCard sends the user's own uid down the card path too; otherwise the current user
        // gets the BeautifulIdUtil locked dialog.
        if (UserDataManager.isCurrentUser(uid) && !forceCard) {
            FragmentActivity activity = (FragmentActivity) context;
            BeautifulIdUtil.showLockedDialog(activity, activity.getSupportFragmentManager(), "");
        } else {
            // The channel session's anchor uid goes into the card model along with showCard. The
            // click stat is sent even when GlobalService is missing.
            String sessionId = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
            OpenUserCardModel cardModel = OpenUserCardModel.newDefaultUserCardModel(uid, sessionId, showCard);
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.showUserCard((FragmentActivity) context, cardModel);
            }
            BeautifulIdUtil.sendClickStat("", TrackingIds.join("", ""));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
