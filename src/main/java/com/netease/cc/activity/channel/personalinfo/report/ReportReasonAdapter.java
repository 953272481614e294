/*
 * Shows the fixed list of report reasons, loaded once from a string array resource, and lets the
 * user pick one or several of them. A tap goes through toggleSelection, which edits the set of
 * selected positions and then rebinds every row. onBindViewHolder only paints each row from that
 * set. getSelectedReasons joins the chosen texts in the order they were selected, and
 * getReasonLengthType sorts a reason into short, medium or long by its character count.
 */
package com.netease.cc.activity.channel.personalinfo.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;

import java.util.LinkedHashSet;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import org.jetbrains.annotations.NotNull;

/**
 *  举报原因列表
 */
public class ReportReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A text of up to 5 characters is short, up to 12 is medium, and anything longer is long. For
     * example, a 7-character reason gives TYPE_MEDIUM.
     */
    public static final int SHORT_MAX_LENGTH = 5;
    public static final int MEDIUM_MAX_LENGTH = 12;
    public static final int TYPE_SHORT = 0x1;
    public static final int TYPE_MEDIUM = 0x2;
    public static final int TYPE_LONG = 0x3;

    // 举报原因文案
    private static final String[] REASON_TEXTS = ResHelper.getStringArray2(R.array.report_type);

    // 选中项索引，包括单选和多选
    private LinkedHashSet<Integer> selectedPositions = new LinkedHashSet<>();

    // 未选中时的颜色
    private int unselectedColor = R.color.color_666666;

    // 是否是多选模式，默认是多选
    private boolean multiSelect = true;

    public ReportReasonAdapter() {

    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int getItemCount() {
        // The row count follows the resource array, so a null array gives an empty list.
        return REASON_TEXTS == null ? 0 : REASON_TEXTS.length;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder vh = (ReasonViewHolder) holder;
        if (REASON_TEXTS != null) {
            vh.reasonText.setText(REASON_TEXTS[position]);
        }

        // Selected
        if (selectedPositions.contains(position)) {
            // Selected rows get the highlighted background and a fixed blue text color. Other rows
            // use the plain background and whatever color setUnselectedColor last set.
            vh.itemLayout.setBackgroundResource(R.drawable.bg_report_reason_selected);
            vh.reasonText.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
        } else {
            vh.itemLayout.setBackgroundResource(R.drawable.bg_report_description);
            vh.reasonText.setTextColor(ResHelper.getColor2(unselectedColor));
        }

        // The listener is set again on every bind because rows are recycled. It reads the holder's
        // adapter position at tap time, not the bound position, which can be out of date after
        // changes.
        vh.itemLayout.setOnClickListener(v -> toggleSelection(vh, v));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_report_reason, parent, false);
        return new ReasonViewHolder(v);
    }

    /**
     * 拿到选中项
     *
     * @return 以“、”连接的选中原因文案，没有选中项时返回 null
     */
    public String getSelectedReasons() {
        if (REASON_TEXTS != null) {
            if (!CollectionUtils.isNullOrEmpty(selectedPositions)) {

                StringBuilder builder = new StringBuilder();
                // Each position is range-checked before its text and the separator are appended.
                // deleteCharAt then drops the trailing separator. For example, picking 2 and then
                // 0 gives text[2]、text[0].
                for (Integer position : selectedPositions) {
                    if (position >= 0 && position < REASON_TEXTS.length) {
                        builder.append(REASON_TEXTS[position]);
                        builder.append("、");
                    }
                }
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        }
        return null;
    }

    /**
     * 根据原因文案长度返回长度类型
     */
    public int getReasonLengthType(int position) {
        // A null array or an out-of-range position falls back to TYPE_SHORT instead of throwing.
        if (REASON_TEXTS == null || position < 0 || position >= REASON_TEXTS.length) {
            return TYPE_SHORT;
        }
        String text = REASON_TEXTS[position];
        int length = text.length();
        if (length <= SHORT_MAX_LENGTH) {
            return TYPE_SHORT;
        } else if (length <= MEDIUM_MAX_LENGTH) {
            return TYPE_MEDIUM;
        } else {
            return TYPE_LONG;
        }
    }

    private void toggleSelection(RecyclerView.ViewHolder vh, View view) {
        // getAdapterPosition returns a negative value when the holder is no longer bound to a
        // position, and such taps are ignored.
        final int position = vh.getAdapterPosition();
        if (position < 0) {
            return;
        }

        // 选中状态根据当前模式切换
        if (multiSelect) { // 支持多选
            // Multi mode toggles only the tapped row. Single mode replaces the set with the tapped
            // row, so tapping the selected row again keeps it selected.
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
        } else { // 单选
            selectedPositions.clear();
            selectedPositions.add(position);
        }
        // The whole list is rebound so that, in single mode, the previously selected row is
        // repainted as well.
        notifyDataSetChanged();
    }


    /**
     * Holds the reason label and the clickable row container from item_report_reason.
     */
    public static class ReasonViewHolder extends RecyclerView.ViewHolder {

        public TextView reasonText;
        public LinearLayout itemLayout;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.tv_reason);
            itemLayout = itemView.findViewById(R.id.layout_item_report_reason);
        }
    }
}
