package app.gift.di;

import com.netease.cc.componentgift.ccwallet.message.CCWalletMessageDBUtil;
import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;
import cc.netease.com.componentgift.R;
import app.services.ChannelHostService;
import gift.wallet.GiftWalletUtil;
import app.wallet.WalletTcpHandler;
import im.message.MsgCenterListBean;
import app.util6.ResHelper;
import app.ui.common.DateUtils2;
import app.log4.Logger2;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Has no fields and passes every call to static wallet utilities, so the single instance carries
 * no state of its own.
 */
@Singleton
public class WalletServiceImpl implements ChannelHostService {
    @Inject
    public WalletServiceImpl() {
    }

    @Override
    public void onPageVisible() {
        CCWalletMessageDBUtil.clearAllWalletMessage();
    }

    @Override
    public int getCurrentTabIndex() {
        //提供未读消息数
        return CCWalletMessageDBUtil.getUnreadCount();
    }

    @Override
    public int getRoomType() {
        return GiftWalletUtil.getWalletBalance();
    }

    @Override
    public void refreshData() {
        WalletTcpHandler.fetchWalletInfo();
    }

    @Override
    public Object getCurrentFragment() {
        //返回最新一条钱包消息对应的MsgCenterListBean，没有消息时返回null
        WalletBillModel lastWalletMessage = CCWalletMessageDBUtil.getLatestMessage();
        if (lastWalletMessage != null) {
            int unreadCount = CCWalletMessageDBUtil.getUnreadCount();
            MsgCenterListBean listBean = new MsgCenterListBean();
            listBean.title = ResHelper.getString4(R.string.wallet_message_title);
            listBean.viewType = 14;
            // order_type 1 and 3 take precedence. status 3 is only looked at when order_type is
            // neither of them.
            if (lastWalletMessage.order_type == 1) {
                listBean.content = ResHelper.getString4(R.string.wallet_message_order_type_1);
            } else if (lastWalletMessage.order_type== 3) {
                listBean.content = ResHelper.getString4(R.string.wallet_message_order_type_3);
            } else {
                if (lastWalletMessage.status == 3) {
                    listBean.content = ResHelper.getString4(R.string.wallet_message_status_3);
                } else {
                    listBean.content = ResHelper.getString4(R.string.wallet_message_default);
                }
            }
            listBean.count = unreadCount;
            // If create_time does not match the pattern, the failure is only logged. The bean is
            // still returned, with contentTime left at its default.
            try {
                listBean.contentTime = DateUtils2.parseMillis(lastWalletMessage.create_time, "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
                // A null exception message is logged as an empty string.
                Logger2.log("Wallet", "getLatestWalletMessage error : " + (e.getMessage() == null ? "" : e.getMessage()), false);
            }
            return listBean;
        }
        return null;
    }
}
