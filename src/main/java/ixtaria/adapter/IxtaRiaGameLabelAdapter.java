/*
 * Recycler adapter for plain text labels: setLabels copies in a list of strings, each row is
 * inflated from the game info label layout, and onBindViewHolder passes the row's string to
 * IxtaRiaGameInfoLabelVH.setLabel.
 */
package ixtaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;
import com.netease.cc.ixtaria.viewholder.IxtaRiaGameInfoLabelVH;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IxtaRiaGameLabelAdapter extends RecyclerView.Adapter<IxtaRiaGameInfoLabelVH>{

    /**
     * Does nothing for a null label or a holder of another type, so a row whose string is null
     * keeps its earlier text.
     */
    private void bindLabel(RecyclerView.ViewHolder viewHolder, String label) {
        if (label == null || !(viewHolder instanceof IxtaRiaGameInfoLabelVH)) {
            return;
        }
        IxtaRiaGameInfoLabelVH holder = (IxtaRiaGameInfoLabelVH) viewHolder;
        holder.setLabel(label);
    }

    private final List<String> labels = new ArrayList<>();

    @NotNull
    @Override
    public IxtaRiaGameInfoLabelVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_play_hall_game_info_label, viewGroup, false);
        return new IxtaRiaGameInfoLabelVH(itemView);
    }

    /**
     * Clearing first means null leaves the adapter empty; every row is then redrawn.
     */
    public void setLabels(List<String> list) {
        labels.clear();
        if (list != null) {
            labels.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    /**
     * Reads by index with no bounds check, so an index outside 0 to getItemCount() - 1 throws
     * IndexOutOfBoundsException.
     */
    public String getLabel(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NotNull IxtaRiaGameInfoLabelVH holder, int i) {
        final String label = labels.get(i);
        bindLabel(holder, label);
    }
}
