/*
 * Carries the parameters of a face-verification request as plain public string fields.
 */
package face.verify.model;

public class FaceVerifyRequest {
    public String appId;
    public String userId;
    public String orderNo;
    public String faceId;
    public String nonce;
    public String sign;
    public String license;
}
