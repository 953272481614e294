/*
 * Holds a personal-center play item's name text and background container, both found once in the
 * constructor. On bind it recolors both from the channel's current theme data.
 */
package room.mine.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.roomdata.ChannelDataController;

import app.cydelia.CydeLiaHelper;

/**
 * @Description: 个人中心玩法Item ViewHolder
 */
public class MinePlayViewHolder extends RecyclerView.ViewHolder {
    public TextView playName;

    /**
     * Item背景容器
     */
    private View container;


    public MinePlayViewHolder(View itemView) {
        super(itemView);
        // If the layout lacks either id, findViewById returns null and bind passes null to the
        // helper.
        playName = itemView.findViewById(R.id.tv_mine_play_name);
        container = itemView.findViewById(R.id.layout_container);
    }

    /**
     * Subclasses that override bind must call super so the colors are still applied.
     */
    @CallSuper
    public void bind(BaseMinePlayModel minePlayModel, int position) {
        CydeLiaHelper.setTextAndHintColor(playName, ChannelDataController.getCydeLia().roomMine.getPlayNameColor());
        CydeLiaHelper.setFillColorKeepStroke(container, ChannelDataController.getCydeLia().roomMine.getPlayItemBg());
    }
}
