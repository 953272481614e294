package app.pay;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.SdkActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;

import java.util.List;

/**
 * Turns on fingerprint pay from the pay result page: starts the "finger" service with the open
 * action and hands its outcome to the fragment of the activity that waits for it.
 */
public class FingerprintEnhancer {

    public interface SubmitCallback {
        /**
         * @param isClose true while fingerprint pay is still off (the service failed or was
         *                cancelled), false once it is on
         */
        void onSubmitResult(boolean isClose);
    }

    private FingerprintEnhancer() {
    }

    public static void show(final SdkActivity activity) {
        ServiceLocator.launch("finger", activity, PayRequestFactory.buildFingerprintParams(1, false, null), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                SubmitCallback callback = findCallback(activity);
                if (callback != null) {
                    callback.onSubmitResult(!result.success);
                }
            }
        });
    }

    /** The most recently added fragment that waits for the result, or null. */
    private static SubmitCallback findCallback(SdkActivity activity) {
        if (activity == null) {
            return null;
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SubmitCallback) {
                return (SubmitCallback) fragments.get(i);
            }
        }
        return null;
    }
}
