/*
 * Lists confession phrases for single selection, optionally with an editable custom entry as row
 * 0. Clicks are not applied here: each row reports its position to the OnItemClickListener, which
 * decides whether to call setSelectedPosition. That call rebinds the old and new rows so their
 * check states follow selectedPosition. getSelectedMessage returns either the custom entry's typed
 * text or the phrase at that index. The theme is stored and applied to each row as it binds.
 */
package com.netease.cc.gift.confessiongift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.ui.common.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

public class ConfessionWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {

    private static final int VIEW_TYPE_CUSTOM = 1;
    private static final int VIEW_TYPE_FIXED = 2;

    private List<String> words = new ArrayList<>();
    private OnItemClickListener listener = null;
    /**
     * Index into words with the custom row included; -1 leaves every row unselected.
     */
    private int selectedPosition;
    private boolean showCustom;
    @Nullable
    private CydeLia theme;
    @Nullable
    private CustomConfessionViewHolder customHolder;

    public ConfessionWordAdapter(List<String> words, boolean showCustom, @Nullable CydeLia theme) {
        this.theme = theme;
        this.words.clear();
        this.showCustom = showCustom;
        if (showCustom) {
            // An empty placeholder fills row 0 so that row positions and word indices stay equal.
            this.words.add("");
        }
        this.words.addAll(words);
        // The first phrase starts selected: with words ["a","b"] and showCustom, the list is
        // ["","a","b"] and row 1, "a", is selected. With no phrases the index is out of range and
        // getWord yields an empty string.
        setSelectedPosition(this.showCustom ? 1 : 0);
    }

    private boolean isSelected(int position) {
        return position == selectedPosition;
    }

    private String getWord(int position) {
        if (position >= 0 && position < words.size()) {
            return words.get(position);
        }
        // Out-of-range positions, including -1, give an empty string instead of an exception.
        return "";
    }

    public void resetCustomInput(RecyclerView recyclerView) {
        if (showCustom) {
            // Acts only while row 0 has a view holder; a custom row that is off screen is left
            // untouched.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
            if (viewHolder instanceof CustomConfessionViewHolder) {
                ((CustomConfessionViewHolder) viewHolder).customConfessionWordView.clearInputFocus();
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Notifying both the old and the new index makes both rows rebind, so the old row shows
        // unselected and the new row selected.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return this.words.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && showCustom) {
            return VIEW_TYPE_CUSTOM;
        }
        return VIEW_TYPE_FIXED;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        boolean isSelected = isSelected(position);
        if (viewType == VIEW_TYPE_CUSTOM) {
            CustomConfessionViewHolder customViewHolder = (CustomConfessionViewHolder) viewHolder;
            // Remembered on every bind, so the fallback in getSelectedMessage has the latest
            // holder.
            customHolder = customViewHolder;
            customViewHolder.updateSelection(isSelected);
            customViewHolder.onThemeChanged(theme);
        } else {
            FixConfessionViewHolder fixViewHolder = (FixConfessionViewHolder) viewHolder;
            fixViewHolder.bindWord(isSelected, getWord(position));
            fixViewHolder.onThemeChanged(theme);
        }

        // The tag records the position at bind time, and the click handler reports that value.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    int pos = (int) v.getTag();
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_CUSTOM) {
            View viewRoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_confession_custom, viewGroup, false);
            return new CustomConfessionViewHolder(viewRoot);
        } else {
            View viewRoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_confession_word, viewGroup, false);
            return new FixConfessionViewHolder(viewRoot);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            // A null theme keeps the rows as they are; otherwise every row rebinds to pick up the
            // new colors.
            notifyDataSetChanged();
        }
    }

    public static class FixConfessionViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        @BindView(R2.id.iv_select_icon)
        public ImageView ivSelectIcon;

        @BindView(R2.id.tv_confession_word)
        public TextView tvConfessionWord;

        public FixConfessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindWord(boolean isSelected, String word) {
            if (isSelected) {
                ivSelectIcon.setImageResource(R.drawable.ic_confession_selected);
            } else {
                ivSelectIcon.setImageResource(R.drawable.ic_confession_unselected);
            }
            // A null word leaves the previous text in place.
            if (word != null) {
                tvConfessionWord.setText(word);
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(tvConfessionWord, theme.common.mainTxtColor);
            }
        }
    }

    public static class CustomConfessionViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        @BindView(R2.id.custom_confession_view)
        public CustomConfessionWordView customConfessionWordView;

        public CustomConfessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateSelection(boolean isSelected) {
            // Selecting checks the custom view only when it is checkable; deselecting always
            // unchecks it and clears input focus.
            if (isSelected) {
                if (customConfessionWordView.isCheckable()) {
                    customConfessionWordView.check();
                }
            } else {
                customConfessionWordView.uncheck();
                customConfessionWordView.clearInputFocus();
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null && customConfessionWordView != null) {
                customConfessionWordView.onThemeChanged(theme);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public String getSelectedMessage(RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // remembered custom holder stands in when row 0 is selected while off screen.
        if (viewHolder == null && showCustom && selectedPosition == 0) {
            viewHolder = customHolder;
        }
        if (viewHolder instanceof CustomConfessionViewHolder) {
            return ((CustomConfessionViewHolder) viewHolder).customConfessionWordView.getConfessionMessage();
        }
        // A fixed row, or no holder at all, falls back to the phrase at the index, which is empty
        // for -1.
        return getWord(selectedPosition);
    }
}
