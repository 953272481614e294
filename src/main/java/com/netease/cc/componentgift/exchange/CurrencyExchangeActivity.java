/*
 * Screen where a logged-in user spends one balance to exchange for items in one of two grids,
 * keyed by exchange type 6 and type 7. Server replies arrive as EventBus events on background or
 * posting threads. The handlers turn them into Message objects for messageHandler, which runs on
 * the main looper and is the only path that touches views or shows dialogs. Clicking a grid item
 * opens a confirm dialog, whose positive button calls confirmExchange and then CurrencyFetcher.
 * Each exchange result or error triggers a currency re-fetch, which comes back as
 * GameCurrencyHolder and updates the balance labels. onResume reloads wallet state on every visit.
 */
package com.netease.cc.componentgift.exchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cc.netease.com.componentgift.R;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41017Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.dialog.DialogBuilder;
import com.netease.cc.library.user.CCWalletGameCurrency;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.widget.CircleImageView;

import gift.adapter.GiftGridAdapter;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;
import app.pay2.JsonPairParser;
import user.session.UserDataManager;
import userinfo.UserInfoEvent;
import gift.currency.CurrencyFetcher;
import app.wallet.currency.GameCurrencyHolder;
import app.component.ServiceRegistry;
import app.services.ZenvaRioService;
import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * C币互转页面
 */

@CCRouterPath("exchange")
public class CurrencyExchangeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Values for the "source" intent extra. showExchangeTip checks for SOURCE_FROM_PAY to decide
     * whether the insufficient-balance dialog also offers a recharge button.
     */
    public static final int SOURCE_FROM_PAY = 1;
    public static final int SOURCE_FROM_OTHER = 2;

    /**
     * Message codes only need to be distinct within messageHandler's switch. The negative codes
     * cover error, blocked and frozen-account outcomes; the positive ones cover lists, tips,
     * results and refreshes.
     */
    private static final int MSG_TOAST_ERROR = -100;
    private static final int MSG_BLOCKED = -200;
    private static final int MSG_LOGIN_EXPIRED = -300;

    private static final int MSG_COUPON_LIST = 1001;
    private static final int MSG_FREE_COUPON_LIST = 1010;
    private static final int MSG_NEED_RECHARGE = 1003;
    private static final int MSG_FREE_TIP = 1106;

    private static final int MSG_EXCHANGE_RESULT = 1005;
    private static final int MSG_REFRESH_BALANCE = 1009;

    /**
     * Backing lists for the two grids. messageHandler replaces them wholesale with freshly parsed
     * lists and passes the new list to the adapter through setGifts; it does not edit them in
     * place.
     */
    private List<JsonPairParser> couponItems = new ArrayList<>();
    private List<JsonPairParser> freeCouponItems = new ArrayList<>();
    /**
     * The adapters are built with types 6 and 7. onItemClick reads that type back to tell the
     * grids apart, so these numbers must match the type values compared in
     * showExchangeConfirmDialog, confirmExchange and the SID41017 response.
     */
    private GiftGridAdapter couponAdapter, freeCouponAdapter;
    private CircleImageView avatarView;
    private TextView accountNameText;
    private TextView totalValueText;
    private TextView usableValueText;
    private TextView goldCoinText;
    private TextView silverCoinText;
    /**
     * Hint block shown only while the free-coupon grid has items and the online config flag allows
     * it; otherwise MSG_FREE_COUPON_LIST hides it.
     */
    private View exchangeHintView;

    //打开该页面的来源, source in [SOURCE_FROM_PAY, SOURCE_FROM_OTHER]
    private int source = SOURCE_FROM_PAY;

    /**
     * Reads launch options before inflating the layout. The EventBus registration here is paired
     * with the unregister call in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to SOURCE_FROM_PAY, which means the insufficient-balance
        // dialog offers no recharge button.
        source = intent.getIntExtra("source", SOURCE_FROM_PAY);
        // Orientation comes from the caller; portrait is the default when the extra is absent.
        setRequestedOrientation(intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        EventBusRegisterUtil.register(this);

        setContentView(R.layout.activity_currency_exchange);
        initViews();
    }

    /**
     * Builds grid entries from the "data" array, where each element must itself be a two-element
     * JSONArray. Any other element is skipped silently; for example, data [[10,1],[5],"x"] yields
     * one entry. A missing or empty array gives an empty list, never null. It runs on the EventBus
     * background thread, so it touches no views.
     */
    private List<JsonPairParser> parseExchangeItems(JsonData json) {
        JSONArray jsonArray = json.mJsonData.optJSONArray("data");
        List<JsonPairParser> itemList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONArray subArray = jsonArray.optJSONArray(i);
                if (subArray != null && subArray.length() == 2) {
                    JsonPairParser entry = new JsonPairParser();
                    entry.parse(subArray);
                    itemList.add(entry);
                }
            }
        }
        return itemList;
    }

    /**
     * Both grids share this activity as their item listener, and both tip buttons share its
     * onClick. Dispatch therefore relies on adapter type and view id, not on which listener was
     * registered.
     */
    private void initViews() {
        initTitle(ResHelper.getString4(R.string.text_exchange_title));

        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        accountNameText = (TextView) findViewById(R.id.tv_account_name);

        totalValueText = (TextView) findViewById(R.id.tv_total_value);
        usableValueText = (TextView) findViewById(R.id.tv_usable_value);
        findViewById(R.id.btn_tip_left).setOnClickListener(this);
        findViewById(R.id.btn_tip_right).setOnClickListener(this);

        goldCoinText = (TextView) findViewById(R.id.tv_gold_coin);
        silverCoinText = (TextView) findViewById(R.id.tv_silver_coin);
        exchangeHintView = findViewById(R.id.layout_exchange_hint);

        GridView gvCouponList = (GridView) findViewById(R.id.gv_coupon_list);
        GridView gvFreeCouponList = (GridView) findViewById(R.id.gv_free_coupon_list);
        couponAdapter = new GiftGridAdapter(this, couponItems, 6);
        freeCouponAdapter = new GiftGridAdapter(this, freeCouponItems, 7);
        gvCouponList.setAdapter(couponAdapter);
        gvFreeCouponList.setAdapter(freeCouponAdapter);
        gvCouponList.setOnItemClickListener(this);
        gvFreeCouponList.setOnItemClickListener(this);
    }

    /**
     * Closes the consume dialog that a 572 exchange result may have opened against this activity,
     * then stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.dismissZenvaRioConsumeDialog();
        }
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * getItem is cast to JsonPairParser because both adapters are filled only from
     * parseExchangeItems. parsedValue goes in as count and extra as value; only value later
     * reaches the exchange request.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GiftGridAdapter adapter = (GiftGridAdapter) adapterView.getAdapter();
        int type = adapter.getType();
        JsonPairParser entry = (JsonPairParser) adapter.getItem(position);
        showExchangeConfirmDialog(type, entry.parsedValue, entry.extra);
    }

    /**
     * Fills a custom confirm view according to type. For type 6 the sum row shows value*1000:
     * value 3 shows "x3" and a total of formatCount(3000). For type 7 the count row is hidden. Any
     * other type leaves the button text empty and the labels as inflated.
     */
    @SuppressLint("InflateParams")
    public void showExchangeConfirmDialog(int type, int count, int value) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_exchange_confirm, null);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView giftCountText = (TextView) view.findViewById(R.id.tv_gift_count);
        TextView tipsText = (TextView) view.findViewById(R.id.tv_exchange_tips);
        RelativeLayout countRelativeLayout = (RelativeLayout) view.findViewById(R.id.layout_count);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvSum = (TextView) view.findViewById(R.id.tv_sum);

        String msg = "";
        if (type == 6) {
            titleText.setText(StringUtils.format("%sC券", GiftGridAdapter.formatCount(count)));
            giftCountText.setText(StringUtils.format("%d福袋", value));
            countRelativeLayout.setVisibility(View.VISIBLE);
            tvCount.setText(StringUtils.format("x%d", value));
            tvSum.setText(StringUtils.format("x%s", GiftGridAdapter.formatCount(value * 1000)));
            tipsText.setText(R.string.text_coupon_exchange_tips);
            msg = getString(R.string.text_exchange_coupon);
        } else if (type == 7) {
            titleText.setText(StringUtils.format("%s免费C券", GiftGridAdapter.formatCount(count)));
            giftCountText.setText(StringUtils.format("%s么么哒", GiftGridAdapter.formatCount(value)));
            tipsText.setText(R.string.text_free_coupon_exchange_tips);
            countRelativeLayout.setVisibility(View.GONE);
            msg = getString(R.string.text_exchange_free_coupon);
        }

        final AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(this)
                .setTitleText(null)
                .setCustomView(view)
                .positiveFocus(ResHelper.getColor2(R.color.exchange_confirm_text))
                .setPositiveText(msg)
                .setPositiveDismissListener((ActionDialog dialog1, ActionDialog.ButtonAction buttonAction) -> {
                    // Passes value, not count, as the amount to exchange, so the server request
                    // uses the same number as the "x%d" label.
                    confirmExchange(type, value, dialog1, buttonAction);
                })
                .setNegativeText(getString(R.string.text_cancel))
                .setNegativeDismissListener((ActionDialog dialog1, ActionDialog.ButtonAction buttonAction) -> {
                    dialog1.dismiss();
                })
                .setCancelable(true).setCanceledOnTouchOutside(true).build();
        dialog.show();
    }

    /**
     * For type 6, the cost is checked locally before any request. count*1000 is compared with the
     * non-iOS paid C tickets, so count 3 needs 3000; a balance of 2500 shows the recharge tip
     * without contacting the server. Type 7 has no local check and relies on server result 4174
     * instead.
     */
    private void confirmExchange(int type, int count, ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();

        if (type == 6) {
            if (count * 1000 > UserConfigAccessor.getCTicketNonIosPaid()) {
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NEED_RECHARGE));
            } else {
                CurrencyFetcher.getInstance().fetchExchangeCurrency(type, count);
            }
        } else if (type == 7) {
            CurrencyFetcher.getInstance().fetchExchangeCurrency(type, count);
        }
    }

    /**
     * Bound to the main looper so the BACKGROUND and POSTING event handlers can hand UI work to
     * the main thread. msg.obj is cast according to the code that each sender pairs with it.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST_ERROR:
                    String errorMsg = (String) msg.obj;
                    ToastUtil.show(CurrencyExchangeActivity.this, errorMsg, Toast.LENGTH_SHORT);
                    // Re-fetches currency after a failure so the labels reflect the server's real
                    // balance.
                    finishPendingExchange();
                    break;
                case MSG_BLOCKED:
                    showBlockedDialog(msg.arg1);
                    break;
                case MSG_LOGIN_EXPIRED:
                    DialogHelper.showAccountFrozenDialog(CurrencyExchangeActivity.this);
                    break;
                case MSG_COUPON_LIST:
                    //券商品列表
                    couponItems = (List<JsonPairParser>) msg.obj;
                    // Item lists arrive from SID6144Event cid 54 (type 6) and cid 113 (type 7).
                    // After each refresh the scroll view jumps to the top.
                    couponAdapter.setGifts(couponItems);
                    ((ScrollView) findViewById(R.id.scroll_content)).fullScroll(View.FOCUS_UP);
                    break;
                case MSG_NEED_RECHARGE:
                    //C币不足
                    showExchangeTip(6);
                    break;
                case MSG_EXCHANGE_RESULT:
                    String dialogMsg = (String) msg.obj;
                    // arg1 carries the exchange type from the SID41017 response. Type 6 gets a
                    // short toast; type 7 gets a dismissible dialog. Either way, the re-fetch
                    // below still runs.
                    switch (msg.arg1) {
                        case 6:
                            ToastUtil.show(CurrencyExchangeActivity.this, dialogMsg, Toast.LENGTH_SHORT);
                            break;
                        case 7:
                            new AlertDialog2.AlertDialogBuilder(CurrencyExchangeActivity.this)
                                    .setTitleText(null)
                                    .setMessageText(dialogMsg)
                                    .setPositiveText(ResHelper.getString4(R.string.text_confirm))
                                    .setPositiveClickListener((ActionDialog dialog, ActionDialog.ButtonAction buttonAction) -> {
                                        dialog.dismiss();
                                        return false;
                                    })
                                    .setCancelable(true).setCanceledOnTouchOutside(true).build().show();
                            break;
                    }
                    finishPendingExchange();
                    break;
                case MSG_REFRESH_BALANCE:
                    // Despite the message name, this only redraws the account name. It is
                    // triggered by UserInfoEvent after refreshWalletState requested the user's
                    // details.
                    showAccountName();
                    break;
                case MSG_FREE_COUPON_LIST:
                    //么么哒兑换券商品列表
                    freeCouponItems = (List<JsonPairParser>) msg.obj;
                    // The free-coupon grid and its hint appear only when the list is non-empty and
                    // OnlineAppConfig allows this exchange. With an empty list or the flag off,
                    // only the hint is hidden.
                    if (freeCouponItems != null && freeCouponItems.size() > 0 && OnlineAppConfig.getMeMeDaExchangeAvailable()) {
                        if (freeCouponAdapter != null) {
                            freeCouponAdapter.setGifts(freeCouponItems);
                        }
                        if (exchangeHintView != null) {
                            exchangeHintView.setVisibility(View.VISIBLE);
                        }
                        ((ScrollView) findViewById(R.id.scroll_content)).fullScroll(View.FOCUS_UP);
                    } else {
                        if (exchangeHintView != null) {
                            exchangeHintView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MSG_FREE_TIP:
                    showExchangeTip(7);
                    break;
            }
        }
    };

    /**
     * Insufficient-balance dialog. For type 6 opened from payment, it shows a single confirm
     * button. For type 6 from any other source, it offers recharge, which starts payment and
     * closes this screen. Type 7 always gets a single confirm button.
     */
    private void showExchangeTip(final int type) {
        if (type == 6) {
            String message = getString(R.string.text_coupon_insufficient);
            String confirm = getString(R.string.text_confirm);

            if (source == SOURCE_FROM_PAY) {
                new AlertDialog2.AlertDialogBuilder(this)
                        .setMessageText(message)
                        .setPositiveText(confirm)
                        .setPositiveDismissListener((ActionDialog dialog, ActionDialog.ButtonAction buttonAction) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(true).setCanceledOnTouchOutside(true).build().show();
            } else {
                String recharge = getString(R.string.text_go_recharge);
                new AlertDialog2.AlertDialogBuilder(this)
                        .setTitleText(null)
                        .setMessageText(message)
                        .setPositiveText(recharge)
                        .setPositiveDismissListener((ActionDialog dialog, ActionDialog.ButtonAction buttonAction) -> {
                            dialog.dismiss();
                            // finish() runs right after launching payment, so the exchange screen
                            // is not on the back stack when the user returns from paying.
                            PaymentLauncher.startPayment(this);
                            finish();
                        })
                        .setNegativeText(confirm)
                        .setNegativeDismissListener((ActionDialog dialog, ActionDialog.ButtonAction buttonAction) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(true).setCanceledOnTouchOutside(true).build().show();
            }
        } else if (type == 7) {
            String message = ResHelper.getString4(R.string.text_free_coupon_insufficient);
            String confirm = ResHelper.getString4(R.string.text_confirm);
            new AlertDialog2.AlertDialogBuilder(this)
                    .setMessageText(message)
                    .setPositiveText(confirm)
                    .setPositiveDismissListener((ActionDialog dialog, ActionDialog.ButtonAction buttonAction) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(true).setCanceledOnTouchOutside(true).build().show();
        }
    }

    /**
     * Only re-requests game currency. The answer comes back as a GameCurrencyHolder event and is
     * drawn by updateBalance.
     */
    private void finishPendingExchange() {
        CurrencyFetcher.getInstance().fetchGameCurrency();
    }

    /**
     * Total comes from the stored free-ticket value. Usable is paidTicket minus iosPaidCTicket
     * from the event: 5000 paid and 1200 iOS gives 3800. Unlike refreshWalletState, zero or
     * negative amounts are printed as numbers, not as the empty-value placeholder.
     */
    private void updateBalance(CCWalletGameCurrency walletCurrency) {
        long total = UserConfigAccessor.getCTicketFree();
        totalValueText.setText(StringUtils.formatNumber(total));

        long usable = walletCurrency.paidTicket - walletCurrency.iosPaidCTicket;
        usableValueText.setText(StringUtils.formatNumber(usable));

        goldCoinText.setText(StringUtils.formatNumber(walletCurrency.goldCoin));
        silverCoinText.setText(StringUtils.formatNumber(walletCurrency.silverCoin));
    }

    /**
     * Runs on every resume. If TCP login is absent or the uid is empty, the screen finishes at
     * once. Otherwise it first draws the cached name, avatar and C-ticket amounts, and any amount
     * at or below zero shows the empty-value string. It then starts three fetches whose replies
     * refresh the labels later through events.
     */
    private void refreshWalletState() {
        if (UserConfig.isTcpLogin()) {
            String uid2 = UserDataManager.getUidStr();
            if (StringUtils.isEmpty(uid2)) {
                finish();
                return;
            }
            int useridInInt = StringUtils.toInt(uid2);
            String serverAccount = UserDataManager.getUserAccount();

            //已有账户名时直接显示，否则请求用户信息
            if (StringUtils.isNotEmpty(serverAccount)) {
                showAccountName();
            } else {
                // When no account name is cached, the user detail is requested. The reply arrives
                // as UserInfoEvent, which posts MSG_REFRESH_BALANCE to show the name.
                UserDataManager.getInstance().requestUserDetail(useridInInt);
            }
            //加载用户头像
            ImageLoaderUtil.loadTypedAvatar(this, avatarView, ApiConstants.cgiSignatureValue,
                    UserDataManager.getPUrl(), UserDataManager.getPType());

            //显示C币
            long totalAmount = UserConfigAccessor.getCTicketFree();
            // Usable amount is paid tickets minus iOS-paid tickets. This is the same split that
            // confirmExchange checks against through getCTicketNonIosPaid.
            long usableAmount = UserConfigAccessor.getUserCTicketPaid()
                    - UserConfigAccessor.getUserCTicketIOSPaid();
            totalValueText.setText(totalAmount > 0 ? StringUtils.formatNumber(totalAmount) : ResHelper.getString4(R.string.text_empty_value));
            usableValueText.setText(usableAmount > 0 ? StringUtils.formatNumber(usableAmount) : ResHelper.getString4(R.string.text_empty_value));

            CurrencyFetcher currencyFetcher = CurrencyFetcher.getInstance();
            currencyFetcher.fetchGameCurrency();
            currencyFetcher.fetchWalletInfo();
            currencyFetcher.fetchCoinInfo();
        } else {
            //未登录则直接退出
            finish();
        }
    }

    private void showAccountName() {
        String accountText;
        // Login type 0 shows the account name; every other login type shows the nickname.
        if (UserConfig.getLoginType() == 0) {
            accountText = UserDataManager.getUserAccount();
        } else {
            accountText = UserDataManager.getNickName();
        }
        accountNameText.setText(accountText);
    }

    /**
     * Non-cancelable dialog, so only the button can close it. blockedTime fills the day count in
     * the message, which is then rendered as HTML. The inflated layout root is used directly as
     * the TextView.
     */
    @SuppressLint("InflateParams")
    private void showBlockedDialog(int blockedTime) {
        String title = getString(R.string.text_blocked_button);
        String message = getString(R.string.text_blocked_days, blockedTime);

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_blocked_tip, null);
        DialogBuilder<AlertDialog2, AlertDialog2.AlertDialogBuilder> builder = new AlertDialog2.AlertDialogBuilder(this);

        TextView tvIcon = (TextView) contentView;
        tvIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_blocked, 0, 0);
        tvIcon.setText(Html.fromHtml(message));

        builder.setCancelable(false)
                .setCustomView(contentView)
                .setTitleText(null)
                .setPositiveText(title)
                .setPositiveClickListener(new ActionDialog.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(@NotNull ActionDialog dialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .build().show();
    }

    //点击弹出的提示
    @SuppressLint("InflateParams")
    private void showTipPopup(View anchorView, @StringRes int tipRes, boolean left) {
        if (anchorView != null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_tip_popup, null);
            TextView tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
            if (tvTips != null) {
                tvTips.setText(tipRes);
                tvTips.setBackgroundResource(left ? R.drawable.bg_tip_left : R.drawable.bg_tip_right);

                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                int dp2px = DensityUtil.dpToPx(this, 2.0F);
                int[] anchorViewLocation = new int[2];
                final PopupWindow popupWindow = UiTools.buildPopupWindow(this, contentView, -2, -2);
                anchorView.getLocationInWindow(anchorViewLocation);

                contentView.measure(widthSpec, heightSpec);

                int popupWindowX = -DensityUtil.dpToPx(this, 9.0F);
                if (!left) {
                    popupWindowX = -contentView.getMeasuredWidth() + DensityUtil.dpToPx(this, 24.0F);
                }
                // Keeps the bubble at least 10dp from the window's left edge. With density 1, an
                // anchor at x=100 and a right bubble 200px wide, -176 is raised to 10-100=-90.
                popupWindowX = Math.max(popupWindowX, DensityUtil.dpToPx(this, 10.0F) - anchorViewLocation[0]);

                // Gives the PopupWindow a non-null background, which older Android versions need
                // before outside touches and back presses can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Drops the bubble 2dp below the anchor, at the clamped horizontal offset.
                popupWindow.showAsDropDown(anchorView, popupWindowX, dp2px);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_tip_left) {
            showTipPopup(v, R.string.text_tip_left, true);
        } else if (viewId == R.id.btn_tip_right) {
            showTipPopup(v, R.string.text_tip_right, false);
        }
    }

    /**
     * Delivered on a background thread. Any non-zero result is ignored, and the grids keep their
     * old items. Parsing happens here; only the finished list is posted to the main handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        if (event.result != 0) {
            return;
        }
        JsonData data = event.mData;
        switch (event.cid) {
            case 54:
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_COUPON_LIST, parseExchangeItems(data)));
                break;
            case 113:
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_FREE_COUPON_LIST, parseExchangeItems(data)));

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCurrencyHolder holder) {
        if (holder.currency != null) {
            updateBalance(holder.currency);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent holder) {
        //账户退出登录，直接关闭页面
        finish();
    }

    /**
     * POSTING runs on whatever thread posted the event, so the view update is routed through
     * messageHandler. Events for other users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserInfoEvent event) {
        if (UserDataManager.isCurrentUser(event.uid)) {
            messageHandler.sendEmptyMessage(MSG_REFRESH_BALANCE);
        }
    }

    /**
     * Handles only cid 3 results. type is read from the response data and stays -1 when the data
     * or its "type" field is absent. With result 0 and type -1, nothing is posted, so no re-fetch
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41017Event event) {
        if (event.cid != 3) {
            return;
        }
        JSONObject json = event.optData();
        int type = -1;
        if (json != null) {
            type = json.optInt("type", -1);
        }
        switch (event.result) {
            case 0:
                //兑换成功
                if (type == 6) {
                    String msg = ResHelper.getString4(R.string.text_coupon_exchange_success);
                    Message.obtain(messageHandler, MSG_EXCHANGE_RESULT, type, 0, msg).sendToTarget();
                } else if (type == 7) {
                    // json is non-null here, because type can only be 7 if it was read from json.
                    int coin = json.optInt("amount");
                    int gift = json.optInt("days");
                    String msg = ResHelper.getString4(R.string.text_free_coupon_exchange_success, coin, gift);
                    Message.obtain(messageHandler, MSG_EXCHANGE_RESULT, type, 0, msg).sendToTarget();
                }
                break;
            // 4174 means not enough balance, and leads to the type-specific insufficient tip.
            case 4174:
                if (type == 6) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NEED_RECHARGE));
                } else if (type == 7) {
                    //么么哒换的时候弹这个tip
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_FREE_TIP));
                }
                break;
            // Both 545 and 552 show the frozen-account dialog through MSG_LOGIN_EXPIRED.
            case 545:
            case 552:
                Message.obtain(messageHandler, MSG_LOGIN_EXPIRED).sendToTarget();
                break;
            case 572:
                // The consume dialog is shown on the UI thread directly rather than through
                // messageHandler. onDestroy dismisses it.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
                        if (zenvaRioService != null) {
                            zenvaRioService.showZenvaRioConsumeDialog(CurrencyExchangeActivity.this,
                                    "exchange_coin");
                        }
                    }
                });
                break;
            case 4178:
                // 4178 carries the number of blocked days in "block_day"; it travels as arg1 to
                // showBlockedDialog. Without data, nothing is shown.
                if (json != null) {
                    int blockDay = json.optInt("block_day");
                    Message.obtain(messageHandler, MSG_BLOCKED, blockDay, 0).sendToTarget();
                }
                break;
            default:
                //toast
                String errorMsg;
                // Every unlisted result code becomes a failure toast followed by a currency
                // re-fetch. Only type 6 gets the coupon text; types 7 and -1 both get the
                // free-coupon text.
                if (type == 6) {
                    errorMsg = getString(R.string.text_coupon_exchange_failed);
                } else {
                    errorMsg = getString(R.string.text_free_coupon_exchange_failed);
                }
                Message.obtain(messageHandler, MSG_TOAST_ERROR, errorMsg).sendToTarget();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only an exchange request timeout (sid 41017, cid 3) is handled. It always uses the
        // free-coupon failure text whatever the type, and it goes through MSG_TOAST_ERROR, so the
        // balance is re-fetched as well.
        if (event.sid == 41017) {
            if (event.cid == 3) {
                Message.obtain(messageHandler, MSG_TOAST_ERROR,
                        getString(R.string.text_free_coupon_exchange_failed)).sendToTarget();
            }
        }
    }

    /**
     * Re-reads login and wallet state on each return to the screen, so it may finish the activity
     * if the user is no longer logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshWalletState();
    }

}
