/*
 * Loads a bank's pay scheme in two steps. An EbankSchemaQuery for the bank id comes first. The
 * returned schema then feeds a TokenRequester, which delivers the final result to the caller's
 * receiver. A failure at either step reaches the caller's handleOtherCase with both arguments
 * null.
 */
package app.pay;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.ReceiverChain;

import app.util4.ErrorReporter;
import epay.net.EpayResponse;
import pay.home.EbankSchemaQuery;
import pay.home.StringReceiver;
import pay.info.SchemaHolder;

public class PaySchemaLoader {
    public void loadPaySchema(final FragmentActivity activity, String bankId, final StringReceiver receiver) {
        ReceiverChain.fromRequest(new EbankSchemaQuery(bankId)).setActivity(activity).setReceiver(new IReceiver<SchemaHolder>() {
            @Override
            public void onResult(SchemaHolder result) {
                // A null result is treated like a failed query, so the caller still hears back.
                if (result == null) {
                    ErrorReporter.report("EP1901_P");
                    receiver.handleOtherCase(null, null);
                    return;
                }
                // The caller's receiver goes straight to the token request, so that request calls
                // its onResult, not this class.
                new TokenRequester().setActivity(activity).setResponseJson(result.schema).start(receiver);
            }

            @Override
            public boolean handleOtherCase(EpayResponse response, IReceiver.OtherCase otherCase) {
                ErrorReporter.report("EP1902_P");
                receiver.handleOtherCase(null, null);
                return true;
            }
        });
    }
}
