/*
 * Shows an accompany order card by overriding the superclass's per-state show methods. Each one
 * sets the visibility, text, colour and click handler of the inherited feedbackButton and
 * optionButton, or switches to the complain layout. Handlers act on orderInfo's order id: requests
 * go out through AccompanyTcp and are followed by actionListener.onSuccess with the same id.
 * Refusing takes two steps: the red button only opens a confirmation dialog.
 */
package chat.ordercard;

import android.view.View;

import app.common.TimeUtils;
import app.tcp.request.AccompanyTcp;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.message.R;
import com.netease.cc.model.AccompanyOrderInfoModel;

import ui.order.OrderCallback;

public class AccompanyOrderViewHolder extends OrderCardViewHolder {

	public AccompanyOrderViewHolder(View rootView, OrderCallback actionListener) {
		super(rootView, actionListener);
	}

	@Override
	public void showWaitingTake() {
		super.showWaitingTake();
		feedbackButton.setVisibility(View.VISIBLE);
		optionButton.setVisibility(View.VISIBLE);
		feedbackButton.setBackgroundResource(R.drawable.select_cc_red_round_stroke_bg);
		feedbackButton.setTextColor(0xFFED4858);
		feedbackButton.setText(R.string.txt_refused_order);
		feedbackButton.setOnClickListener(this::onShowRefuseDialogClick);

		// A negative countdown is clamped to 0 and written back into orderInfo, so the label never
		// shows a negative time; for example, -12 becomes 0 before formatClock runs.
		if (orderInfo.getCountdownSec() < 0) {
			orderInfo.setCountdownSec(0);
		}

		String text = TimeUtils.formatClock(orderInfo.getCountdownSec());


		optionButton.setText(ResHelper.getString4(R.string.txt_time_and_take_order, text));
		optionButton.setBackgroundResource(R.drawable.select_cc_blue_round_solid_bg);
		optionButton.setTextColor(ResHelper.getColor2(R.color.white));
		optionButton.setOnClickListener(this::onAcceptClick);
	}

	@Override
	public void showTakingOrder() {
		super.showTakingOrder();
		feedbackButton.setVisibility(View.GONE);
		optionButton.setVisibility(View.VISIBLE);

		// Same clamp as in showWaitingTake, but this state formats the value with formatDuration
		// rather than formatClock.
		if (orderInfo.getCountdownSec() < 0) {
			orderInfo.setCountdownSec(0);
		}

		String countdown = TimeUtils.formatDuration(orderInfo.getCountdownSec());

		optionButton.setText(ResHelper.getString4(R.string.txt_time_and_confirm_complete, countdown));
		optionButton.setBackgroundResource(R.drawable.select_cc_blue_round_solid_bg);
		optionButton.setTextColor(ResHelper.getColor2(R.color.white));
		optionButton.setOnClickListener(this:: onRejectClick);
	}

	@Override
	public void showProcessing() {
		super.showProcessing();
		feedbackButton.setVisibility(View.VISIBLE);
		optionButton.setVisibility(View.GONE);
		feedbackButton.setText(R.string.txt_order_completed3);
		feedbackButton.setBackgroundResource(R.drawable.bg_faq);
		feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
		// Clearing the listener makes the grey button inert; otherwise a handler set on this view
		// by an earlier show call would still fire.
		feedbackButton.setOnClickListener(null);
	}

	@Override
	public void showAwaitingConfirm() {
		super.showAwaitingConfirm();
		feedbackButton.setVisibility(View.VISIBLE);
		optionButton.setVisibility(View.GONE);
		feedbackButton.setText(R.string.txt_waiting_boss_complete);
		feedbackButton.setBackgroundResource(R.drawable.bg_faq);
		feedbackButton.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
		feedbackButton.setOnClickListener(null);
	}

	@Override
	public void showComplained() {
		// Does not call super: it hides the process area and bottom bar itself, then fills the
		// complain area with this card's icon and texts.
		processLayout.setVisibility(View.GONE);
		complainLayout.setVisibility(View.VISIBLE);
		setBottomLayoutVisible(false);

		complainStatusIcon.setBackgroundResource(R.drawable.img_complain);
		complainTitle.setText(R.string.txt_boss_complaining);
		complainDetail.setText(R.string.txt_service_handle_complain);

		updateComplainConstraints(false);
	}

	@Override
	public void showComplaintPassed() {
		// Same layout switch as showComplained, differing only in the icon and the two texts.
		processLayout.setVisibility(View.GONE);
		setBottomLayoutVisible(false);
		complainLayout.setVisibility(View.VISIBLE);
		complainStatusIcon.setBackgroundResource(R.drawable.img_complain_failure);
		complainTitle.setText(R.string.txt_you_been_guilty_violation);
		complainDetail.setText(R.string.txt_complain_has_pass_c_coin_return_boss);
		updateComplainConstraints(false);
	}

	@Override
	public void showComplaintRejected() {
		processLayout.setVisibility(View.GONE);
		setBottomLayoutVisible(false);
		complainLayout.setVisibility(View.VISIBLE);
		complainStatusIcon.setBackgroundResource(R.drawable.img_complain_suc);
		complainTitle.setText(R.string.txt_you_not_guilty_violation);
		complainDetail.setText(R.string.txt_complain_not_pass_income_to_account);
		updateComplainConstraints(false);
	}

	@Override
	public void showCanceledByAnchor() {
		// super runs first, so the detail text set here replaces whatever the superclass put
		// there; showCancelled and showTakeOrderTimeout follow the same order.
		super.showCanceledByAnchor();
		complainDetail.setText(R.string.txt_you_refuse_order_be_canceled);
	}

	@Override
	public void showCancelled() {
		super.showCancelled();
		complainDetail.setText(R.string.txt_boss_recall_order_be_canceled);
	}

	@Override
	public void showTakeOrderTimeout() {
		super.showTakeOrderTimeout();
		complainDetail.setText(R.string.txt_you_take_order_timeout);
	}

	@Override
	public void bindPrice(AccompanyOrderInfoModel orderInfo) {
		AccompanyOrderInfoModel.OrderSkillBean skill = orderInfo.getOrderSkill();
		// Without a skill the price views are left as they were, not cleared.
		if (skill == null) {
			return;
		}

		// Casting the prize to long makes the product 64-bit, so 100000 × 30000 gives
		// 3,000,000,000 instead of wrapping past Integer.MAX_VALUE as int multiplication would.
		String price = StringUtils.formatAmount((long) skill.getPrize() * skill.getCount());
		priceText.setText(price);

		priceCountTitle.setText(ResHelper.getFormattedString(R.string.txt_chat_order_price_total));
	}

	@Override
	public void bindExtra(AccompanyOrderInfoModel orderInfo) {

	}

	private void onShowRefuseDialogClick(View view) {
		showRefuseDialog();
	}

	private void onAcceptClick(View view) {
		acceptOrder();
	}

	private void onRejectClick(View view) {
		rejectOrder();
	}

	private void acceptOrder() {
		AccompanyTcp.acceptOrder(orderInfo.getOrderId());
		// onSuccess follows as soon as the acceptOrder call returns, with no outcome checked here.
		actionListener.onSuccess(orderInfo.getOrderId());
	}

	private void rejectOrder() {
		AccompanyTcp.cancelOrder(orderInfo.getOrderId());
		actionListener.onSuccess(orderInfo.getOrderId());
	}

	private void showRefuseDialog() {
		// The dialog is built on AppContext2.getTopActivity(), and only the positive button gets a
		// listener here, so the negative button sends no request.
		AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
			.setMessageText(ResHelper.getString4(R.string.txt_accompany_confirm_refuse_order))
			.setPositiveTextRes(R.string.text_confirm)
			.positiveFocus(0xFF0069FF)
			.setPositiveDismissListener((dlg, action) -> onRefuseConfirmed(dlg, action))
			.setNegativeTextRes(R.string.clicked_wrong)
			.build();
		dialog.show();
	}

	private void onRefuseConfirmed(ActionDialog dialog, ActionDialog.ButtonAction action) {
		// Both dialog parameters are ignored; this is the only path that calls
		// AccompanyTcp.rejectOrder.
		AccompanyTcp.rejectOrder(orderInfo.getOrderId());
		actionListener.onSuccess(orderInfo.getOrderId());
	}
}
