/*
 * A coupon picker for PayState.serviceInfo.couponInfos, shown as a list under a "no discount"
 * header row. Which coupon is chosen lives in each coupon's isMark flag, and the header is checked
 * when no coupon is marked. Picking a row writes isMark through selectCoupon and dismisses the
 * picker. The back button dismisses without changing flags. In both cases PayingActivity then
 * re-checks fingerprint permission. Tapping the header only updates its icon and asks the adapter
 * to clear its selection.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import epay.base.PayState;
import ui.FullScreenFragment;

public class CouponSelectFragment extends SdkFragment implements FullScreenFragment {
    private View headerView;
    private ImageView checkIcon;
    /**
     * Index of the marked coupon when the view was built; -1 means the header row starts checked.
     */
    private int selectedIndex;

    /**
     * Returns the first coupon with isMark set, or -1 when there is no service info, no list or no
     * marked coupon; for flags [false, true, true] it returns 1.
     */
    private int getMarkedCouponIndex() {
        if (PayState.serviceInfo == null || PayState.serviceInfo.couponInfos == null) {
            return -1;
        }
        for (int i = 0; i < PayState.serviceInfo.couponInfos.size(); i++) {
            if (PayState.serviceInfo.couponInfos.get(i).isMark) {
                return i;
            }
        }
        return -1;
    }
    private void initHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.epaysdk_item_no_discount, null);
        checkIcon = headerView.findViewById(R.id.payMethodIcon);
        selectedIndex = getMarkedCouponIndex();
        // Both the drawable and the selected state follow the same test, and the click listener
        // below relies on the selected state.
        int checkRes = selectedIndex == -1 ? R.drawable.epaysdk_ic_choose_method_selected : R.drawable.epaysdk_ic_choose_method_normal;
        checkIcon.setImageResource(checkRes);
        checkIcon.setSelected(selectedIndex == -1);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state guards repeat taps, so clearSelection runs only when the
                // header moves from unchecked to checked.
                if (!checkIcon.isSelected()) {
                    checkIcon.setImageResource(R.drawable.epaysdk_ic_choose_method_selected);
                    checkIcon.setSelected(true);
                    adapter.clearSelection();
                }
            }
        });
    }

    private DiscountAdapter adapter;

    /**
     * Sets isMark only on the coupon at index and clears it on every other; -1 or an out-of-range
     * index clears all flags. Without a coupon list it does nothing.
     */
    public void selectCoupon(int index) {
        if (PayState.serviceInfo == null || PayState.serviceInfo.couponInfos == null) {
            return;
        }
        for (int i = 0; i < PayState.serviceInfo.couponInfos.size(); i++) {
            PayState.serviceInfo.couponInfos.get(i).isMark = i == index;
        }
    }

    /**
     * Unchecks the header row; checkIcon exists only after initHeaderView has run in onCreateView.
     */
    public void resetCheckIcon() {
        checkIcon.setImageResource(R.drawable.epaysdk_ic_choose_method_normal);
        checkIcon.setSelected(false);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View cardPayLayout = inflater.inflate(R.layout.epaysdk_page_discount, null);
        // Must run before setItems, because it computes the selectedIndex passed to the adapter.
        initHeaderView(inflater);
        FragmentTitleBar titleBar = cardPayLayout.findViewById(R.id.fragment_title_bar);
        ListView list = cardPayLayout.findViewById(R.id.list);
        adapter = new DiscountAdapter(this);
        adapter.setItems(PayState.serviceInfo.couponInfos, selectedIndex);
        adapter.setSelectionListener(new DiscountAdapter.OnDiscountSelectedListener() {
            @Override
            public void onSelected(int index) {
                // The choice is written into isMark before dismissing, so state is already updated
                // when handleFingerprintPermission runs.
                selectCoupon(index);
               CouponSelectFragment.this.dismissAllowingStateLoss();
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).handleFingerprintPermission();
                }
            }
        });
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        list.addHeaderView(headerView, null, true);
        list.setAdapter(adapter);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               CouponSelectFragment.this.dismissAllowingStateLoss();
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).handleFingerprintPermission();
                }
            }
        });
        // Posted because getView() returns null until onCreateView has returned; by the time the
        // runnable runs, the view exists.
        list.post(new Runnable() {
            @Override
            public void run() {
                applyNightMode(getView());
            }
        });
        // The page is returned wrapped in MockDialogFragmentLayout rather than as the inflated
        // layout itself.
        return new MockDialogFragmentLayout(getActivity(), cardPayLayout);
    }

}
