/*
 * A chat row that shows a highlight capture photo with the public chat line built from it. Tapping
 * the row opens the highlight photo dialog for that capture.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.highlight.GameHighLightPhotoDialog;
import com.netease.cc.activity.channel.game.highlight.view.GameHighlightPhotoView;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;

import app.ui.common.AppContext2;

import channel.message.ChannelMessageModel;

import dialog.DialogHelper;

public class HighlightPhotoViewHolder extends BaseMsgViewHolder {

    private GameHighlightPhotoView highlightPhotoView;
    private TextView highlightUserNameView;
    private View highlightRootView;

    public HighlightPhotoViewHolder(@NonNull View itemView) {
        super(itemView);

        highlightPhotoView = itemView.findViewById(R.id.highlight_capture_photo);
        highlightUserNameView = itemView.findViewById(R.id.tv_user_name);
        highlightRootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null) {
            return;
        }

        highlightRootView.setBackground(createBubbleBackground());
        // capturePhotoInfo is dereferenced on the next line without a check, so the message must
        // carry it.
        highlightPhotoView.setPhotoInfo(message.capturePhotoInfo, false, true);
        highlightUserNameView.setText(message.capturePhotoInfo.getPublic2020ChatMsg(false));

        // Re-set on each bind so that the click opens the capture of the message now shown.
        itemView.setOnClickListener(v -> onHighlightClick(message, v));
    }

    private static void onHighlightClick(ChannelMessageModel message, View view) {
        // The dialog needs a FragmentManager, so taps do nothing when the top activity is not a
        // FragmentActivity.
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {

            DialogHelper.showDialog(AppContext2.getTopActivity(),
                    ((FragmentActivity) AppContext2.getTopActivity()).getSupportFragmentManager(),
                    GameHighLightPhotoDialog.newInstance(false, message.capturePhotoInfo)
            );
        }
    }
}
