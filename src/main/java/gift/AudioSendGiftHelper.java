/*
 * Sends one gift to one recipient through GiftTcpBuilder, but only after two gates pass: a
 * connected network and a SecurityService verification for 41016. The securityChecked flag links
 * the methods. startSecurityCheck posts checkSecurityInfo through RxUtils.singleOnBackground only
 * while the flag is false, then sets it. destroySecurity and a failed verification in
 * sendGiftToHost clear the flag, so the next call posts again.
 */
package gift;

import app.component.ServiceRegistry;
import app.services.SecurityService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;
import user.session.UserDataManager;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class AudioSendGiftHelper {

    @NotNull
    private static final String TAG = "dq-vip-gift-AudioSendGitHelper";

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Set to true by startSecurityCheck after it posts a check, or to any value by
     * setSecurityChecked. A verification result never sets it directly.
     */
    private boolean securityChecked;

    private final void postSecurityCheck() {
        // subscribe() takes no consumer, so the 0 returned by checkSecurityInfo is discarded.
        RxUtils.singleOnBackground(() -> checkSecurityInfo()).subscribe();
    }

    /**
     * Looks up SecurityService at call time and skips the call if the service is missing. It
     * returns 0 either way.
     */
    private static final Object checkSecurityInfo() {
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            securityService.checkSecurityInfoFromGift();
        }
        return 0;
    }

    /**
     * Posts at most once until the flag is cleared. Two calls in a row post once, because the flag
     * is set right after the first post.
     */
    public final void startSecurityCheck() {
        if (!securityChecked) {
            postSecurityCheck();
            securityChecked = true;
        }
    }

    public final boolean isSecurityChecked() {
        return securityChecked;
    }

    public final void destroySecurity() {
        // The service is fetched once and null-checked before each call. setCanDestroy(true) runs
        // before destroySecurityDialog, and the flag is reset even when no service exists.
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            securityService.setCanDestroy(true);
        }
        if (securityService != null) {
            securityService.destroySecurityDialog();
        }
        securityChecked = false;
    }

    /**
     * Any failed gate returns false with no send. The gates are checked in order: network, then
     * security, then toUid and saleId both above zero. A true result means only that send2() was
     * called.
     */
    public final boolean sendGiftToHost(boolean packetGift, int toUid, @Nullable String nick, int saleId, @Nullable Map<String, ? extends Object> giftParams) {
        if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            ToastUtil.showToast(AppContext2.getApplication(), "\u7f51\u7edc\u4e2d\u65ad\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5", 0);
            return false;
        }

        // Security check
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        // A missing SecurityService counts as unverified, so every gift is refused while no
        // service is registered.
        boolean res = securityService != null ? securityService.checkSecurityVerified(41016) : false;
        if (!res) {
            Logger.error(TAG, "handleSendGiftToHost=" + securityChecked);
            // Clearing the flag first makes startSecurityCheck post a fresh check even if one was
            // posted earlier. Without it, the guard would skip the retry.
            setSecurityChecked(false);
            startSecurityCheck();
            ToastUtil.showToast(AppContext2.getApplication(), "\u5b89\u5168\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5", 0);
            return false;
        }

        // The ids are checked only after both gates. For example, toUid=0 and saleId=5 with
        // network and verification passing logs an error and returns false, with no toast.
        if (toUid > 0 && saleId > 0) {
            JSONArray galList = new JSONArray();
            JSONArray toNickList = new JSONArray();
            galList.put(toUid);
            toNickList.put(nick);

            // Each send has one recipient and num 1: the id and nick arrays hold one entry each,
            // and the sender id comes from the uid string parsed by StringUtils.toInt.
            GiftTcpBuilder builder = new GiftTcpBuilder()
                    .setPacketGift(packetGift)
                    .setUserList(true)
                    .saleId(saleId)
                    .num(1)
                    .toIds(galList)
                    .toNicks(toNickList)
                    .fromId(StringUtils.toInt(UserDataManager.getUidStr()))
                    .fromNick(UserDataManager.getNickName())
                    .gameType(ChannelDataController.getGameId())
                    .anchorUid(SolneNiaDataManager.INSTANCE.getMasterInfo().uid)
                    .addCommonParams()
                    .guardLevel()
                    .solneNia()
                    .putHallSnapshotAlt()
                    .bcFlag(1)
                    .putDateInfo();

            // Extra params are added after all the fixed fields, and a null or empty map adds
            // nothing.
            if (giftParams != null && !giftParams.isEmpty()) {
                for (Map.Entry<String, ? extends Object> entry : giftParams.entrySet()) {
                    builder.addAdditional(entry.getKey(), entry.getValue());
                }
            }

            builder.send2();
            Logger.info(TAG, "handleSendGiftToHost=" + nick + ",toUid=" + toUid + ",saleId=" + saleId);
            return true;
        }

        Logger.error(TAG, "sendOneGiftToSomeone toUid=" + toUid + ",saleId=" + saleId);
        return false;
    }

    public final void setSecurityChecked(boolean value) {
        securityChecked = value;
    }

    /**
     * Has no members. The constructor that takes a DefaultConstructorMarker ignores its argument.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
