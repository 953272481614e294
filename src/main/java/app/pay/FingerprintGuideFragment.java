/*
 * Shows a bottom-dialog prompt offering to turn on fingerprint payment, with a "next time" button
 * and an "open now" button. Either click sends a tracking event and then dismisses the dialog. The
 * event goes through the most recently added PayResultFragment in the same fragment manager, which
 * is found at click time. Choosing "open now" also starts FingerprintEnhancer from the host
 * activity before reporting.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.pay.R;

import java.util.List;
import java.util.ListIterator;

public class FingerprintGuideFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Walks the fragment list from the end backwards, so the most recently added PayResultFragment
     * is returned. Returns null when there is no fragment manager, the list is empty, or no
     * PayResultFragment is present.
     */
    private PayResultFragment findPayFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return null;
        } else {
            for (ListIterator<Fragment> iterator = fragments.listIterator(fragments.size()); iterator.hasPrevious(); ) {
                Fragment fragment = iterator.previous();
                if (fragment instanceof PayResultFragment) {
                    return (PayResultFragment) fragment;
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh instance and hands it to JsonUtils.showFragment under a fixed tag, hosted by
     * the given activity.
     */
    public static void show2(SdkActivity activity) {
        JsonUtils.showFragment(new FingerprintGuideFragment(), "FingerprintEnhanceAllureFragment", activity);
    }

    /**
     * 引导开启指纹
     *
     * @param btnName  openNow | nextTime
     * @param logLevel click
     */
    private void reportGuideAction(String btnName, String logLevel) {

        // If no result fragment is found, the click is not tracked at all, but the caller still
        // dismisses the dialog.
        PayResultFragment payResult = findPayFragment();

        if (payResult == null) {
            return;
        }

        // The biz type is set on the result fragment right before tracking, so this event is
        // tagged as a fingerprint-guide action.
        payResult.setBizType("fingerGuide");
        payResult.trackPaySuccess(null, btnName, logLevel, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next_time) {
            reportGuideAction("nextTime", "click");
            dismiss();
        } else if (v.getId() == R.id.tv_open_now) {
            // The cast assumes the host activity is an SdkActivity. The enhancer is shown before
            // the report and the dismiss.
            SdkActivity activity = (SdkActivity) getActivity();
            FingerprintEnhancer.show(activity);
            reportGuideAction("openNow", "click");
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_activity_check_finger_enhance_guide, null);
        applyBottomDialogLayout();

        v.findViewById(R.id.tv_next_time).setOnClickListener(this);
        v.findViewById(R.id.tv_open_now).setOnClickListener(this);
        return v;
    }
}
