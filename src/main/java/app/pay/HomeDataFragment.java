/*
 * Pay home screen for the ebank path. submit reads PayState.userInfo: an ebank entry is given to a
 * HomeDataHelper that is created once and started, and anything else ends the payment with FC1005.
 * The helper created on the first submit is resumed on every onResume and released in onDestroy,
 * so it lives with the fragment.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.controller.ServiceLocator;
import pay.chooser.Item;
import app.controller.request.Result2;
import epay.base.PayState;
import callback.SmsInputCallback;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

public class HomeDataFragment extends PayFragment implements SmsInputCallback {

    public HomeDataHelper homeDataHelper;

    public static HomeDataFragment newInstance() {
        return new HomeDataFragment();
    }

    @Override
    public void submit() {
        Item info = PayState.userInfo;
        if (info instanceof HomeData.EbankInfo.Ebank) {
            HomeData.EbankInfo.Ebank detail = (HomeData.EbankInfo.Ebank) info;
            // The helper is bound to the first ebank detail seen; later submits reuse it even if
            // userInfo has changed.
            if (homeDataHelper == null) {
                homeDataHelper = new HomeDataHelper(this, detail);
            }
            homeDataHelper.start(getContext());
        } else {
            // With no registered pay controller, a non-ebank submit does nothing.
            PayController controller = (PayController) ServiceLocator.getService("pay");
            if (controller != null) {
                controller.deal(new Result2("FC1005", "SDK内部出现错误退出"));
            }
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_fragment_pay_home, null);
        // The mode is set before initViews runs on the inflated root.
        payMode = 5;
        initViews(root);

        return new MockDialogFragmentLayout(getActivity(), root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeDataHelper != null) {
            homeDataHelper.release(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeDataHelper != null) {
            homeDataHelper.resume(getActivity());
        }
    }

}
