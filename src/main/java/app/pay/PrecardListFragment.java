/*
 * Shows the precard deduction panel as a fragment, with a header card above a list of precards.
 * The card's selected state and deduction amount come from PayState.selectableItem and the static
 * PrepayInfo.selected flag. Tapping the inner area flips that shared flag and redraws both the
 * card and the list. The back button dismisses the fragment and asks PayingActivity to handle
 * fingerprint permission. A scroll listener shows a mask once the first row has scrolled up past a
 * small threshold.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import app.util4.ErrorReporter;
import epay.base.PayState;
import pay.info.PrepayInfo;

public class PrecardListFragment extends SdkFragment {

    private BaseAdapter adapter;

    private FragmentTitleBar titleBar;

    private ListView listView;

    private View maskView;

    private View container;

    private TextView amountText;

    /**
     * Scroll threshold in pixels for the mask. The default of 20 is replaced by 8dp in
     * onCreateView, before any scrolling can use it.
     */
    private int padding = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataTrackUtil.track("enter", "pay", "payEpayCard", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_list_header_precard2, null);
        listView = (ListView) view.findViewById(R.id.sdk_precard_list);
        titleBar = (FragmentTitleBar) view.findViewById(R.id.sdk_precard_title_bar);
        this.container = view.findViewById(R.id.sdk_precard_container);
        amountText = (TextView) view.findViewById(R.id.sdk_precard_amount);
        maskView = view.findViewById(R.id.sdk_precard_mask);

        padding = UiUtil.dpToPx(getActivity(), 8);

        // The card starts unselected, and refreshCard below immediately sets the real background
        // from PrepayInfo.selected.
        this.container.setBackgroundResource(R.drawable.epaysdk_coupon_unselected);

        PrepayInfo selectableItem = PayState.selectableItem;
        // The toggle is wired only for a usable item; otherwise the selected state cannot be
        // changed from this screen.
        if (selectableItem != null && selectableItem.isUseable) {
            View innerProcess = view.findViewById(R.id.sdk_precard_inner_process);
            innerProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrepayInfo.selected = !PrepayInfo.selected;
                    refreshCard(PayState.selectableItem);
                    DataTrackUtil.track(PrepayInfo.selected ? "useCardClicked" : "notUseCardClicked", "pay", "payEpayCard", null);
                }
            });
        }

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).handleFingerprintPermission();
                }
                DataTrackUtil.track("backButtonClicked", "pay", "payEpayCard", null);
            }
        });

        if (selectableItem != null) {
            adapter = new PrecardAdapter(getActivity(), selectableItem.precardList);
            listView.setAdapter(adapter);
        }

        refreshCard(PayState.selectableItem);

        listView.setOnScrollListener(scrollListener);
        return view;
    }

    /**
     * Paints the card from the shared flag. When selected, the text shows the item's
     * deductionAmount; when not, it shows 0.00. The list adapter is then told to redraw, because
     * its rows depend on the same flag. A null item is reported and nothing changes.
     */
    private void refreshCard(PrepayInfo precardItem) {
        if (precardItem == null) {
            ErrorReporter.reportBusinessError("EP1946_P");
            return;
        }
        container.setBackgroundResource(PrepayInfo.selected ? R.drawable.epaysdk_coupon_selected : R.drawable.epaysdk_coupon_unselected);
        if (PrepayInfo.selected) {
            amountText.setText(getString(R.string.epaysdk_decut_amount_text, precardItem.deductionAmount));
        } else {
            amountText.setText(getString(R.string.epaysdk_decut_amount_text, "0.00"));
        }
        adapter.notifyDataSetChanged();
    }

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView listView, int i, int i1, int i2) {
            // Only the case where the first row is the first visible one is checked. For example,
            // 8dp at 3x density gives a threshold of 24 pixels, so a first-row top of -30 shows
            // the mask and -10 hides it.
            if (i == 0) {
                View firstItem = listView.getChildAt(0);
                if (firstItem != null) {
                    setMaskVisible(firstItem.getTop() <= -padding);
                }
            }
        }
    };

    /**
     * Changes visibility only when it differs, so repeated scroll events do not keep resetting it.
     */
    private void setMaskVisible(boolean visible) {
        if (visible) {
            if (maskView.getVisibility() != View.VISIBLE) {
                maskView.setVisibility(View.VISIBLE);
            }
        } else {
            if (maskView.getVisibility() != View.GONE) {
                maskView.setVisibility(View.GONE);
            }
        }
    }

}
