/*
 * No-op implementation of every ResponseHandler method, so a subclass can override only the
 * callbacks it needs and inherit empty or default answers for the rest.
 */
package miretro;

import androidx.fragment.app.FragmentActivity;

import epay.net.EpayResponse;

import epay.net.ResponseHandler;

public class DefaultPayCallback<T> implements ResponseHandler<T> {
    @Override
    public void onResponseArrived() {

    }

    @Override
    public boolean parseFailureBySelf(EpayResponse response) {
        // Returns false, declining to parse failures itself.
        return false;
    }

    @Override
    public Class targetResponseClass() {
        return null;
    }

    @Override
    public T onBodyJson(String json) {
        // Always returns null, so a subclass that needs a parsed body must override this method.
        return null;
    }

    @Override
    public void success(FragmentActivity activity, T response) {

    }

    @Override
    public void onRiskBlock(FragmentActivity activity, EpayResponse failureResponse) {

    }

    @Override
    public void onUIChanged(FragmentActivity activity, EpayResponse failureResponse) {

    }

    @Override
    public boolean onSuggestionError(FragmentActivity activity, String title, EpayResponse failureResponse, boolean needToast) {
        // Returns false for every suggestion error.
        return false;
    }

    @Override
    public void onLaterDeal(FragmentActivity activity, EpayResponse failureResponse) {

    }

    @Override
    public void onUnhandledFail(FragmentActivity activity, EpayResponse failureResponse) {

    }
}
