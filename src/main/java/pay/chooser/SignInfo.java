/*
 * Holds the agreements to sign plus the card security settings for the pay gate.
 */
package pay.chooser;

import java.util.ArrayList;

public class SignInfo {
    public ArrayList<AgreementInfo> signAgreementInfos;
    public CardSecurityInfo payGateInfo;
}
