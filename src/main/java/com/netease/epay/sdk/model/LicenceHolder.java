/*
 * Holds optional face-detection and OCR licence records and exposes each record's hash, time and
 * download URL through getters that return null when the record is absent.
 */
package com.netease.epay.sdk.model;

public class LicenceHolder {

    public static final String cmd_face = "face";
    public static final String cmd_ocr = "ocr";

    private LicenceInfo faceDetectLicenceInfo;
    private LicenceInfo ocrScanLicenceInfo;

    /**
     * Returns null both when no face record is set and when its hash is null; callers cannot tell
     * these apart.
     */
    public String getFaceLicenseHash() {
        return faceDetectLicenceInfo != null ? faceDetectLicenceInfo.licenseHash : null;
    }

    public String getFaceLicenceTime() {
        return faceDetectLicenceInfo != null ? faceDetectLicenceInfo.licenceTime : null;
    }

    public String getFaceLicenceDownloadUrl() {
        return faceDetectLicenceInfo != null ? faceDetectLicenceInfo.licenceDownloadUrl : null;
    }

    public String getOcrLicenseHash() {
        return ocrScanLicenceInfo != null ? ocrScanLicenceInfo.licenseHash : null;
    }

    public String getOcrLicenceTime() {
        return ocrScanLicenceInfo != null ? ocrScanLicenceInfo.licenceTime : null;
    }

    public String getOcrLicenceDownloadUrl() {
        return ocrScanLicenceInfo != null ? ocrScanLicenceInfo.licenceDownloadUrl : null;
    }

    public static class LicenceInfo {
        public String licenseHash;
        public String licenceTime;
        public String licenceDownloadUrl;

        /**
         * Private, so code outside LicenceHolder cannot create a LicenceInfo with new.
         */
        private LicenceInfo() {}
    }

}
