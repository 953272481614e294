/*
 * Recycler adapter that shows the game info entries of a skill record, each in a
 * SkillLabelViewHolder inflated from the game info item layout; setItems replaces the whole list
 * at once.
 */
package ixtaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ixtaria.skill.SkillLabelViewHolder;

public class IxtaRiaGameInfoAdapter extends RecyclerView.Adapter<SkillLabelViewHolder>{

    private final List<IxtaRiaAnchorSkillInfo.Skill.GameInfo> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so an id names a slot rather than a particular entry.
        return position;
    }

    @Override
    public void onBindViewHolder(@NotNull SkillLabelViewHolder holder, int i) {
        IxtaRiaAnchorSkillInfo.Skill.GameInfo label = items.get(i);
        // A null entry is skipped, and the holder keeps whatever it showed before.
        if (label != null) {
            holder.bind(label);
        }
    }

    @NonNull
    @Override
    public SkillLabelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_play_hall_game_info, viewGroup, false);
        return new SkillLabelViewHolder(view);
    }

    public void setItems(List<IxtaRiaAnchorSkillInfo.Skill.GameInfo> list) {
        // Clearing first means a null argument empties the adapter; the entries are copied in, so
        // later changes to the caller's list are not seen until the next setItems.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
