/*
 * Builds a discount-picking screen: a subclass inflates the layout, then onCreateView either shows
 * an empty state or wires an expandable list to a DiscountAdapter over
 * DiscountItem.getDiscounts(). The first item flagged isMark becomes the adapter's starting
 * selection. A tap on a usable group calls DiscountItem.select and then onDiscountChanged(true), a
 * hook that subclasses may override and that does nothing here.
 */
package com.netease.epay.sdk.base_pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;

import java.util.List;

import pay.info.DiscountItem;

public abstract class BaseDiscountDetailFragment extends SdkFragment {
    public ExpandableListView listView;
    public TextView emptyText;
    public DiscountAdapter adapter;
    public LinearLayout emptyLayout;
    /**
     * Must assign listView, emptyText and emptyLayout before returning, because onCreateView
     * dereferences them straight away; the returned view becomes the fragment's root.
     */
    public abstract View createContentView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createContentView(inflater);
        List<DiscountItem> list = DiscountItem.getDiscounts();
        // With no discounts, both the list and emptyText are hidden and only emptyLayout is shown,
        // so no adapter is created and adapter stays null.
        if (list.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            setupList(listView, list);
        }
        return root;
    }

    // index of the first marked item, or -1
    private int findMarkedPosition(@NonNull List<DiscountItem> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isMark) {
                return i;
            }
        }
        return -1;
    }

    private void setupList(final ExpandableListView targetList, List<DiscountItem> list) {
        // A blank 15dp footer leaves spacing below the last group.
        View footer = new View(getContext());
        footer.setMinimumHeight(UiUtil.dpToPx(getContext(), 15));
        targetList.addFooterView(footer);
        int selectedPosition = findMarkedPosition(list);
        adapter = new DiscountAdapter(targetList, list, selectedPosition, new DiscountAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        DiscountItem.select(position);
                        onDiscountChanged(true);
                    }
                }
        );

        // Null removes the built-in expand arrow; each group row supplies its own expand and
        // collapse text instead.
        targetList.setGroupIndicator(null);
        targetList.setAdapter(adapter);
    }

    public void onDiscountChanged(boolean isFromDetailPage) {
    }
}
