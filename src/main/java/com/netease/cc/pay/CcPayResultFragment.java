/*
 * Helper fragment that starts the payment activity as soon as it is attached, passing the default
 * ticket. It turns the activity's result into a success or error callback and then removes itself
 * from the activity's fragment manager.
 */
package com.netease.cc.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class CcPayResultFragment extends Fragment {
    private static final int REQUEST_CODE = 1000;
    private PayResultDisplay.PayResultListener resultCallback;
    /**
     * Sent as the "default_ticket" extra; stays 0 if setDefaultTicket is never called.
     */
    private long defaultTicket;

    public void setResultCallback(PayResultDisplay.PayResultListener listener) {
        this.resultCallback = listener;
    }

    public void setDefaultTicket(long defaultTicket) {
        this.defaultTicket = defaultTicket;
    }

    public void launchPayActivity() {
        Intent intent = PaymentLauncher.createRequest(getContext()).buildIntent();
        intent.putExtra("default_ticket", defaultTicket);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        resultCallback.onSuccess();
                    } else if (resultCode == Activity.RESULT_FIRST_USER) {
                        // RESULT_FIRST_USER carries "code" and "msg" extras, with code defaulting
                        // to 0 when absent; any other result code, such as a cancel, produces no
                        // callback.
                        int errorCode = data.getIntExtra("code", 0);
                        String errorMsg = data.getStringExtra("msg");
                        resultCallback.onError(errorCode, errorMsg);
                    }
                }
                break;
        }

        if (getActivity() != null) {
            // Runs for every request code, and commitNow removes the fragment synchronously before
            // this method returns.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNow();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Launching from onAttach means the callback and default ticket must be set before the
        // fragment is added, or the request goes out without them.
        launchPayActivity();
    }
}
