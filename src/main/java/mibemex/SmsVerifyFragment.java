/*
 * Reuses the SMS verification view from VerifySmsFragment, returning it wrapped in
 * MockDialogFragmentLayout so it fits the same host as the password screens.
 */
package mibemex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.sms.VerifySmsFragment;

import ui.MatchParentFragment;

public class SmsVerifyFragment extends VerifySmsFragment implements MatchParentFragment {

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return new MockDialogFragmentLayout(getActivity(), view);
    }
}
