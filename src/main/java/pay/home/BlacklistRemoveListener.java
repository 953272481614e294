/*
 * Receives a String result from a request, with handleOtherCase getting the response and an
 * OtherCase flag.
 */
package pay.home;

import com.netease.epay.sdk.train.IReceiver;

import epay.net.EpayResponse;

public class BlacklistRemoveListener extends IReceiver<String> {

    @Override
    public void onResult(String t) {
        throw null;
    }

    @Override
    public boolean handleOtherCase(EpayResponse rep, OtherCase caseFlag) {
        throw null;
    }
}
