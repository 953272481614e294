/*
 * Fills one list row for a skill's game entry with a title and a flow-laid list of label strings.
 * The constructor looks up both views once. bind fills the title, then hands the labels to
 * bindLabels. On the first non-null labels, bindLabels builds the adapter and the flow layout
 * manager; on later binds it only swaps the label list, so a recycled holder keeps its adapter.
 */
package ixtaria.skill;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.recyclerview.FlowLayoutManager;

import java.util.List;

import ixtaria.adapter.IxtaRiaGameLabelAdapter;

public class SkillLabelViewHolder extends RecyclerView.ViewHolder {
    private IxtaRiaGameLabelAdapter labelAdapter;
    private RecyclerView labelsView;
    private TextView titleView;

    public SkillLabelViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.labelsView = (RecyclerView) itemView.findViewById(R.id.recyclerView_labels);
    }

    private void bindLabels(List<String> labels, RecyclerView labelsView) {
        if (labels != null && labelsView != null) {
            // labelAdapter also marks whether setup is done: while it is null, the RecyclerView
            // has no adapter or layout manager yet.
            if (this.labelAdapter == null) {
                this.labelAdapter = new IxtaRiaGameLabelAdapter();
                this.labelAdapter.setHasStableIds(true);
                ViewUtils.prepareRecyclerView(labelsView);
                FlowLayoutManager layoutManager = new FlowLayoutManager();
                layoutManager.setAutoMeasureEnabled(true);
                labelsView.setAdapter(this.labelAdapter);
                labelsView.setLayoutManager(layoutManager);
            }
            this.labelAdapter.setLabels(labels);
        }
    }

    public void bind(IxtaRiaAnchorSkillInfo.Skill.GameInfo gameInfo) {
        // A null gameInfo leaves the title and labels exactly as the previous bind left them.
        if (gameInfo != null) {
            this.titleView.setText(gameInfo.name);
            bindLabels(gameInfo.value, this.labelsView);
        }
    }
}
