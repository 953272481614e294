/*
 * Shows skills as selectable cards in a RecyclerView. The row whose skill id equals selectedId
 * gets the selected background and tag. Each row shows an icon, name, order count, formatted price
 * and a type-plus-unit label. A tap forwards the row's skill to the listener but does not change
 * selectedId, so a caller redraws a new selection by passing it back through updateSkills.
 */
package com.netease.cc.ixtaria.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.List;

import app.util6.ResHelper;

public class SkillListAdapter extends RecyclerView.Adapter<SkillListAdapter.SkillViewHolder> {

    /**
     * Held by reference and read by getItemCount, so it must be non-null whenever the list lays
     * out.
     */
    private List<IxtaRiaAnchorSkillInfo.Skill> skills;
    private OnSkillClickListener listener;

    /**
     * Compared with each Skill.id, so a value that matches no skill leaves every row unselected.
     */
    private int selectedId;

    public SkillListAdapter(List<IxtaRiaAnchorSkillInfo.Skill> skills, int selectedId, OnSkillClickListener listener) {
        this.skills = skills;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accompany_switch_skill_list, parent, false));
    }

    public void updateSkills(List<IxtaRiaAnchorSkillInfo.Skill> skills, int selectedId) {
        this.skills = skills;
        this.selectedId = selectedId;
        // The whole data set is marked changed, so every visible row is rebound with the new list
        // and selection.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SkillViewHolder holder, int position) {
        final IxtaRiaAnchorSkillInfo.Skill skill = skills.get(position);

        // Both branches set background and tag visibility because holders are recycled. Without
        // the else, a reused row would keep an earlier selected look.
        if (skill.id == selectedId) {
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_accompany_order_skill_selected);
            holder.imgSelectedTag.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_accompany_order_skill);
            holder.imgSelectedTag.setVisibility(View.GONE);
        }

        ImgLoadUtils.displayWithDefaultPlaceholder(skill.icon, holder.imgSkillIcon);
        holder.tvSkillName.setText(skill.name);
        holder.tvTakeOrderNum.setText(ResHelper.getString4(R.string.text_accompany_anchor_order_num, skill.payCount));

        String prize = StringUtils.formatNumber(skill.prize);
        // Longer prices get their last four characters drawn at 19sp. For a six-character string
        // the span covers indexes 2 to 6, and for exactly four characters it covers the whole
        // string.
        if (prize.length() > 3) {
            SpannableString spannableString = new SpannableString(prize);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPxContext(holder.tvCQuan.getContext(), 19.0F));
            spannableString.setSpan(sizeSpan, prize.length() - 4, prize.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCQuan.setText(spannableString);
        } else {
            holder.tvCQuan.setText(prize);
        }

        holder.tvCQuanUnit.setText(String.format("%s%s", skill.type, skill.unit));

        // Set on every bind so a recycled row reports the skill it currently shows.
        holder.layoutRoot.setOnClickListener(v -> onItemClick(skill, v));
    }

    private void onItemClick(IxtaRiaAnchorSkillInfo.Skill skill, View view) {
        // With no listener a tap does nothing.
        if (listener != null) {
            listener.onSkillClick(skill);
        }
    }

    public static class SkillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        public ConstraintLayout layoutRoot;
        @BindView(R.id.img_skill_icon)
        public ImageView imgSkillIcon;
        @BindView(R.id.tv_skill_name)
        public TextView tvSkillName;
        @BindView(R.id.tv_take_order_num)
        public TextView tvTakeOrderNum;
        @BindView(R.id.tv_c_quan)
        public TextView tvCQuan;
        @BindView(R.id.tv_c_quan_unit)
        public TextView tvCQuanUnit;
        @BindView(R.id.img_skill_selected_tag)
        public ImageView imgSelectedTag;

        public SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the skill of the tapped row from the row's click handler.
     */
    public interface OnSkillClickListener {

        void onSkillClick(IxtaRiaAnchorSkillInfo.Skill skill);
    }
}
