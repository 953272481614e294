/*
 * Lets the user buy several units of one bag, described by a BagModel passed in the fragment
 * arguments, and shows the price, the remaining stock and the user's balance. newInstance stores
 * the model. onCreate reads it back, registers with EventBus and may request a sale balance.
 * onViewCreated binds the views and fills them in bindBagInfo. The purchase button sends a TCP
 * request, and the reply or a timeout arrives on a background thread. These are forwarded as
 * handler messages so all view updates run on the main thread. A successful purchase swaps in the
 * success layout and dismisses the dialog one second later.
 */
package com.netease.cc.selradex.mall;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41239Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.mall.model.BagModel;
import com.netease.cc.selradex.mall.view.BagNumPickerView;
import com.netease.cc.selradex.mall.view.MallTipsOverlayView;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.NoScrollGridView;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.component.ServiceRegistry;

import app.services.AccountManager;

import com.netease.cc.common.log.Logger;

import app.pair2.IntPair;

import app.state3.OnlineStringCache;

import callback.RouterCallback;

import user.session.UserDataManager;

import mall.bag.BagGiftAdapter;

import com.netease.cc.live.model.ServerCode;

import rom.RomChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MallPurchaseDialogFragment extends BaseDialogFragment {

    private static final String LOG_TAG = "Mall Purchase";

    private static final String BAG_MODEL_KEY = "bag_model";
    /**
     * Message codes for the handler; MSG_PURCHASE_FAILED carries an int failure code in msg.obj,
     * where -1 means there was no usable reply.
     */
    private static final int MSG_PURCHASE_FAILED = -1;
    private static final int MSG_PURCHASE_SUCCESS = 1;
    private static final int MSG_DISMISS = 2;

    private TextView bagNameText, bagNumText, totalPriceText, totalPriceLabel, bagDescText, myMoneyText, myMoneyLabel;
    private ImageView closeButton, totalPriceIcon, myMoneyIcon;
    private Button purchaseButton;
    private BagNumPickerView bagNumPicker;
    private NoScrollGridView giftGridView;
    private RelativeLayout topLayout, purchaseLayout, purchaseSuccessLayout;
    // 提示
    private MallTipsOverlayView tipsOverlayView;

    private BagModel bagModel;
    /**
     * Last count chosen in the picker, starting at 1; used for the total after success and in the
     * understock tip, while requestPurchase reads the count straight from the picker.
     */
    private int purchaseCount = 1;
    /**
     * Read from the activity in onCreate, before onCreateDialog uses it to choose fullscreen
     * flags.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set from SID41016Event replies; read only by the default branch of updatePriceInfo, for
     * consume types without a local accessor.
     */
    private long balance = 0;

    /**
     * Debounced listener that tells the close and purchase buttons apart by view id.
     */
    private DebouncedOnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_close) {
                dismissAllowingStateLoss();
            } else if (id == R.id.btn_purchase) {
                requestPurchase();
            }
        }
    };

    /**
     * Bound to the main looper so background event handlers can post here and all view changes run
     * on the UI thread; onDestroy drops any pending messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PURCHASE_SUCCESS:
                    showPurchaseSuccess();
                    break;
                case MSG_PURCHASE_FAILED:
                    // Message.obtain boxed the code as an Integer, so this cast unboxes it.
                    showPurchaseFailure((int) msg.obj);
                    break;
                case MSG_DISMISS:
                    dismissAllowingStateLoss();
                    break;
            }
        }
    };

    /**
     * With no model it only disables purchase and the picker, leaving the texts empty. Otherwise
     * it fills the texts, shows the price of one unit and sets up the picker and gift grid.
     */
    private void bindBagInfo() {
        if (bagModel == null) {
            purchaseButton.setEnabled(false);
            bagNumPicker.setEnabled(false);
            return;
        }

        bagNameText.setText(bagModel.bagName);

        bagNumText.setText(bagModel.getRemainDesc(true));

        bagDescText.setText(bagModel.bagDesc);

        totalPriceText.setText(StringUtils.formatNumber(bagModel.getBagPrice()));
        // The currency icon is hidden when the model has no icon URL.
        totalPriceIcon.setVisibility(StringUtils.isEmpty(bagModel.consumeIcon) ? View.GONE : View.VISIBLE);
        ImgLoadUtils.displayWithDefaultPlaceholder(bagModel.consumeIcon, totalPriceIcon);

        // Purchase is possible only while stock remains; the picker's maximum is that same
        // remaining count.
        purchaseButton.setEnabled(bagModel.getRemainNum() > 0);
        // Spending 0 shows the full current balance before anything is bought.
        updatePriceInfo(0);

        bagNumPicker.setMax(bagModel.getRemainNum());
        bagNumPicker.setActivityRootView(getActivity().getWindow().getDecorView());
        // Picker callbacks: the show and hide events toggle the top area and gift grid, and a
        // selection recomputes the total, e.g. price 50 and num 3 give 150.
        bagNumPicker.setOnGoodsNumPickListener(new RouterCallback() {
            @Override
            public void onShow() {
                topLayout.setVisibility(View.VISIBLE);
                giftGridView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                topLayout.setVisibility(View.GONE);
                giftGridView.setVisibility(View.GONE);
            }

            @Override
            public void onSelect(int num) {
                purchaseCount = num;
                totalPriceText.setText(StringUtils.formatNumber(bagModel.getBagPrice() * num));
                // Choosing 0 disables the purchase button.
                purchaseButton.setEnabled(num > 0);
            }

            @Override
            public void onInput(String tips) {
                tipsOverlayView.showTipsAutoHide(tips);
            }
        });

        giftGridView.setNumColumns(bagModel.getBagGiftColumn());
        BagGiftAdapter giftAdapter = new BagGiftAdapter(bagModel);
        giftGridView.setAdapter(giftAdapter);
    }

    private void showPurchaseFailure(int code) {
        // -1 comes from a timeout or a reply without data; it only hides the "purchasing" tip.
        if (code == -1) {
            tipsOverlayView.hide();
            return;
        }

        switch (code) {
            // 余额不足
            case 105:
            case 106:
            case 113:
            case 116:
            case 119: {
                tipsOverlayView.showResTipsDuration(R.string.tip_purchase_failed_lack_money, 800);
                break;
            }
            // 库存不足
            case 108: {
                // onEvent already wrote the server's new num into bagModel before posting, so the
                // stock text here is fresh.
                bagNumText.setText(bagModel.getRemainDesc(true));
                // 还有货，可购买
                if (bagModel.num > 0) {
                    // Stock remains: the picker's maximum shrinks to what is left and the tip
                    // quotes the count that was asked for.
                    bagNumPicker.setMax(bagModel.getRemainNum());
                    tipsOverlayView.showTipsDuration(ResHelper.getString4(R.string.tip_purchase_failed_understock, purchaseCount), 800);
                    break;
                }
                // 已售罄，不可购买
                purchaseButton.setEnabled(false);
                bagNumPicker.setMax(0);
                tipsOverlayView.showResTipsDuration(R.string.tip_purchase_failed_sold_out, 800);
                break;
            }
            // Both codes hide the tip and open the account-frozen dialog instead.
            case 545:
            case 552: {
                tipsOverlayView.hide();
                com.netease.cc.util.dialog.DialogHelper.showAccountFrozenDialog(getActivity());
                break;
            }
            case 120:
            case 317: {
                tipsOverlayView.showTipsDuration(ServerCode.getMessage(code), 800);
                break;
            }
            case 318: {
                tipsOverlayView.showResTipsDuration(R.string.tip_benefits_card_not_enough, 800);
                break;
            }
            default: {
                // Fallback text is the ServerCode message when one exists, else the generic
                // failure string; OnlineStringCache gets it as its last argument, and the result
                // is logged with the code.
                String errorCodeDescribe = OnlineStringCache.getErrorText(41239, 5, code, ServerCode.getMessage(code) == null
                        ? ResHelper.getString4(R.string.tip_purchase_failed) : ServerCode.getMessage(code));
                Logger.info(LOG_TAG, errorCodeDescribe + "(" + code + ")");
                tipsOverlayView.showTipsDuration(errorCodeDescribe, 800);
                break;
            }
        }
    }

    /**
     * Posts the bag id and its new count on EventBus for other subscribers. It then deducts price
     * × count from the shown balance; e.g. balance 1000, price 50 and count 3 show 850. It locks
     * the picker, swaps to the success layout and dismisses after 1000 ms.
     */
    private void showPurchaseSuccess() {
        EventBus.getDefault().post(new IntPair(bagModel.bagId, bagModel.num));
        updatePriceInfo(bagModel.getBagPrice() * purchaseCount);
        bagNumText.setText(bagModel.getRemainDesc(true));
        bagNumPicker.setEnabled(false);
        purchaseLayout.setVisibility(View.GONE);
        purchaseSuccessLayout.setVisibility(View.VISIBLE);
        tipsOverlayView.hide();
        handler.sendEmptyMessageDelayed(MSG_DISMISS, 1000);
    }

    private void showPurchasingTip() {
        tipsOverlayView.showResTips(R.string.tip_purchase_doing);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; state
     * travels through the arguments.
     */
    public MallPurchaseDialogFragment() {
    }

    public static MallPurchaseDialogFragment newInstance(BagModel bagModel) {
        Bundle args = new Bundle();
        MallPurchaseDialogFragment fragment = new MallPurchaseDialogFragment();
        // The model goes into the arguments, so it survives recreation and onCreate can read it
        // back.
        args.putSerializable(BAG_MODEL_KEY, bagModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 请求购买礼包
     */
    private void requestPurchase() {
        // Only a TCP-logged-in user can buy; otherwise the room login screen opens, and nothing
        // happens if no AccountManager is registered.
        if (UserConfig.isTcpLogin()) {
            int joinToken = StringUtils.parseIntSafe(ChannelDataController.getInstance().getJoinToken());
            int myUid = UserDataManager.getUid(0);
            int bagNum = bagNumPicker.getNum();
            // The tip shown here stays until a success, a failure message or a timeout hides it.
            showPurchasingTip();
            GiftTcpManager.getInstance().sendGiftBagUse(bagModel.bagId, bagNum, myUid, joinToken);
        } else {
            AccountManager service = ServiceRegistry.getService(AccountManager.class);

            if (service != null) {
                service.showRoomLoginFragment(getActivity(), "");
            }
        }
    }

    /**
     * num is the amount to subtract from the balance shown. The balance source depends on
     * consumeType; e.g. type 2 with 300 gold and 200 gift gold gives 500. Subtracting 600 would
     * give -100, which is clamped to 0.
     */
    private void updatePriceInfo(int num) {
        if (bagModel == null) {
            return;
        }

        // 防止余额不足时显示负数
        long availableBalance;
        long consume;

        switch (bagModel.consumeType) {
            case 1:
                availableBalance = UserConfigAccessor.getSilverCoin();
                break;
            case 2:
                availableBalance = UserConfigAccessor.getGoldCoin() + UserConfigAccessor.getGiftGold();
                break;
            case 3:
            case 8:
                availableBalance = UserConfigAccessor.getUserCTicketPaid();
                break;
            case 4:
                availableBalance = UserConfigAccessor.getGoldCoin();
                break;
            case 5:
                availableBalance = UserConfigAccessor.getGiftGold();
                break;
            case 7:
                availableBalance = UserConfigAccessor.getDiamondNum();
                break;
            default:
                availableBalance = balance;
                break;
        }

        // Widened to long before subtracting, so the difference is computed in long arithmetic.
        consume = num;
        availableBalance -= consume;

        if (availableBalance < 0) {
            availableBalance = 0;
        }

        // Labels and icon follow the model's currency name and icon.
        myMoneyLabel.setText(ResHelper.getString4(R.string.txt_my_gold, bagModel.consumeName));
        myMoneyIcon.setVisibility(StringUtils.isEmpty(bagModel.consumeIcon) ? View.GONE : View.VISIBLE);
        ImgLoadUtils.displayWithDefaultPlaceholder(bagModel.consumeIcon, myMoneyIcon);
        myMoneyText.setText(StringUtils.formatNumber(availableBalance));
        totalPriceLabel.setText(ResHelper.getString4(R.string.txt_total_price, bagModel.consumeName));
    }

    /**
     * Asks over TCP for the count behind a sale id; SID41016Event replies with cid 22 store a num
     * into balance.
     */
    private void requestConsumeSale() {
        if (bagModel == null) {
            return;
        }

        int saleId = bagModel.consumeSaleId;

        // consume type 6 always queries sale id 1019
        if (bagModel.consumeType == 6) {
            saleId = 1019;
        }

        GiftTcpManager.getInstance().requestGameGiftNum(saleId);
    }

    /**
     * Registration here must be matched by the unregister call in onDestroy. The sale request is
     * made only for consume type 6 or a positive consumeSaleId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            bagModel = (BagModel) args.getSerializable(BAG_MODEL_KEY);
        }

        // Captured before the dialog is built, because onCreateDialog runs after onCreate.
        this.orientation = getActivity().getRequestedOrientation();
        EventBus.getDefault().register(this);

        if (bagModel != null && (bagModel.consumeType == 6 || bagModel.consumeSaleId > 0)) {
            requestConsumeSale();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean hasStatusBar = DeviceInfo.hasStatusBar(getActivity());
        int systemUiVisibility = -1;

        // Fullscreen is forced only in landscape on a device without a status bar; otherwise -1 is
        // passed on.
        if (DeviceInfo.isLandscapeRotation(orientation) && !hasStatusBar) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        Dialog dialog = new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setNavigationBarInset(hasStatusBar)
                .setSystemUiVisibility(systemUiVisibility)
                .create();

        // Keeps the soft keyboard hidden at start, and ADJUST_NOTHING leaves the dialog unresized
        // and unpanned when it does appear.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_mall_purchase_dialog, container, false);
        return RomChecker.findView(getActivity(), view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing all messages stops a pending delayed dismiss from running on a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on a background thread and handles only cid 5 with result 0; any other result is
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41239Event event) {
        if (event.cid == 5) {
            if (event.result == 0) {
                JSONObject jsonData = event.mData.mJsonData.optJSONObject("data");

                if (jsonData == null) {
                    Message.obtain(handler, MSG_PURCHASE_FAILED, -1).sendToTarget();
                    return;
                }

                int code = jsonData.optInt("code");

                // num and numLimit are copied into the model before a message is posted, so the
                // failure and success handlers read the server's counts.
                if (jsonData.has("num")) {
                    bagModel.num = jsonData.optInt("num");
                }

                if (jsonData.has("numLimit")) {
                    bagModel.numLimit = jsonData.optInt("numLimit");
                }

                // Code 0 means success; any other code goes to showPurchaseFailure.
                if (code == 0) {
                    Message.obtain(handler, MSG_PURCHASE_SUCCESS).sendToTarget();
                } else {
                    Message.obtain(handler, MSG_PURCHASE_FAILED, code).sendToTarget();
                }
            }
        }
    }

    /**
     * The views must be looked up before bindBagInfo, which writes to all of them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bagNameText = view.findViewById(R.id.tv_bag_name);
        bagNumText = view.findViewById(R.id.tv_bag_num);
        totalPriceLabel = view.findViewById(R.id.lbl_total_price);
        totalPriceText = view.findViewById(R.id.tv_total_price);
        totalPriceIcon = view.findViewById(R.id.tv_total_price_icon);
        bagDescText = view.findViewById(R.id.tv_bag_des);
        myMoneyLabel = view.findViewById(R.id.lbl_my_money);
        myMoneyText = view.findViewById(R.id.tv_my_money);
        myMoneyIcon = view.findViewById(R.id.tv_my_money_icon);
        closeButton = view.findViewById(R.id.btn_close);
        purchaseButton = view.findViewById(R.id.btn_purchase);
        bagNumPicker = view.findViewById(R.id.picker_bag_num);
        giftGridView = view.findViewById(R.id.gridview_gift);
        topLayout = view.findViewById(R.id.layout_top);
        purchaseLayout = view.findViewById(R.id.layout_purchase);
        purchaseSuccessLayout = view.findViewById(R.id.layout_purchase_success);
        tipsOverlayView = view.findViewById(R.id.mall_tips_overlay_view);

        closeButton.setOnClickListener(clickListener);
        purchaseButton.setOnClickListener(clickListener);

        bindBagInfo();
    }

    /**
     * Runs on a background thread and only reacts to successful cid 22 replies with data.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        if (event.cid == 22) {
            if (event.isSuccessful()) {
                JSONObject data = event.optData();

                if (data != null) {
                    // observeOn moves the update to the main thread, where balance is stored and
                    // the balance text is redrawn with nothing spent.
                    io.reactivex.Observable.just(data.optLong("num")).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoErrorConsumer<Long>() {
                        @Override
                        public void onNext(Long num) {
                            balance = num;
                            updatePriceInfo(0);
                        }
                    });
                }
            }
        }
    }

    /**
     * A timeout for this purchase request posts the -1 failure, which only hides the "purchasing"
     * tip.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41239 && event.cid == 5) {
            Message.obtain(handler, MSG_PURCHASE_FAILED, -1).sendToTarget();
        }
    }

}
