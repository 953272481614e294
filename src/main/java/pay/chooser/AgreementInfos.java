/*
 * Groups the pay, privacy and pre-authorization agreements, each as an AgreementInfo.
 */
package pay.chooser;

public class AgreementInfos {
    public AgreementInfo ewalletPayAgreementInfo;
    public AgreementInfo ewalletPrivacyAgreementInfo;
    public AgreementInfo preAuthAgreementInfo;
}
