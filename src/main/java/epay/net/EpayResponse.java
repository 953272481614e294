package epay.net;

import pay.chooser.Hyperlink;

/**
 * Envelope of every Epay server reply. HttpClient.gsonConvert parses the body once into this
 * class and once into the data type of the handler; "000000" is the only success code.
 */
public class EpayResponse<T> {
    public static final String SUCCESS_CODE = "000000";

    public String operationResp;
    public String detailMsg;
    /** Scene code that the server hands on to the next H5 page. */
    public String extraH5Data;
    /** Whether the SMS code already sent stays valid after a failed submit. */
    public boolean authCodeEffective;
    /** Posted form of the bank's sign page, opened by WebViewActivity.launchForFormData. */
    public String bankForm;
    public RiskChallengeType riskChallengeType;
    /** The card the risk check is about; handed on by EpayResponseHandler. */
    public transient String quickPayId;
    public Hyperlink guideContent;
    /** Client request id (sent as X-EpayReqestId); filled by HttpClient. */
    public transient String responseBody;
    /** Server request id; filled by HttpClient. */
    public transient String requestId;
    public transient T data;

    public EpayResponse() {
    }

    public EpayResponse(String operationResp, String detailMsg) {
        this.operationResp = operationResp;
        this.detailMsg = detailMsg;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(operationResp);
    }

    @Override
    public String toString() {
        return "EpayResponse{operationResp='" + operationResp + "', detailMsg='" + detailMsg + "'}";
    }

    /** The risk checks the server asks for before it lets the call through. */
    public static class RiskChallengeType {
        public String faceType;
    }
}
