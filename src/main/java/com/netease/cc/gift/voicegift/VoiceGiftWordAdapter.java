/*
 * Shows a list of voice-gift words as rows with a selected or unselected icon, keeping exactly one
 * selected index. A row click passes the row's position to the listener, and the listener decides
 * whether to call setSelectedPosition. The theme is held here and reapplied to each row's text
 * colour on bind, so a theme change only needs a full rebind.
 */
package com.netease.cc.gift.voicegift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DebouncedOnClickListener;

import cc.netease.com.componentgift.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class VoiceGiftWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {

    /**
     * Starts at 0 through the constructor. It is not range-checked against words, so callers must
     * pass a valid index.
     */
    private int selectedPosition;
    private static final int VIEW_TYPE_WORD = 2;
    private final List<String> words = new ArrayList<>();

    @Nullable
    private CydeLia theme;

    private OnItemClickListener listener = null;

    /**
     * Copies the given words into the adapter's own list, so later changes to wordList do not show
     * here.
     */
    public VoiceGiftWordAdapter(List<String> wordList, @Nullable CydeLia theme) {
        this.theme = theme;
        words.clear();
        words.addAll(wordList);
        setSelectedPosition(0);
    }

    private boolean isSelected(int position) {
        return position == selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the old row and then the new row so that both icons update. For example, moving from
     * 0 to 3 rebinds rows 0 and 3. Passing the current index rebinds that one row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        boolean isSelected = isSelected(position);
        FixConfessionViewHolder viewHolder = (FixConfessionViewHolder) holder;
        viewHolder.bind(isSelected, getWord(position));
        // Reapplies the theme on every bind, because recycled holders may still carry colours from
        // an earlier theme.
        viewHolder.onThemeChanged(theme);

        // The position is stored on the view and read back at click time, so the click reports the
        // position from the row's latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    int pos = (int) view.getTag();
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new FixConfessionViewHolder(layoutInflater.inflate(R.layout.item_voice_gift_word, parent, false));
    }

    /**
     * Out-of-range positions yield an empty word instead of throwing.
     */
    private String getWord(int payloadSelectedPosition) {
        if (payloadSelectedPosition >= 0 && payloadSelectedPosition < words.size()) {
            return words.get(payloadSelectedPosition);
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a single view type is returned.
        return VIEW_TYPE_WORD;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            // A full rebind is how the new colour reaches every visible row. A null theme leaves
            // the rows as they are.
            notifyDataSetChanged();
        }
    }

    public static class FixConfessionViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        @BindView(R.id.iv_select_icon)
        public ImageView ivSelectIcon;

        @BindView(R.id.tv_confession_word)
        public TextView tvConfessionWord;

        public FixConfessionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null word leaves the previous text, which may come from a recycled row.
         */
        public void bind(boolean isSelected, String word) {
            if (isSelected) {
                ivSelectIcon.setImageResource(R.drawable.icon_voice_word_selected);
            } else {
                ivSelectIcon.setImageResource(R.drawable.icon_voice_word_unselected);
            }
            if (word != null) {
                tvConfessionWord.setText(word);
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            // A null theme keeps whatever colour the text already has.
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(tvConfessionWord, theme.common.mainTxtColor);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Reads words at selectedPosition directly. With an empty list, selectedPosition is still 0,
     * so words.get throws IndexOutOfBoundsException.
     */
    public String getSelectedWord() {
        return words.get(selectedPosition);
    }
}
