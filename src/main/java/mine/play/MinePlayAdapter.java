/*
 * Shows a list of entrance models in a RecyclerView, with each model's viewType choosing both its
 * holder and its layout. The viewType packs two digits: the tens digit picks the holder class and
 * the units digit picks the style, where 1 selects the shared folded web layout. setItems replaces
 * the list, updateItem swaps one model matched by id, and notifyEntranceChanged only redraws a
 * row; all three then notify the adapter so it rebinds through onBindViewHolder.
 */
package mine.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.activity.channel.common.mine.dailytask.DailyTaskViewHolder;
import com.netease.cc.activity.channel.common.mine.follow.FollowViewHolder;
import com.netease.cc.activity.channel.common.mine.myincome.IncomeMinePlayViewHolder;
import com.netease.cc.activity.channel.common.mine.nameplate.NameplateMinePlayViewHolder;
import com.netease.cc.activity.channel.common.mine.pointmall.PointMallViewHolder;
import com.netease.cc.activity.channel.common.mine.prizerecord.PrizeRecordViewHolder;
import com.netease.cc.activity.channel.common.mine.subscribe.SubscribeViewHolder;
import com.netease.cc.activity.channel.common.mine.web.WebMinePlayViewHolder;

import app.ui.common.StringUtils;
import room.mine.play.MinePlayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MinePlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaseMinePlayModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions yield 0, which onCreateViewHolder maps to type 0 and thus the
        // default web holder.
        return position >= 0 && position < items.size() ? (items.get(position)).viewType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMinePlayModel data = items.get(position);
        // Same units digit that chose the layout in onCreateViewHolder; for example viewType 21
        // gives entrance 1.
        int entranceType = data.viewType % 10 ;
        ((MinePlayViewHolder) holder).bind(data, entranceType );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 十位为条目类型，个位为入口样式（1 为折叠样式）
        int type = viewType / 10;
        // Example: 21 gives type 2 and entrance 1, a SubscribeViewHolder on the folded layout; 20
        // gives the subscribe expanded layout; 45 falls to the default case.
        int entranceType = viewType % 10;
        RecyclerView.ViewHolder holder;
        // Each holder created here must be a MinePlayViewHolder, since onBindViewHolder casts to
        // it.
        switch (type) {
            case 1:
                View followItem = LayoutInflater.from(context).inflate(entranceType == 1 ? R.layout.item_mine_play_web_fold : R.layout.item_mine_play_follow_expand, parent, false);
                holder = new FollowViewHolder(followItem);
                break;
            case 2:
                View subscribeItem = LayoutInflater.from(context).inflate(entranceType == 1 ? R.layout.item_mine_play_web_fold : R.layout.item_mine_play_subscribe_expand, parent, false);
                holder = new SubscribeViewHolder(subscribeItem);
                break;
            case 3:
                View prizeItem = LayoutInflater.from(context).inflate(entranceType == 1 ? R.layout.item_mine_play_web_fold : R.layout.item_mine_play_prize_record_expand, parent, false);
                holder = new PrizeRecordViewHolder(prizeItem);
                break;
            case 6:
                View myIncomeItem = LayoutInflater.from(context).inflate(entranceType == 1 ? R.layout.item_mine_play_web_fold : R.layout.item_mine_play_my_income_expand, parent, false);
                holder = new IncomeMinePlayViewHolder(myIncomeItem);
                break;
            case 7:
                View dailyTask = LayoutInflater.from(context).inflate(entranceType == 1 ? R.layout.item_mine_play_web_fold : R.layout.item_mine_play_daily_task, parent, false);
                holder = new DailyTaskViewHolder(dailyTask);
                break;
            case 8:
                // Type 8 and the default case always use the folded web layout, whatever the units
                // digit.
                View nameplateItem = LayoutInflater.from(context).inflate(R.layout.item_mine_play_web_fold, parent, false);
                holder = new NameplateMinePlayViewHolder(nameplateItem);
                break;
            case 9:
                View pointMallItem = LayoutInflater.from(context).inflate(entranceType == 1 ? R.layout.item_mine_play_web_fold : R.layout.item_mine_play_points_mall, parent, false);
                holder = new PointMallViewHolder(pointMallItem);
                break;
            default:
                View webItem = LayoutInflater.from(context).inflate(R.layout.item_mine_play_web_fold, parent, false);
                holder = new WebMinePlayViewHolder(webItem);
                break;
        }
        return holder;
    }

    public void updateItem(BaseMinePlayModel data) {
        // A null model or an empty id is ignored, since the id is the only match key.
        if (data == null || StringUtils.isEmpty(data.id)) {
            return;
        }
        int targetEntrance = -1;
        for (int index = 0; index < items.size(); index++) {
            BaseMinePlayModel model = items.get(index);
            if (model != null && data.id.equals(model.id)) {
                targetEntrance = index;
                break;
            }
        }
        // Removing and reinserting at the same index keeps the order; only the first model with
        // that id is replaced, and a model with an unknown id is not added.
        if (targetEntrance != -1) {
            items.remove(targetEntrance);
            items.add(targetEntrance, data);
            notifyItemChanged(targetEntrance);
        }
    }

    public void notifyEntranceChanged(int entranceType) {
        int targetEntrance = -1;
        for (int index = 0; index < items.size(); index++) {
            BaseMinePlayModel model = items.get(index);
            // Compares the model's entranceType field rather than its viewType, and refreshes only
            // the first match without changing any data.
            if (model != null && model.entranceType == entranceType) {
                targetEntrance = index;
                break;
            }
        }
        if (targetEntrance != -1) {
            notifyItemChanged(targetEntrance);
        }
    }

    public void setItems(List<BaseMinePlayModel> data) {
        // The caller's list is copied into the adapter's own list, so later changes to it do not
        // reach the adapter until setItems is called again; null gives an empty list.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
