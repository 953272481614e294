package auth;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * An activity result handed on to the third-party login that is authorizing: BaseActivity posts
 * every result here, and the login manager passes it to the SDK callback.
 */
public class ThirdAuthorizeResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ThirdAuthorizeResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        EventBus.getDefault().post(new ThirdAuthorizeResultEvent(requestCode, resultCode, data));
    }
}
