package roomscheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;

import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import giftservice.GiftPanelService;
import login.tcp2.Router;
import scheme.SchemeData;

/**
 * "open-gift-board": opens the gift panel of the room the user is in. Logged-out users get the
 * login page instead; outside a room no panel is registered and nothing happens.
 */
public class OpenGiftBoardSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        GiftPanelService giftPanelService = ServiceRegistry.getService(GiftPanelService.class);
        if (giftPanelService != null) {
            giftPanelService.openGiftPanel();
        }
    }
}
