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

/**
 * 展示优惠和券详情
 */
public class PreferentialDetailFragment extends BaseDiscountDetailFragment implements FullScreenFragment {

    public static PreferentialDetailFragment newInstance() {
        return new PreferentialDetailFragment();
    }

    /**
     * Logs only when isAdd is false. PayingActivity.d() is called only when this fragment is
     * hosted there.
     */
    @Override
    public void G1(boolean isAdd) {
        if (!isAdd) {
            logEvent("backButtonClicked");
        }
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).d();
        }
    }

    @Override
    public View I1(LayoutInflater inflater) {
        View v = inflater.inflate(com.netease.epay.sdk.pay.a_2.j_2.a0, null);
        FragmentTitleBar titleView = (FragmentTitleBar) v.findViewById(com.netease.epay.sdk.pay.a_2.h.d1);
        titleView.setCloseShow(false);
        titleView.setBackShow(true);
        // The back arrow takes the same path as G1(false), so it is logged too.
        titleView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G1(false);
            }
        });
        FragmentTitleBar.b_2 rightText = titleView.getRightText();
        rightText.show();
        rightText.setText("暂不使用");
        rightText.b(getResources().getColor(com.netease.epay.sdk.pay.a_2.e.k1));
        // "暂不使用" delegates to b when b is non-null; otherwise it behaves like back.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b != null) {
                    b.e();
                } else {
                    G1(false);
                }
            }
        });

        // c, d and e_3 are inherited fields. They must be filled from this layout before the base
        // class uses them.
        c = (ExpandableListView) v.findViewById(com.netease.epay.sdk.pay.a_2.h.O2);
        d = (TextView) v.findViewById(com.netease.epay.sdk.pay.a_2.h.Q4);
        e_3 = (LinearLayout) v.findViewById(com.netease.epay.sdk.pay.a_2.h.I2);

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
