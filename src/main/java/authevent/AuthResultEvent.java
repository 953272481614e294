package authevent;

/**
 * Result of a WeChat sign-in, posted by the WeChat entry activity: the SDK's error code (0 done,
 * -2 cancelled) and, on success, the auth code to exchange for a token.
 */
public class AuthResultEvent {

    public final int mErrorCode;
    public final String mCode;

    public AuthResultEvent(int errorCode, String code) {
        this.mErrorCode = errorCode;
        this.mCode = code;
    }
}
