/*
 * String constants for a payment flow, with no state or logic. There are top-level action names
 * and a bizType key, then nested static classes of result keys, bind actions, page actions and pay
 * types. Matching uses the exact, case-sensitive value: a Java name can be renamed freely, but
 * changing a value changes what matches. Several values repeat across or within groups.
 */
package epay.constants;

public class EpayFlowConstants {
    /**
     * Same value as ResultKeys.bizType.
     */
    public static final String bizTypeKey = "bizType";
    /**
     * Each action value here equals its Java name without the action prefix.
     */
    public static final String actionEnter = "enter";
    public static final String actionBeginDetect = "beginDetect";
    public static final String actionBackButtonClicked = "backButtonClicked";
    public static final String actionInitFaceDetectResult = "initFaceDetectResult";
    public static final String actionCancelGoBack = "cancelGoBack";
    public static final String actionConfirmGoBack = "confirmGoBack";
    public static final String actionLivingDetectResult = "livingDetectResult";
    public static final String actionRequestFaceDetect = "requestFaceDetect";
    public static final String actionFaceDetectResult = "faceDetectResult";
    public static final String actionCancel = "cancel";
    public static final String actionTryAgain = "tryAgain";

    /**
     * Key strings for result fields. The Java names are camelCase even where the value is not.
     */
    public static class ResultKeys {
        public static final String businessSequence = "businessSequence";
        public static final String bizType = "bizType";
        public static final String cardType = "cardType";
        public static final String error = "error";
        public static final String detectEntries = "detectEntries";
        public static final String level = "level";
        public static final String entryType = "entryType";
        public static final String result = "result";
        public static final String condition = "condition";
        public static final String preferentialType = "preferentialType";
        /**
         * The value is all lowercase, unlike the Java name.
         */
        public static final String errorDesc = "errordesc";
        public static final String operationResult = "operationResult";
        public static final String isNewUser = "isNewUser";
        public static final String cardStatus = "cardStatus";

        /**
         * Every value in this second group is lowercase, and one uses an underscore, so the Java
         * names differ from them in case.
         */
        public static final String bankId = "bankid";
        public static final String quickPayId = "quickpayid";
        public static final String state = "state";
        public static final String resultDesc = "resultdesc";
        public static final String pageTitle = "pagetitle";
        public static final String extLabel = "ext_label";
    }

    /**
     * validateShortPassword, creditPay, faceDetect and assosiateConfirm have the same values in
     * PageActions, so the value alone cannot tell which group it came from.
     */
    public static class BindActions {
        public static final String addCard = "addCard";
        public static final String validateBindedCard = "validateBindedCard";
        public static final String setShortPassword = "setShortPassword";
        public static final String validateShortPassword = "validateShortPassword";
        public static final String creditPay = "creditPay";
        /**
         * The value ends in uppercase OCR, while the Java name writes Ocr.
         */
        public static final String bankCardOcr = "bankCardOCR";
        public static final String faceDetect = "faceDetect";
        public static final String pay = "pay";
        public static final String threeFactor = "threeFactor";
        public static final String assosiateConfirm = "assosiateConfirm";
        public static final String suggestAction = "suggestAction";
        public static final String epayPrepaidCard = "epayPrepaidCard";
        public static final String certificateManage = "certificateManage";
        /**
         * Capital O here, while PageActions.openAutoPay is lowercase, so the two values are not
         * equal.
         */
        public static final String openAutoPay = "OpenAutoPay";

        /**
         * Values below mix camelCase and underscored forms, for example my_cbg_wallet beside
         * getMoney.
         */
        public static final String myCbgWallet = "my_cbg_wallet";
        public static final String getMoney = "getMoney";
        public static final String charge = "charge";
        public static final String vertify = "vertify";
        public static final String bankBind = "bankBind";
    }

    public static class PageActions {
        public static final String idenVerify = "idenVerify";
        public static final String failPop = "failPop";
        public static final String selectCard = "selectCard";
        public static final String inputCardInfo = "inputCardInfo";
        public static final String inputCardNum = "inputCardNum";
        public static final String inputVerificationCode = "inputVerificationCode";
        public static final String threeFactorCertificate = "threeFactorCertificate";
        public static final String setNewShortPassword = "setNewShortPassword";
        public static final String confirmNewShortPassword = "confirmNewShortPassword";
        public static final String validateShortPassword = "validateShortPassword";
        public static final String creditPay = "creditPay";
        public static final String bankCardScan = "bankCardScan";
        public static final String bankCardScanResult = "bankCardScanResult";
        public static final String faceDetect = "faceDetect";
        public static final String payInfo = "payInfo";
        public static final String payMethod = "payMethod";
        public static final String preferentialDetail = "preferentialDetail";
        public static final String assosiateConfirm = "assosiateConfirm";
        /**
         * From here to pchooseVerifyType, every value except payEpayCard begins with a capital P.
         */
        public static final String pepayCard = "Pepay_card";
        public static final String pfaceBank = "Pface_bank";
        public static final String pinvalidCard = "Pinvalid_card";
        public static final String payEpayCard = "payEpayCard";
        public static final String pcertificateManage = "PcertificateManage";
        public static final String pidenVerify = "PidenVerify";
        public static final String pcodeVerify = "PcodeVerify";
        /**
         * Capital C after the P, unlike PcertificateManage, so matching must use this exact case.
         */
        public static final String pcertificateResult = "PCertificateResult";
        public static final String pchooseVerifyType = "PchooseVerifyType";
        public static final String openAutoPay = "openAutoPay";

        /**
         * These page values also mix forms: chargePage and bankList sit beside wallet_page and
         * start_figurePay.
         */
        public static final String chargePage = "chargePage";
        public static final String tixianPage = "tixianPage";
        public static final String walletPage = "wallet_page";
        public static final String vertifyPage = "vertify_page";
        public static final String bankList = "bankList";
        public static final String startFigurePay = "start_figurePay";
    }

    /**
     * Pay type strings, numeric codes and two outcome strings share this class.
     */
    public static class PayTypes {
        public static final String balancePay = "balancePay";
        /**
         * Same value as quickPayOption below.
         */
        public static final String quickPayType = "quickPay";
        public static final String xyPay = "xyPay";
        public static final String restPay = "restPay";
        public static final String shortpsd = "shortpsd";
        public static final String longpsd = "longpsd";
        public static final String smscode = "smscode";
        public static final String fingerprint = "fingerprint";
        public static final String quickPayOption = "quickPay";
        public static final String combinedPay = "combinedPay";
        /**
         * These numeric codes are strings, so they equal the text "1" to "4" but never an int or
         * Integer.
         */
        public static final String payType1 = "1";
        public static final String payType2 = "2";
        public static final String payType3 = "3";
        public static final String payType4 = "4";
        /**
         * Same value as payType1.
         */
        public static final String payTypeAlt = "1";
        public static final String success = "success";
        public static final String fail = "fail";
    }
}
