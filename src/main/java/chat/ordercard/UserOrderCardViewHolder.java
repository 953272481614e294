/*
 * Adapts the order card for the ordering user. For each state it calls the base show method, then
 * sets the two buttons' text, colours and click handlers and adds user-facing detail text. Clicks
 * go to the OrderCallback passed in, keyed by order id, or to AccompanyTcp requests. Revoking
 * first asks for confirmation in a dialog on the top activity. The countdown states clamp a
 * negative countdown to 0 before showing it on the option button, and the base tickCountdown
 * re-runs them on each tick.
 */
package chat.ordercard;

import android.view.View;

import ui.order.OrderCallback;

import app.common.TimeUtils;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.message.R;
import com.netease.cc.model.AccompanyOrderInfoModel;

import app.tcp.request.AccompanyTcp;

/**
 * DESC: 用户端订单信息展示
 */
public class UserOrderCardViewHolder extends OrderCardViewHolder {

    public UserOrderCardViewHolder(View itemView, OrderCallback actionListener) {
        super(itemView, actionListener);
    }

    /**
     * Sends a fetch request for this order, then reports its id through the listener's onSuccess.
     */
    private void confirmComplete() {
        // 用户端确认完成操作
        AccompanyTcp.fetchOrderInfo(orderInfo.getOrderId());
        actionListener.onSuccess(orderInfo.getOrderId());
    }

    /**
     * Both the feedback and FAQ buttons lead here and report the order id through onFailure.
     */
    private void openFeedback() {
        // 反馈问题
        actionListener.onFailure(orderInfo.getOrderId());
    }

    /**
     * Rating is reported through onCancel with the order id.
     */
    private void giveStar() {
        actionListener.onCancel(orderInfo.getOrderId());
    }

    /**
     * Passes the anchor uid and skill id; it requires getOrderSkill() to be non-null.
     */
    private void reorderSkill() {
        actionListener.onProgress(orderInfo.getAnchorUid(), orderInfo.getOrderSkill().getId());
    }

    /**
     * 显示撤销订单确认对话框
     */
    private void showRevokeDialog() {
        // The dialog is built on AppContext2's top activity. Only the positive button is wired to
        // onRevokeConfirmed.
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity());
        ActionDialog dialog =
                builder
                        .setMessageText(
                                ResHelper.getString4(R.string.txt_accompany_confirm_revoke_order))
                        .setPositiveTextRes(
                                R.string.text_confirm)
                        .positiveFocus(0xFF0069FF)
                        .setPositiveDismissListener(
                                (actionDialog, action) -> {
                                    onRevokeConfirmed(actionDialog, action);
                                })
                        .setNegativeTextRes(R.string.clicked_wrong)
                        .build();
        dialog.show();
    }

    // 用户端特有的点击事件处理
    private void onStarButtonClicked(View v) {
        giveStar();
    }

    private void onReorderClicked(View v) {
        reorderSkill();
    }

    private void onConfirmClicked(View v) {
        confirmComplete();
    }

    private void onFeedbackClicked(View v) {
        openFeedback();
    }

    /**
     * FAQ and feedback clicks share openFeedback.
     */
    private void onFaqClicked(View v) {
        openFeedback();
    }

    private void onRevokeClicked(View v) {
        showRevokeDialog();
    }

    /**
     * Logs the action, then sends an order-detail request for this order.
     */
    private void onRevokeConfirmed(ActionDialog actionDialog, ActionDialog.ButtonAction action) {
        Logger.debug(TAG, "revoke order");
        // 用户端撤销订单功能
        AccompanyTcp.fetchOrderDetail(orderInfo.getOrderId());
    }

    private void onGiveStarClicked(View v) {
        giveStar();
    }

    /**
     * The text depends on whether a rating was already given (getIsGiveStar() == 1). Style and
     * click handler are the same either way, so a tap still calls giveStar.
     */
    private void bindStarButton() {
        if (orderInfo.getIsGiveStar() == 1) {
            feedbackButton.setText(R.string.txt_has_give_star);
        } else {
            feedbackButton.setText(R.string.txt_give_star);
        }
        feedbackButton.setBackgroundResource(R.drawable.select_cc_blue_round_stroke_bg);
        feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        feedbackButton.setOnClickListener(this::onGiveStarClicked);
    }

    /**
     * The base class draws the cancelled panel; the user side adds the you-recalled detail text.
     */
    @Override
    public void showCancelled() {
        super.showCancelled();
        complainDetail.setText(R.string.txt_you_recall_order_be_canceled);
    }

    /**
     * Hides the option button and makes the feedback button the rating button. The detail is set
     * after super, which clears it.
     */
    @Override
    public void showComplaintRejected() {
        super.showComplaintRejected();
        feedbackButton.setVisibility(View.VISIBLE);
        optionButton.setVisibility(View.GONE);
        complainDetail.setText(R.string.txt_your_complain_not_pass_order_close);
        bindStarButton();
    }

    @Override
    public void showComplaintPassed() {
        super.showComplaintPassed();
        feedbackButton.setVisibility(View.VISIBLE);
        optionButton.setVisibility(View.GONE);
        bindStarButton();
    }

    /**
     * Shows the rating button and a reorder button. Both listeners are set again on each call
     * because a reused holder may still carry handlers from another state.
     */
    @Override
    public void showProcessing() {
        super.showProcessing();
        feedbackButton.setVisibility(View.VISIBLE);
        if (orderInfo.getIsGiveStar() == 1) {
            feedbackButton.setText(R.string.txt_has_give_star);
        } else {
            feedbackButton.setText(R.string.txt_give_star);
        }
        feedbackButton.setBackgroundResource(R.drawable.select_cc_blue_round_stroke_bg);
        feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        feedbackButton.setOnClickListener(this::onStarButtonClicked);
        optionButton.setVisibility(View.VISIBLE);
        optionButton.setText(R.string.txt_one_more_order);
        optionButton.setBackgroundResource(R.drawable.select_cc_blue_round_solid_bg);
        optionButton.setTextColor(ResHelper.getColor2(R.color.white));
        optionButton.setOnClickListener(this::onReorderClicked);
    }

    /**
     * The feedback button becomes a grey label that does nothing, because its click listener is
     * cleared.
     */
    @Override
    public void showComplained() {
        super.showComplained();
        feedbackButton.setVisibility(View.VISIBLE);
        optionButton.setVisibility(View.GONE);
        feedbackButton.setText(R.string.txt_you_has_complained);
        feedbackButton.setBackgroundResource(R.drawable.bg_faq);
        feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
        feedbackButton.setOnClickListener(null);
    }

    /**
     * The option button shows the time left via formatDuration and confirms completion; the
     * feedback button opens feedback.
     */
    @Override
    public void showAwaitingConfirm() {
        super.showAwaitingConfirm();
        feedbackButton.setVisibility(View.VISIBLE);
        optionButton.setVisibility(View.VISIBLE);
        feedbackButton.setBackgroundResource(R.drawable.select_cc_blue_round_stroke_bg);
        feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        feedbackButton.setText(R.string.txt_faq);
        // A negative countdown is clamped to 0 and written back to the model, so tickCountdown
        // leaves it at 0. Example: -3 becomes 0 and is shown as a zero duration.
        if (orderInfo.getCountdownSec() < 0) {
            orderInfo.setCountdownSec(0);
        }
        String limitCountdown = TimeUtils.formatDuration(orderInfo.getCountdownSec());
        optionButton.setText(ResHelper.getString4(R.string.txt_time_and_confirm_complete, limitCountdown));
        optionButton.setBackgroundResource(R.drawable.select_cc_blue_round_solid_bg);
        optionButton.setTextColor(ResHelper.getColor2(R.color.white));
        optionButton.setOnClickListener(this::onConfirmClicked);
        feedbackButton.setOnClickListener(this::onFeedbackClicked);
    }

    /**
     * Only the FAQ button is shown. The option button's listener is still cleared, so no handler
     * from an earlier state stays on it.
     */
    @Override
    public void showTakingOrder() {
        super.showTakingOrder();
        feedbackButton.setVisibility(View.VISIBLE);
        optionButton.setVisibility(View.GONE);
        feedbackButton.setBackgroundResource(R.drawable.select_cc_blue_round_stroke_bg);
        feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        feedbackButton.setText(R.string.txt_faq);
        optionButton.setOnClickListener(null);
        feedbackButton.setOnClickListener(this::onFaqClicked);
    }

    @Override
    public void showCanceledByAnchor() {
        // 主播放弃订单
        super.showCanceledByAnchor();
        complainDetail.setText(R.string.txt_anchor_refuse_order_be_canceled);
    }

    /**
     * The feedback button becomes revoke, which opens the confirmation dialog. The option button
     * is a grey label that does nothing and shows the waiting time, formatted with formatClock
     * rather than formatDuration.
     */
    @Override
    public void showWaitingTake() {
        super.showWaitingTake();
        feedbackButton.setVisibility(View.VISIBLE);
        optionButton.setVisibility(View.VISIBLE);
        feedbackButton.setBackgroundResource(R.drawable.select_cc_blue_round_stroke_bg);
        feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        feedbackButton.setText(R.string.txt_revoke_order);
        if (orderInfo.getCountdownSec() < 0) {
            orderInfo.setCountdownSec(0);
        }
        String limitCountdown = TimeUtils.formatClock(orderInfo.getCountdownSec());
        optionButton.setText(ResHelper.getString4(R.string.txt_time_and_waiting_take_order, limitCountdown));
        optionButton.setBackgroundResource(R.drawable.bg_faq);
        optionButton.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
        optionButton.setOnClickListener(null);
        feedbackButton.setOnClickListener(this::onRevokeClicked);
    }


    @Override
    public void showTakeOrderTimeout() {
        super.showTakeOrderTimeout();
        // 用户端：订单等待主播接单超时提示
        complainDetail.setText(R.string.txt_anchor_take_order_timeout);
    }


    @Override
    public void bindExtra(AccompanyOrderInfoModel orderInfo) {
        // 用户端不需要特殊的额外信息绑定
    }

    /**
     * For a first order, realConsume is shown as it is. Otherwise the total is the prize cast to
     * long times the count; for example, prize 30 and count 3 give formatMoney(90).
     */
    @Override
    public void bindPrice(AccompanyOrderInfoModel orderInfo) {
        AccompanyOrderInfoModel.OrderSkillBean skill = orderInfo.getOrderSkill();
        if (skill == null) return;
        // 设置消费金额
        if (orderInfo.isYiYuan == 1) {
            // 如果是新人首次下单，显示折扣价格
            priceText.setText(String.valueOf(orderInfo.realConsume));
            priceCountTitle.setText(ResHelper.getFormattedString(R.string.txt_chat_order_price_real));
        } else {
            String price = StringUtils.formatMoney((long) skill.getPrize() * skill.getCount());
            priceText.setText(price);
            priceCountTitle.setText(ResHelper.getFormattedString(R.string.txt_chat_order_price_total));
        }
    }
}
