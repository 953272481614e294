/*
 * Feeds a RecyclerView with fixed words plus one free-text row, keeps a single selected row and
 * rebinds every row whenever the selection or the theme changes. The free-text row is marked in
 * the list by a sentinel string and shown with a CustomInteractWordView; the other rows show a
 * check icon and the word. Callers read the result through getSelectedText, which asks the
 * RecyclerView for the holder at the selected position, so the answer depends on that row being
 * laid out.
 */
package com.netease.cc.gift.interactgift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.common.DebouncedOnClickListener;

import app.cydelia.ThemeChangeListener;
import app.cydelia.CydeLiaHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class InteractWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {

    private static final String TAG = "InteractWordAdapter";

    /**
     * Stored in items in place of a word; getItemViewType compares against it, so a fixed word
     * equal to this text would render as the custom row.
     */
    private static final String CUSTOM_ITEM_MARKER = "TYPE_ITEM_CUSTOM";
    private static final int VIEW_TYPE_CUSTOM = 1;
    private static final int VIEW_TYPE_FIX = 2;

    private final List<String> items = new ArrayList<>();

    /**
     * Index into items, so it counts the custom row when that row comes first.
     */
    private int selectedPosition;

    @Nullable
    private CydeLia theme;

    private boolean customAtEnd;
    /**
     * Shared by every custom row and its holder; a click inside the custom view reports its
     * position, which becomes the selection.
     */
    private final OnItemClickListener itemClickListener = this::setSelectedPosition;

    public InteractWordAdapter(List<String> items, boolean customAtEnd, @Nullable CydeLia theme) {
        this.theme = theme;
        this.customAtEnd = customAtEnd;
        this.items.clear();
        // With null input the list stays empty, no custom row is added and selectedPosition keeps
        // its default of 0.
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        // The custom entry goes last or first; the first fixed word is preselected
        if (customAtEnd) {
            this.items.add(CUSTOM_ITEM_MARKER);
        } else {
            this.items.add(0, CUSTOM_ITEM_MARKER);
        }
        // Example: words [a, b] with customAtEnd false give items [marker, a, b], so index 1
        // selects a; with customAtEnd true they give [a, b, marker] and index 0 selects a.
        setSelectedPosition(customAtEnd ? 0 : 1);
    }

    private boolean isSelected(int position) {
        return position == selectedPosition;
    }

    private String getItemText(int position) {
        if (position < 0 || position >= items.size()) {
            return "";
        }
        return items.get(position);
    }

    /**
     * Decides by the holder's class, not by items, so it returns false when the selected row has
     * no holder laid out, for example after scrolling it off screen.
     */
    public boolean isCustomSelected(RecyclerView recyclerView) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        return holder instanceof CustomViewHolder;
    }

    public void setSelectedPosition(int pos) {
        Logger.info(TAG, "setSelectedPosition : " + pos);
        this.selectedPosition = pos;
        // Rebinds all rows so the old selection loses its check and the new one gains it;
        // onBindViewHolder reads selectedPosition for each row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CUSTOM_ITEM_MARKER.equals(items.get(position)) ? VIEW_TYPE_CUSTOM : VIEW_TYPE_FIX;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        boolean isSelected = isSelected(position);

        if (viewType == VIEW_TYPE_CUSTOM) {
            CustomViewHolder vh = (CustomViewHolder) holder;
            vh.customInteractWordView.setItemClickListener(itemClickListener, position);
            vh.customInteractWordView.setChecked(isSelected);
            // The theme may be null here; both holders skip theming in that case.
            vh.onThemeChanged(theme);
        } else {
            FixConfessionViewHolder vh = (FixConfessionViewHolder) holder;
            vh.bindSelection(isSelected, getItemText(position));
            vh.onThemeChanged(theme);
        }

        // Tapping anywhere on the row selects it, in addition to the custom view's own listener.
        holder.itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                setSelectedPosition(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CUSTOM) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_custom_interact_word, parent, false);
            return new CustomViewHolder(view, itemClickListener);
        }

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_fix_confession_word, parent, false);
        return new FixConfessionViewHolder(view);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // The theme is stored even when null, but rows are rebound only for a non-null theme.
        this.theme = theme;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    @Nullable
    public String getSelectedText(RecyclerView recyclerView) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder viewHolder = (CustomViewHolder) holder;
            // For the custom row the typed text comes from the view, since items holds only the
            // marker there.
            return viewHolder.customInteractWordView.getConfessionMessage();
        }
        return items.get(selectedPosition);
    }

    public void resetCustomViews(RecyclerView recyclerView) {
        // Walks every adapter position, but only holders currently laid out are found; each custom
        // row found is asked to hide the keyboard.
        for (int i = 0; i < getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof CustomViewHolder) {
                CustomViewHolder vh = (CustomViewHolder) holder;
                vh.customInteractWordView.postHideKeyboard();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        @BindView(5895)
        public CustomInteractWordView customInteractWordView;

        public OnItemClickListener listener;

        public CustomViewHolder(View itemView, OnItemClickListener l) {
            super(itemView);
            // Fills customInteractWordView from itemView so onBindViewHolder can use it at once.
            ButterKnife.bind(this, itemView);
            listener = l;
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null && customInteractWordView != null) {
                customInteractWordView.onThemeChanged(theme);
            }
        }
    }

    public static class FixConfessionViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        @BindView(6350)
        public ImageView ivSelectIcon;

        @BindView(7133)
        public TextView tvConfessionWord;

        public FixConfessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The icon is set in both branches so a recycled row cannot keep an old check state; the
         * text changes only for a non-null word.
         */
        public void bindSelection(boolean isSelected, String word) {
            if (isSelected) {
                ivSelectIcon.setImageResource(R.drawable.ic_select_checked);
            } else {
                ivSelectIcon.setImageResource(R.drawable.ic_select_unchecked);
            }
            if (word != null) {
                tvConfessionWord.setText(word);
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                // Applies the theme's main text color to both the text and the hint of the word.
                CydeLiaHelper.setTextAndHintColor(tvConfessionWord, theme.common.mainTxtColor);
            }
        }
    }
}
