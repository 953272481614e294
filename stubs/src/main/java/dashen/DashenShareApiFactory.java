/*
 * Stand-in for the Dashen share SDK (no Maven artifact). The Dashen app is not on this machine, so
 * sharing is reported as unsupported and no request leaves the app; results handed back in an
 * intent still reach the listener.
 */
package dashen;

import android.content.Context;
import android.content.Intent;

public final class DashenShareApiFactory {

    /** Intent extra with the result code of a finished share; absent in a request. */
    public static final String EXTRA_ERR_CODE = "dashen_err_code";
    /** Intent extra that marks a request sent from the Dashen app. */
    public static final String EXTRA_REQUEST = "dashen_request";

    private DashenShareApiFactory() {
    }

    public static DashenShareApi createApi(String appId, Context context) {
        return new LocalShareApi(appId);
    }

    private static final class LocalShareApi implements DashenShareApi {
        private String appId;

        LocalShareApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean isShareSupported() {
            return false;
        }

        @Override
        public boolean sendReq(ShareRequestHolder.ShareRequest request) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, DashenEventListener listener) {
            if (intent == null || listener == null) {
                return false;
            }
            if (intent.hasExtra(EXTRA_ERR_CODE)) {
                SolneNiaControlPanelEventHandler resp = new SolneNiaControlPanelEventHandler();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, SolneNiaControlPanelEventHandler.ERR_COMM);
                listener.onResp(resp);
                return true;
            }
            if (intent.getBooleanExtra(EXTRA_REQUEST, false)) {
                listener.onReq(new SolneNiaSeatStateEvent());
                return true;
            }
            return false;
        }
    }
}
