package epay.net;

import androidx.fragment.app.FragmentActivity;

/**
 * The caller's side of an SDK request: how the body is read (onBodyJson, then
 * targetResponseClass, then the handler's type argument) and what happens on success and on each
 * kind of failure.
 */
public interface ResponseHandler<T> {

    /** The answer arrived, before it is parsed. */
    void onResponseArrived();

    /** True when the handler deals with the failure itself, so no dialog is shown. */
    boolean parseFailureBySelf(EpayResponse response);

    Class targetResponseClass();

    T onBodyJson(String json);

    void success(FragmentActivity activity, T response);

    void onRiskBlock(FragmentActivity activity, EpayResponse failureResponse);

    void onUIChanged(FragmentActivity activity, EpayResponse failureResponse);

    boolean onSuggestionError(FragmentActivity activity, String title, EpayResponse failureResponse, boolean needToast);

    void onLaterDeal(FragmentActivity activity, EpayResponse failureResponse);

    void onUnhandledFail(FragmentActivity activity, EpayResponse failureResponse);
}
