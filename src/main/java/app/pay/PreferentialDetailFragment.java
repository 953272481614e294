package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.FullScreenFragment;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.ui.BaseDiscountDetailFragment;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.R;

/**
 * 展示优惠和券详情
 */
public class PreferentialDetailFragment extends BaseDiscountDetailFragment implements FullScreenFragment {

    public static PreferentialDetailFragment newInstance() {
        return new PreferentialDetailFragment();
    }

    /**
     * Logs only when isAdd is false. PayingActivity.handleFingerprintPermission() is called only when this fragment is
     * hosted there.
     */
    @Override
    public void onDiscountChanged(boolean isAdd) {
        if (!isAdd) {
            logEvent("backButtonClicked");
        }
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).handleFingerprintPermission();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.epaysdk_fragment_preferential_detail, null);
        FragmentTitleBar titleView = (FragmentTitleBar) v.findViewById(R.id.title_bar);
        titleView.setCloseShow(false);
        titleView.setBackShow(true);
        // The back arrow takes the same path as onDiscountChanged(false), so it is logged too.
        titleView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountChanged(false);
            }
        });
        FragmentTitleBar.RightTextView rightText = titleView.getRightText();
        rightText.show();
        rightText.setText("暂不使用");
        rightText.setActionColor(getResources().getColor(R.color.epaysdk_main_text_second));
        // "暂不使用" clears the adapter's selection when there is an adapter; otherwise it behaves
        // like back.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.clearSelection();
                } else {
                    onDiscountChanged(false);
                }
            }
        });

        // listView, emptyText and emptyLayout are inherited fields. They must be filled from this
        // layout before the base class uses them.
        listView = (ExpandableListView) v.findViewById(R.id.elv_discount);
        emptyText = (TextView) v.findViewById(R.id.empty_text);
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);

        return v;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base view is wrapped so it shows as a mock dialog inside the activity.
        MockDialogFragmentLayout mockContainer = new MockDialogFragmentLayout(getActivity(), v);
        return mockContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including re-creation from saved state.
        logEvent("enter");
    }

    private void logEvent(String action) {
        com.netease.epay.sdk.datac.DataTrackUtil.track(action, "pay", "preferentialDetail", null);
    }
}
