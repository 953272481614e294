package app.userinfo;

import android.app.Activity;
import android.os.Bundle;

import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A login result that arrives after init but before any listener is registered is handled, and
 * the page's manager can still be released.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void loginBeforeAnyListenerIsHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoManager manager = UserInfoManager.getInstance(activity);
        manager.init(activity, 7, false);

        manager.onEvent(LoginSuccessEvent.newInstance(new Bundle()));
        UserInfoManager.release(activity);
    }
}
