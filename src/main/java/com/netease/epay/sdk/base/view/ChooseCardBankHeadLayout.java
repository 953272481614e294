/*
 * Builds a vertical bank chooser with two text headers, each followed by a one-pixel divider, and
 * inserts one tappable row per non-null bank entry between the first divider and the second
 * header. bindItems replaces any earlier rows, keeps each row's indicator view in a list by
 * position, and tags each row with its bank entry and position. A shared click handler reads the
 * position tag, moves the visible indicator and notifies the listener. The listener must be set
 * before bindItems, or the callback for the initial selection is missed.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.UiUtil;

import app.util4.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import pay.chooser.BankListInfo;
import epay.config.ResourceIds;

public class ChooseCardBankHeadLayout extends LinearLayout {

    public static int getTagKey() {
        return indexTagKey;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(int itemIndex, Object itemData);
    }

    /**
     * Key for the row's position tag, kept apart from the plain tag that holds the bank entry.
     */
    private static final int indexTagKey = ResourceIds.LayoutIds.indexTag;

    private OnItemSelectedListener itemSelectedListener;

    private View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object indexData = v.getTag(indexTagKey);
            // Views without an Integer position tag are ignored, and tapping the already selected
            // row does nothing.
            if (indexData instanceof Integer) {
                int index = (int) indexData;
                if (selectedIndex != index) {
                    // This must run before selectedIndex changes, because updateIndicator hides
                    // the indicator at the old index.
                    updateIndicator(index);
                    selectedIndex = index;
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(index, v.getTag());
                    }
                }
            }
        }
    };

    private final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
    /**
     * Parallel to the rows' position tags: entry i is the indicator of the row tagged i.
     */
    private List<View> indicators = new ArrayList<>(5);
    /**
     * May point past the indicators list, for example when initSelectedIndex exceeds the row
     * count, so updateIndicator checks its range.
     */
    private int selectedIndex = 0;

    public ChooseCardBankHeadLayout(Context context) {
        this(context, null);
    }

    public ChooseCardBankHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        TextView cardTypeLabel = createLabel("卡类型", context);
        TextView cardBankLabel = createLabel("卡片所属银行或卡组织", context);
        // Children start as label, divider, label, divider, and bindItems relies on these four
        // staying in place.
        addView(cardTypeLabel, itemParams);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        addView(createDivider(context), dividerParams);
        addView(cardBankLabel, itemParams);
        addView(createDivider(context), dividerParams);
    }

    private View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundResource(ResourceIds.ColorIds.divider);
        return divider;
    }

    private TextView createLabel(String labelText, Context context) {
        TextView label = new TextView(context);
        int padding = UiUtil.dpToPx(context, 15);
        label.setPadding(padding, padding, padding, padding);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setTextColor(getResources().getColor(ResourceIds.ColorIds.labelText));
        label.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.labelBackground));
        label.setContentDescription("epaysdk_cell_bg");
        label.setText(labelText);
        return label;
    }

    private void updateIndicator(int index) {
        try {
            // The old indicator is hidden only when its index is in range. A bad new index throws
            // inside the try and is reported instead of crashing.
            if (selectedIndex >= 0 && selectedIndex < indicators.size()) {
                indicators.get(selectedIndex).setVisibility(View.GONE);
            }
            indicators.get(index).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01D9");
        }
    }

    public void bindItems(Context context, List<BankListInfo> items, final int initSelectedIndex) {
        int oldDataItemCount = getChildCount();
        // Keep the two header labels and their dividers, drop the previously bound items between them
        if (oldDataItemCount > 4) {
            // Example: three bound rows make seven children, and removeViews(2, 3) drops positions
            // 2 to 4, leaving the four header views.
            removeViews(2, oldDataItemCount - 4);
        }
        indicators.clear();
        selectedIndex = initSelectedIndex;
        // Counts only non-null entries, so skipped nulls leave no gaps between positions,
        // indicators and tags.
        int dataIndex = 0;
        for (final BankListInfo bankInfo : items) {
            if (bankInfo == null)
                continue;

            View item = inflate(context, ResourceIds.LayoutIds.bankItem, null);
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) item.findViewById(ResourceIds.ViewIds.itemDivider)
                    .getLayoutParams();
            // Zeroing the left margin lets the row divider span the full width.
            mlp.leftMargin = 0;

            View indicator = item.findViewById(ResourceIds.ViewIds.itemIndicator);
            // If no counted position equals initSelectedIndex, for example -1, every indicator
            // stays hidden and no callback fires.
            if (dataIndex != initSelectedIndex) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);

                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(initSelectedIndex, bankInfo);
                }

                selectedIndex = initSelectedIndex;
            }
            indicators.add(indicator);
            TextView dataText = (TextView) item.findViewById(ResourceIds.ViewIds.itemText);
            dataText.setText(bankInfo.description);

            // The offset of two puts rows after the first header and its divider: row 0 becomes
            // child 2 and row 1 becomes child 3.
            addView(item, dataIndex + 2, itemParams);
            item.setClickable(true);
            item.setTag(bankInfo);
            // The click handler reads this position tag and passes the plain tag, the bank entry,
            // as itemData.
            item.setTag(indexTagKey, dataIndex);
            item.setOnClickListener(itemClickListener);
            dataIndex += 1;
        }

    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

}
