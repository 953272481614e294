/*
 * A chat row that shows the message's secondListMsg text. Tapping it opens the contribution rank
 * dialog on the current top activity.
 */
package viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.game.fragment.tab.ContributeDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.item.RankItemData;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.util.ViewUtils;

import app.ui.common.AppContext2;

import channel.message.ChannelMessageModel;

import dialog.DialogHelper;

public class ContributeViewHolder extends BaseMsgViewHolder {

    public ContributeViewHolder(@NonNull View itemView) {
        super(itemView);

        // Set once in the constructor because the click does not depend on the bound message.
        itemView.setOnClickListener(this::onContributeClick);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null) {
            return;
        }
        ViewUtils.applyTextStyle(messageText, 0);
        messageText.setText(message.secondListMsg);

        if (null != controller) {
            controller.bindMessage(message, useLargeFont);
        }
    }

    private void onContributeClick(View view) {
        showContributeDialog();
    }

    private void showContributeDialog() {
        // The dialog needs a FragmentManager, so taps do nothing when the top activity is not a
        // FragmentActivity.
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {

            DialogHelper.showDialog(AppContext2.getTopActivity(),
                    ((FragmentActivity) AppContext2.getTopActivity()).getSupportFragmentManager(),
                    ContributeDialogFragment.newInstance(RankItemData.TAB_CONTRIBUTION.getRankName())
            );
        }
    }
}
