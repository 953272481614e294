/*
 * Shows the quantity choices for a gift as a list of rows: an optional custom-entry row followed
 * by one row per preset count, each with an optional hint text. setGiftModel rebuilds the rows
 * from the model. The current choice is kept in selectedValue and compared with each row's count
 * while binding. A click either asks the picker listener to reset for custom input or reports the
 * chosen count, so setPickListener must be called before clicks do anything. A stored theme is
 * applied to every row as it is bound, and a new non-null theme triggers a full redraw.
 */
package com.netease.cc.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.popwin.GiftShelfNumOtherPickerPopWin;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.ViewUtils;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import gift.viewmodel.GiftBadgeInfo;
import cc.netease.com.componentgift.R;

import java.util.ArrayList;
import java.util.List;

public class GiftNumOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {

    private static final int VIEW_TYPE_OPTION = 1;
    private static final int VIEW_TYPE_CUSTOM = 2;

    /**
     * Count of the chosen row, or -1 before any choice. It is matched by value, so every row whose
     * count equals it is drawn selected.
     */
    private int selectedValue = -1;
    private GiftShelfNumOtherPickerPopWin.PickerListener pickListener;

    private List<GiftBadgeInfo> options = new ArrayList<>();

    @Nullable
    private CydeLia theme;

    public GiftNumOptionAdapter(@Nullable CydeLia theme) {
        this.theme = theme;
    }

    /**
     * Does nothing while no listener is set, and in that case the choice is not recorded either.
     * No notify is issued here, so highlights change only when rows are bound again.
     */
    private void onOptionClicked(GiftBadgeInfo option, View view) {
        if (pickListener != null) {
            selectedValue = option.count;
            // Flagged entries are the custom row: onReset is called instead of reporting a number.
            if (option.visible) { // 自定义
                pickListener.onReset();
            } else {
                pickListener.onNumberSelected(false, option.count);
            }
        }
    }

    /**
     * Rebuilds the list in place and then notifies a full refresh. Descriptions pair with counts
     * by index, and missing ones become empty. For example, counts {1, 10, 66} with descriptions
     * {"a"} give the rows 1/"a", 10/"" and 66/"". A null or empty count array leaves at most the
     * custom row.
     */
    private void rebuildOptions(int isOptionsFixed, @Nullable int[] options, @Nullable String[] optionsDesc) {
        this.options.clear();
        // Any value other than 1, including 0, puts the custom entry first, so the preset rows
        // then start at position 1.
        if (isOptionsFixed != 1) { // 自定义
            this.options.add(new GiftBadgeInfo(true, 0, "自定义"));
        }
        if (options != null && options.length > 0) {
            int descCount = optionsDesc == null ? 0 : optionsDesc.length;
            for (int i = 0; i < options.length; i++) {
                String desc;
                if (i < descCount) {
                    desc = optionsDesc[i];
                } else {
                    desc = "";
                }
                GiftBadgeInfo badgeInfo = new GiftBadgeInfo(options[i], desc);
                this.options.add(badgeInfo);
            }
        }
        notifyDataSetChanged();
    }

    @Nullable
    private GiftBadgeInfo getOption(int position) {
        // Out-of-range positions return null rather than throwing, and the callers treat null as
        // nothing to draw.
        if (position >= 0 && position < this.options.size()) {
            return options.get(position);
        }
        return null;
    }

    public void setGiftModel(GiftModel giftModel) {
        rebuildOptions(giftModel.isOptionsFixed, giftModel.getOptions(), giftModel.getOptionsDesc());
    }

    public void setPickListener(GiftShelfNumOtherPickerPopWin.PickerListener listener) {
        this.pickListener = listener;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Flagged entries use the custom layout and the rest use the preset layout. An unknown
        // position yields 0, which onCreateViewHolder also turns into a preset row.
        GiftBadgeInfo option = getOption(position);
        if (option != null) {
            return option.visible ? VIEW_TYPE_CUSTOM : VIEW_TYPE_OPTION;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GiftBadgeInfo option = getOption(position);
        if (option == null) {
            return;
        }
        // bindOption runs before the theme because the preset row's theme reads
        // itemView.isSelected(), which bindOption sets. In the other order a recycled row would be
        // colored from its previous state.
        if (holder instanceof CustomOptionViewHolder) {
            ((CustomOptionViewHolder) holder).onThemeChanged(theme);
        } else if (holder instanceof OptionViewHolder) {
            ((OptionViewHolder) holder).bindOption(option, selectedValue, position == getItemCount() - 1);
            ((OptionViewHolder) holder).onThemeChanged(theme);
        }
        // The lambda captures the entry bound here, so a click reports this row's count.
        holder.itemView.setOnClickListener(v -> onOptionClicked(option, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CUSTOM) {
            return new CustomOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_num_custom_item,
                    parent, false));
        }
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_num_option_item,
                parent, false));
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        // A null theme is stored but triggers no redraw, so the rows keep their last colors.
        this.theme = cydeLia;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    public boolean isLastOptionSelected() {
        // True only when the final row's count equals selectedValue, and an empty list gives
        // false. For example, with preset counts 1, 10 and 99 and selectedValue 99, it returns
        // true.
        GiftBadgeInfo lastOption = getItemCount() > 0 ? getOption(getItemCount() - 1) : null;
        return lastOption != null && lastOption.count == selectedValue;
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        private TextView valueText;
        private TextView hintText;
        private View dividerView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.numText);
            hintText = itemView.findViewById(R.id.numDescText);
            // The hint width is the larger of 66dp and 20dp plus the drawn width of "9999" in the
            // value font. At density 3, if "9999" measures 100px, 60+100=160px loses to 198px.
            ViewUtils.setWidth(hintText, (int) Math.max(DensityUtil.dpIntToPx(66), DensityUtil.dpIntToPx(20) + valueText.getPaint().measureText("9999")));
            dividerView = itemView.findViewById(R.id.divider);
        }

        public void bindOption(GiftBadgeInfo option, int selectedValue, boolean isLast) {
            if (option == null) {
                return;
            }
            valueText.setText(String.valueOf(option.count));
            // Selection is decided by comparing counts, not positions.
            itemView.setSelected(selectedValue == option.count);

            if (StringUtils.isNotEmpty(option.text)) {
                hintText.setText(option.text);
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }
            // The divider is hidden on the final row only, which onBindViewHolder tells it through
            // isLast.
            dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(valueText, theme.common.mainTxtColor);
                CydeLiaHelper.setViewBackgroundColor(dividerView, theme.common.dividerLineColor);
                // The normal background is the selected color only while this row is selected,
                // otherwise 0. The pressed state always uses the selected color.
                CydeLiaHelper.setPressedStateBackground(itemView, itemView.isSelected() ? theme.bottom.selectedItemBgColor : 0,
                        theme.bottom.selectedItemBgColor);
            }
        }
    }

    public static class CustomOptionViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        private TextView valueText;
        private View dividerView;

        public CustomOptionViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.numText);
            dividerView = itemView.findViewById(R.id.divider);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(valueText, theme.common.mainTxtColor);
                CydeLiaHelper.setViewBackgroundColor(dividerView, theme.common.dividerLineColor);
                // The custom row never keeps a selected background, only the pressed highlight.
                CydeLiaHelper.setPressedStateBackground(itemView, 0, theme.bottom.selectedItemBgColor);
            }
        }
    }
}
