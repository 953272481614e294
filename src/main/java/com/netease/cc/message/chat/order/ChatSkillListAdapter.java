/*
 * Binds a list of anchor skills into rows showing an icon, a name, a price and an order button,
 * and reports taps on the order button to an OnSkillClickListener together with the row position
 * and skill. The adapter keeps the caller's list rather than a copy, so changes to that list need
 * an adapter notify call before they show.
 */
package com.netease.cc.message.chat.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.firstprice.AccompanyPriceView;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.R;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;

import app.ui.common.StringUtils;

import java.util.List;

public class ChatSkillListAdapter extends RecyclerView.Adapter<ChatSkillListAdapter.SkillViewHolder> {
    private final List<IxtaRiaAnchorSkillInfo.Skill> skills;
    private final OnSkillClickListener listener;


    /**
     * Static accessor the view holder uses to reach the listener.
     */
    public static OnSkillClickListener getListener(ChatSkillListAdapter skillListAdapter) {
        return skillListAdapter.listener;
    }

    public interface OnSkillClickListener {
        void onSkillClick(int position, IxtaRiaAnchorSkillInfo.Skill skill);
    }

    public class SkillViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView firstPriceView;
        public AccompanyPriceView priceView;
        public Button orderButton;

        public SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_skill_icon);
            nameView = itemView.findViewById(R.id.tv_skill_name);
            firstPriceView = itemView.findViewById(R.id.first_price_tv);
            priceView = itemView.findViewById(R.id.cquan_view);
            orderButton = itemView.findViewById(R.id.btn_order);

            priceView.setPriceTypeface(null);
        }

        /**
         * A skill with isYiYuan equal to 1 shows the first-price label and is priced from
         * realCquan; any other value hides the label and prices from prize.
         */
        private void bindPrice(IxtaRiaAnchorSkillInfo.Skill skill) {
            if (skill.isYiYuan == 1) {
                firstPriceView.setVisibility(View.VISIBLE);
                priceView.setTexts(StringUtils.formatNumber(skill.realCquan), skill.type, skill.unit);
            } else {
                firstPriceView.setVisibility(View.GONE);
                priceView.setTexts(StringUtils.formatNumber(skill.prize), skill.type, skill.unit);
            }
        }

        /**
         * With a null listener taps are ignored.
         */
        private void onItemClick(int position, IxtaRiaAnchorSkillInfo.Skill skill, View v) {
            if (getListener(ChatSkillListAdapter.this) != null) {
                getListener(ChatSkillListAdapter.this).onSkillClick(position, skill);
            }
        }

        /**
         * The click listener is set again on each bind and captures this bind's position and
         * skill, so a recycled holder reports the row it currently shows.
         */
        public void bind(IxtaRiaAnchorSkillInfo.Skill skill, int position) {
            ImgLoadUtils.displayWithDefaultPlaceholder(skill.icon, iconView);
            nameView.setText(skill.name);
            bindPrice(skill);
            orderButton.setOnClickListener(v -> onItemClick(position, skill, v));
        }
    }


    public ChatSkillListAdapter(@NonNull List<IxtaRiaAnchorSkillInfo.Skill> dataList, OnSkillClickListener callback) {
        this.skills = dataList;
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SkillViewHolder holder, int position) {
        holder.bind(skills.get(position), position);
    }

    @NonNull
    @Override
    public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new SkillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_skill, parent, false));
    }
}
