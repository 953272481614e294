/*
 * Carries a face-verification outcome; every field, scores included, is a string.
 */
package face.verify.model;

public class FaceVerifyResult {
    public String verifyStatus;
    //人脸图片地址
    public String faceImgUrl;
    public String similarity;
    public String liveRate;
    public String orderNo;
}
