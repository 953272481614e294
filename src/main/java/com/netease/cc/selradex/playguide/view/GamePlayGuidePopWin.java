/*
 * Shows a short guide tip in a popup anchored to a view, in three forms: one that closes itself
 * after a delay with its arrow beside or below the content, one that centres its arrow above or
 * below, and one with a close button that stays until closed. Each show call first closes any tip
 * on screen and hides every arrow. It then posts a runnable that, 100 ms later, shows the chosen
 * arrow, positions the popup and, for the self-closing forms, queues MSG_DISMISS. One main-looper
 * handler carries both those runnables and the message, and every dismissal empties it.
 */
package com.netease.cc.selradex.playguide.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.common.ui.CCBasePopupWindow;
import com.netease.cc.common.ui.CCSimplePopupWindow;
import com.netease.cc.selradex.R;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;

public class GamePlayGuidePopWin extends CCSimplePopupWindow {
	
	/**
	 * Message code for the delayed auto-close queued at the end of showTip and showPositionedTip.
	 */
	private static final int MSG_DISMISS = 0;
	/**
	 * Label matched by dismissByTag; it stays null until setTag is called.
	 */
	private String tag;
	
	private ImageView arrowRight;
	private ImageView arrowTop;
	private ImageView arrowBottom;
	private ImageView btnClose;
	
	private TextView tvContent;
	
	/**
	 * Runs on the main looper, so the delayed show runnables and MSG_DISMISS touch views on the UI
	 * thread; the close is skipped when the tip is no longer showing, and returning false leaves
	 * the message unconsumed for the handler's own handleMessage.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), (Message msg) -> {
		if (msg.what == MSG_DISMISS) {
			if (isShowing()) {
				dismiss();
			}
		}
		return false;
	});

	public GamePlayGuidePopWin(Context context, View anchor) {
		super();
		// The builder writes the layout, wrap-content size, outside-touch closing, an empty
		// background drawable, the fade animation and the anchor onto this instance, so the
		// content view exists before initViews looks up its children.
		new CCBasePopupWindow.Builder<>()
				.setLayoutRes(R.layout.layout_game_anchor_wish_popwin)
				.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setOutsideTouchable(true)
				.setBackgroundDrawable(new BitmapDrawable())
				.setAnimStyle(R.style.fade_in_fade_out)
				.setAnchor(anchor)
				.apply(this);

		initViews();
	}

	private void initViews() {
		View contentView = getContentView();

		tvContent = contentView.findViewById(R.id.tv_content);
		arrowRight = contentView.findViewById(R.id.pop_room_admin_arrow_right);
		arrowBottom = contentView.findViewById(R.id.pop_room_admin_arrow_bottom);
		arrowTop = contentView.findViewById(R.id.pop_room_admin_arrow_top);
		btnClose = contentView.findViewById(R.id.btn_close_pop_win);

		// Any dismissal empties the handler, so a MSG_DISMISS or show runnable queued for an
		// earlier tip cannot act after the popup closes.
		setOnDismissListener(this::cancelPendingDismiss);
		btnClose.setOnClickListener(this::onCloseClicked);
	}

	private void cancelPendingDismiss() {
		handler.removeCallbacksAndMessages(null);
	}

	private void onCloseClicked(View v) {
		handler.removeCallbacksAndMessages(null);
		dismiss();
	}

	private void onPopupContentClicked(View v) {
		handler.removeCallbacksAndMessages(null);
		dismiss();
	}

	private void onPopupContentTapped(View v) {
		handler.removeCallbacksAndMessages(null);
		dismiss();
	}

	/**
	 * Closes only while showing, and only for a non-empty target equal to this tip's tag or to the
	 * shared "dismiss_all_play_guide" value; with tag "gift", both "gift" and
	 * "dismiss_all_play_guide" close it, while "room" or null do nothing.
	 */
	public void dismissByTag(String targetTag) {
		if (isShowing() && !TextUtils.isEmpty(targetTag)
				&& (TextUtils.equals(targetTag, tag) || TextUtils.equals(targetTag, "dismiss_all_play_guide"))) {
			dismiss();
		}
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 显示提示，到时自动消失
	 * @param message	提示文案
	 * @param delay	自动消失的延时(毫秒)
	 * @param isPortrait	为 true 时箭头在右侧，否则在底部
	 * @param avatarWidth	未使用
	 * @param isRightArea	为 true 时点击内容即消失
	 */
	public void showTip(final String message, final int delay, final boolean isPortrait, final int avatarWidth, final boolean isRightArea) {
		// Dismissing first fires the dismiss listener, which clears the handler before the new
		// runnable is posted, so the old tip's timer cannot close the new one.
		if (isShowing()) {
			dismiss();
		}
		setOutsideTouchable(true);
		// Only the right-area form closes when its content is tapped; otherwise the click listener
		// left by an earlier call is removed.
		if (isRightArea) {
			getContentView().setOnClickListener(this::onPopupContentClicked);
		} else {
			getContentView().setOnClickListener(null);
		}
		
		arrowTop.setVisibility(View.GONE);
		arrowBottom.setVisibility(View.GONE);
		arrowRight.setVisibility(View.GONE);
		btnClose.setVisibility(View.GONE);
	
		handler.postDelayed(new Runnable() {
			public void run() {
				tvContent.setText(message);
				if (isPortrait) {
					arrowRight.setVisibility(View.VISIBLE);
					showLeftOfView(R.id.pop_room_admin_arrow_right);
				} else {
					arrowBottom.setVisibility(View.VISIBLE);
					// The content is measured unbounded to get its natural width, and the arrow is
					// pushed to 30 dp short of the right edge. The view is then measured again
					// because the new margin can change that width; a 300 px wide content at
					// density 2 gives leftMargin 300 - 60 = 240.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowBottom.getLayoutParams();
					getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
											 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					params.leftMargin = getContentView().getMeasuredWidth() - DensityUtil.dpToPx(AppContext.getApplication(), 30.f);
					arrowBottom.setLayoutParams(params);
					getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
											 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					showBelowView(R.id.pop_room_admin_arrow_bottom, true);
				}

				// Clears anything else still queued on the handler, then starts the single timer
				// that closes the tip after delay milliseconds.
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessageDelayed(MSG_DISMISS, delay);
			}
		}, 100);

	}

	public void showPositionedTip(final String message, final int delay, final boolean isPortrait, final boolean isRightArea) {
		if (isShowing()) {
			dismiss();
		}
		setOutsideTouchable(true);
		if (isRightArea) {
			getContentView().setOnClickListener(this::onPopupContentTapped);
		} else {
			getContentView().setOnClickListener(null);
		}
		
		// Unlike the other show methods, this one sets the text before the 100 ms post, so the
		// measurement inside the runnable already sees it.
		tvContent.setText(message);
		arrowTop.setVisibility(View.GONE);
		arrowBottom.setVisibility(View.GONE);
		arrowRight.setVisibility(View.GONE);
		btnClose.setVisibility(View.GONE);
		
		
		 handler.postDelayed(new Runnable() {
			 public void run() {
				if (isPortrait) {
					arrowTop.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowTop.getLayoutParams();
					getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
											 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// Centres the top arrow: with content measured at 300 px and an arrow layout
					// width of 24 px, leftMargin is (300 - 24) / 2 = 138.
					params.leftMargin = (getContentView().getMeasuredWidth() - params.width) / 2;
					arrowTop.setLayoutParams(params);
					showBelowView(R.id.pop_room_admin_arrow_top, false);
				} else {
					arrowBottom.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowBottom.getLayoutParams();
					getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
											 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					params.leftMargin = (getContentView().getMeasuredWidth() - params.width) / 2;
					arrowBottom.setLayoutParams(params);
					showBelowView(R.id.pop_room_admin_arrow_bottom, true);
				}

				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessageDelayed(MSG_DISMISS, delay);
			 }
		}, 100);

	}
	
	/**
	 * 显示 带关闭按钮的指引pop
	 * @param message	提示文案
	 * @param isPortrait 为 true 时箭头在右侧，否则在底部
	 * @param avatarWidth	未使用
	 */
	public void showClosableTip(final String message, final boolean isPortrait, final int avatarWidth) {
		if (isShowing()) {
			dismiss();
		}
		// Outside touches do not close this form and content taps are ignored, so it ends only
		// through the close button, dismissByTag or a later show call.
		setOutsideTouchable(false);
		getContentView().setOnClickListener(null);
		
		arrowTop.setVisibility(View.GONE);
		arrowBottom.setVisibility(View.GONE);
		arrowRight.setVisibility(View.GONE);
		btnClose.setVisibility(View.VISIBLE);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				tvContent.setText(message);
				if (isPortrait) {
					arrowRight.setVisibility(View.VISIBLE);
					showLeftOfView(R.id.pop_room_admin_arrow_right);
				} else {
					arrowBottom.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) arrowBottom.getLayoutParams();
					getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					params.leftMargin = getContentView().getMeasuredWidth() - DensityUtil.dpToPx(AppContext.getApplication(), 30.f);
					arrowBottom.setLayoutParams(params);
					getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					showBelowView(R.id.pop_room_admin_arrow_bottom, true);
				}

				// Only clears the handler; no MSG_DISMISS is queued, so this tip has no time
				// limit.
				handler.removeCallbacksAndMessages(null);
			}

		}, 100);
	}
}
