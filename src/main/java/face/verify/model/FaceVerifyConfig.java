/*
 * Holds face-verification options as public fields, alongside three string constants.
 * AgreementInfo is an inner non-static class, so each instance belongs to an enclosing
 * FaceVerifyConfig.
 */
package face.verify.model;

public class FaceVerifyConfig {
    public static final String ST = "ST";
    public static final String WEBANK_SDK = "WEBANK_SDK";
    public static final String WEBANK_H5 = "WEBANK";


    public String checkType;
    public String livenessLevel;
    public String livenessSeq;
    public String hackThreshold;
    public AgreementInfo agreementInfo;
    public String suggestChannel;

    public String detectTimeout;
    public boolean isNeedSetMibeMex;

    public class AgreementInfo {
        public boolean defaultChooseAgreement;
        public String agreementAddress;
        public String agreementTitle;
    }
}
