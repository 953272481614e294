package overlay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.bottommsg.BottomNoticeHolder;
import com.netease.cc.services.global.model.GamePluginConfigModel;

/**
 * List cell of a bottom notice prompt; the text, icon and click action come from
 * BottomNoticeHolder.
 */
public class NoticeHolder extends RecyclerView.ViewHolder {

    private final BottomNoticeHolder noticeHolder;

    public NoticeHolder(View itemView) {
        super(itemView);
        noticeHolder = new BottomNoticeHolder(itemView);
    }

    public void bind(GamePluginConfigModel model) {
        noticeHolder.bind(model);
    }
}
