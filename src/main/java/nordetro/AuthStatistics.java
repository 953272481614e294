/*
 * Static reporting helpers for the real-name auth flow. Each public method picks one of five event
 * ids and an action value. It passes them, with any extra key-value pairs, to send. Reports from
 * one screen share an event id and differ only in action, so a report is identified by the id and
 * action together.
 */
package nordetro;

import app.stats2.ClickEventJsonBuilder;

/**
 * Click and page statistics of the real-name auth screens (photo, video and Zhima auth, the
 * bind-phone and sign-agreement steps). Each call sends one event through ClickEventJsonBuilder.
 */
public class AuthStatistics {

    private static final String EVENT_ZHIMA = "clk_auth_zhima";
    private static final String EVENT_FILL_INFO = "clk_auth_fill_info";
    private static final String EVENT_BIND_PHONE = "clk_auth_bind_phone";
    private static final String EVENT_SIGN_AGREEMENT = "clk_auth_sign_agreement";
    private static final String EVENT_REAL_NAME = "clk_auth_real_name";

    /**
     * keyValues are laid out as alternating keys and values, for example ("action", "error",
     * "message", message).
     */
    private static void send(String eventId, String... keyValues) {
        ClickEventJsonBuilder.newBuilder()
                .addOtherInfoPairs(keyValues)
                .sendWithId(eventId);
    }

    /* Zhima auth (ZhimaAuthActivity) */

    public static void onZhimaAuthStart() {
        send(EVENT_ZHIMA, "action", "start");
    }

    public static void onZhimaAuthPassed() {
        send(EVENT_ZHIMA, "action", "passed");
    }

    public static void onZhimaAuthFailed() {
        send(EVENT_ZHIMA, "action", "failed");
    }

    /**
     * Uses the Zhima event id; only the action value failed_too_much sets it apart from an
     * ordinary failure.
     */
    public static void onFailedTooMuch() {
        send(EVENT_ZHIMA, "action", "failed_too_much");
    }

    public static void onAuthError(String message) {
        send(EVENT_ZHIMA, "action", "error", "message", message);
    }

    public static void reportStartFaceDetectClick() {
        send(EVENT_ZHIMA, "action", "start_face_detect");
    }

    /* Name and id card input (AuthFillInfoFragment) */

    public static void onPageShown() {
        send(EVENT_FILL_INFO, "action", "show");
    }

    public static void onNextStepClick() {
        send(EVENT_FILL_INFO, "action", "next_step");
    }

    public static void onInputError(String message) {
        send(EVENT_FILL_INFO, "action", "input_error", "message", message);
    }

    /* Bind phone step (AuthBindPhoneFragment) */

    public static void reportPageView() {
        send(EVENT_BIND_PHONE, "action", "show");
    }

    public static void reportNextStepClick() {
        send(EVENT_BIND_PHONE, "action", "next_step");
    }

    public static void reportErrorMessage(String message) {
        send(EVENT_BIND_PHONE, "action", "error", "message", message);
    }

    /* Sign agreement step (AuthSignAgreementFragment) */

    public static void reportSignAgreementPageShow() {
        send(EVENT_SIGN_AGREEMENT, "action", "show");
    }

    public static void reportSignNextStepClick(boolean checked) {
        // The checkbox state is sent as the string 1 or 0, so an unchecked box gives checked=0.
        send(EVENT_SIGN_AGREEMENT, "action", "next_step", "checked", checked ? "1" : "0");
    }

    public static void reportSignAgreementFailed(boolean checked, String reason) {
        // Sends three pairs: action failed, the checkbox state as 1 or 0, and the reason text.
        send(EVENT_SIGN_AGREEMENT, "action", "failed", "checked", checked ? "1" : "0", "reason", reason);
    }

    /* Photo and video auth (RealNameAuthActivity and its views) */

    public static void reportPopWindowShow() {
        send(EVENT_REAL_NAME, "action", "pop_window_show");
    }

    public static void reportCommitClick() {
        send(EVENT_REAL_NAME, "action", "commit");
    }

    public static void reportCommitSuccess() {
        send(EVENT_REAL_NAME, "action", "commit_success");
    }
}
