/*
 * Implements RoomStatusChecker for the pay module by mapping interface methods onto
 * RechargeRebateManager calls. The two exceptions are isLiveStarted, which checks whether the top
 * activity is a PaymentActivity, and getRoomId, which returns that activity's class name.
 */
package app.pay3;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.rebate.RechargeRebateManager;

import app.services.RoomStatusChecker;
import app.ui.common.AppContext2;

import javax.inject.Inject;

public class PayServiceImpl implements RoomStatusChecker {
    @Inject
    public PayServiceImpl() {
    }

    @Override
    public void refreshStatus() {
        RechargeRebateManager.getInstance().requestRebateSuccess();
    }

    @Override
    public boolean isRoomOpen() {
        return RechargeRebateManager.getInstance().isRebateAvailable();
    }

    @Override
    public void closeRoom() {
        RechargeRebateManager.getInstance().requestActiveInfo();
    }

    @Override
    public boolean isLiveStarted() {
        // instanceof is false for null, so the result is true only when the second getTopActivity
        // call returns a PaymentActivity.
        return AppContext2.getTopActivity() != null && AppContext2.getTopActivity() instanceof PaymentActivity;
    }

    @Override
    public void startRoom() {
        RechargeRebateManager.getInstance().requestSwitchInfo();
    }

    @Override
    public boolean isRecording() {
        return RechargeRebateManager.getInstance().isAndroidTipsOn();
    }

    @Override
    public boolean isMuted() {
        return RechargeRebateManager.getInstance().isRebateActive();
    }

    @Override
    public String getRoomId() {
        // Returns a constant, the fully qualified PaymentActivity class name, rather than any
        // per-room id.
        return PaymentActivity.class.getName();
    }
}
