package app.challenge;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * The SMS challenge screen as its presenter sees it.
 */
public interface ChallengeView {

    Bundle getArguments();

    FragmentActivity getActivity();

    /** tip is the line under the code box; sent tells whether a code went out. */
    void showSmsTip(String tip, boolean sent, boolean countDown);

    void submitChallenge(JSONObject challenge);

    interface Presenter {
        void requestRiskChallenge();

        void submitSmsCode(String code);
    }
}
