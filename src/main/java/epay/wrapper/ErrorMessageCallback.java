/*
 * Wraps another DataCallback. When options are present but not enabled, it rewrites their title
 * and subtitle as error text before forwarding them, then shuts down the CryptoProxy singleton.
 * With a null delegate nothing happens, not even the shutdown.
 */
package epay.wrapper;

import app.controller.request.Options;
import com.netease.epay.sdk.base.crypto.CryptoProxy;
import com.netease.epay.sdk.base.error.ErrorCodeManager;
import com.netease.epay.sdk.base.error.ErrorHelper;
import network.callback.DataCallback;

public class ErrorMessageCallback implements DataCallback {

    private DataCallback delegate;

    public ErrorMessageCallback(DataCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onData(Options options) {
        if (delegate != null) {
            // Null options skip translation but are still forwarded to the delegate.
            if (options != null && !options.enabled) {
                translateError(options);
            }
            delegate.onData(options);
            CryptoProxy.getInstance().shutdown();
        }
    }

    private void translateError(Options options) {
        String title = ErrorHelper.stripAnchorTags(options.title);
        // The title is combined with the original subtitle before the next line remaps the
        // subtitle. Swapping the two lines would tag the title with the mapped value instead.
        options.title = ErrorHelper.appendCodeTag(options.subtitle, title);
        options.subtitle = ErrorCodeManager.getInstance().mapCode(options.subtitle);
    }
}
