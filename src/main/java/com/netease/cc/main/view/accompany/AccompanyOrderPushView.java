/*
 * An order notification card shown at the top of the screen. bindOrder fills it from an
 * AccompanyOrderPushModel, showWithAnimation slides it in from above, and an upward swipe past
 * half its height, or a tap on pack-up, slides it out and then posts an AccompanyOrderEvent with
 * code 2. For a new order, showSecondaryOrder lazily creates a nested, listener-less instance of
 * this class, slides it down over the card, and when the slide finishes rebinds the main card to
 * that order and hides the nested one again. onResult moves the price text below or beside the
 * detail text when the orientation changes.
 */
package com.netease.cc.main.view.accompany;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.main.R;
import com.netease.cc.main.model.AccompanyOrderPushModel;

import event.AccompanyOrderEvent;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.common.TimeUtils;

import app.util6.ResHelper;

import listener.BooleanResultListener;

import rom.RomChecker;

import android.animation.AnimatorListenerAdapter;

import org.greenrobot.eventbus.EventBus;

public class AccompanyOrderPushView extends ConstraintLayout implements BooleanResultListener {
    /**
     * Length in milliseconds of every slide-in and slide-out animation.
     */
    private static final long animationDuration = 500L;

    /**
     * Property name that the ObjectAnimator calls use to animate setTranslationY.
     */
    private static final String translationYProperty = "translationY";

    /**
     * Searched for in the formatted detail string to grey it out; the resource text must contain
     * it, since its indexOf result is used as the span start.
     */
    private static final String orderSeparatorText = " 给你下了 ";

    /**
     * 5dp side margin used by the FrameLayout params in createLayoutParams.
     */
    public static final int horizontalMargin = DensityUtil.dpIntToPx(5);
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the content area, and reset on
     * detach.
     */
    private boolean dragging = false;
    private float touchDownY;
    /**
     * Raw Y distance from the down point; negative while the finger is above where it started.
     */
    private float dragOffsetY;
    private Button takeOrderButton;
    private TextView notProcessText;
    private TextView orderDetailText;
    private TextView orderPriceText;
    private AccompanyOrderPushModel orderModel;
    private ImageView backgroundImageFirst, backgroundImageSecond;
    private boolean landscape;
    /**
     * Created on the first showSecondaryOrder call and reused after that; hideAndBindOrder needs
     * it to exist.
     */
    private AccompanyOrderPushView secondaryPushView;

    public boolean isDragging() {
        return dragging;
    }

    /**
     * XML constructor; initView(false) attaches all listeners and uses FrameLayout params.
     */
    public AccompanyOrderPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(false);
    }

    /**
     * Only re-reads countdownSec and reformats the button text; nothing in this class changes that
     * value.
     */
    public void updateCountdown () {
        if (orderModel != null) {
            String s = TimeUtils.formatClock(orderModel.countdownSec);
            takeOrderButton.setText(ResHelper.getString4(R.string.txt_time_and_take_order, s));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(boolean landscape) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_accompany_order_push, this);
        notProcessText = findViewById(R.id.tv_not_process);
        orderDetailText = findViewById(R.id.tv_order_detail);
        orderPriceText = findViewById(R.id.tv_order_price_detail);
        TextView packUpText = findViewById(R.id.tv_pack_up);
        takeOrderButton = findViewById(R.id.btn_take_order);
        backgroundImageFirst = findViewById(R.id.img_background_1);
        backgroundImageSecond = findViewById(R.id.img_background_2);
        setLayoutParams(createLayoutParams(landscape));
        if (!landscape) {
            // The touch listener returns false, so the content's click listener still receives the
            // gesture.
            findViewById(R.id.layout_content).setOnTouchListener(this::onPushTouch);
            findViewById(R.id.layout_content).setOnClickListener(AccompanyOrderPushView::onPushClick);
            packUpText.setOnClickListener(this::onCloseClick);
            takeOrderButton.setOnClickListener(this::onTakeOrderClick);
            findViewById(R.id.btn_goto_order_center).setOnClickListener(AccompanyOrderPushView::onOrderCenterClick);
        }
        updatePriceLayout(this.landscape);
    }

    /**
     * The card follows only upward drags; a downward drag keeps it at 0.
     */
    private boolean onPushTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                touchDownY = event.getRawY();
                dragOffsetY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 阈值，为卡片高度的一半
                float threshold = getHeight() / 2f * -1;
                if (dragOffsetY < threshold) {
                    animateOut();
                } else {
                    setTranslationY(0);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffsetY = event.getRawY() - touchDownY;
                if (dragOffsetY < 0) {
                    setTranslationY(dragOffsetY);
                } else {
                    setTranslationY(0);
                }
            default:
                break;
        }
        return false;
    }

    private static void onPushClick(View view) {

    }

    private void onCloseClick(View view) {
        animateOut();
    }

    private void onTakeOrderClick(View view) {
        postTakeOrderEvent();
    }

    private static void onOrderCenterClick(View view) {
        EventBus.getDefault().post(new AccompanyOrderEvent(3));
    }

    /**
     * Animates from the current offset to fully above the screen, including the status bar, and
     * posts code 2 once the animation stops or is cancelled.
     */
    private void animateOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, translationYProperty, getTranslationY(), -(getHeight() + RomChecker.getStatusBarHeight()));
        animator.setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                EventBus.getDefault().post(new AccompanyOrderEvent(2));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new AccompanyOrderEvent(2));
            }
        });
        animator.start();
    }

    /**
     * Hides the nested card and shows the same order on this card.
     */
    private void hideAndBindOrder(AccompanyOrderPushModel orderPushModel, int waitingNum) {
        secondaryPushView.setVisibility(GONE);
        bindOrder(orderPushModel, waitingNum);
    }

    /**
     * Static entry used from the animator callbacks in showSecondaryOrder.
     */
    public static void bindOrderToView(AccompanyOrderPushView pushView, AccompanyOrderPushModel orderPushModel, int waitingNum) {
        pushView.hideAndBindOrder(orderPushModel, waitingNum);
    }

    /**
     * The -1 values clear a constraint (UNSET). In landscape the price sits to the right of the
     * detail text, aligned to its top; otherwise it sits below the detail text, aligned to its
     * start.
     */
    private void updatePriceLayout(boolean landscape) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) orderPriceText.getLayoutParams();
        if (landscape) {
            layoutParams.topToTop = orderDetailText.getId();
            layoutParams.topToBottom = -1;
            layoutParams.startToStart = -1;
            layoutParams.startToEnd = orderDetailText.getId();
            layoutParams.topMargin = 0;
            layoutParams.setMarginStart(ResHelper.getDimensionPixelOffset2(R.dimen.order_push_tv_price_start_margin));
        } else {
            layoutParams.topToTop = -1;
            layoutParams.topToBottom = orderDetailText.getId();
            layoutParams.startToStart = orderDetailText.getId();
            layoutParams.startToEnd = -1;
            layoutParams.topMargin = ResHelper.getDimensionPixelOffset2(R.dimen.order_push_tv_price_top_margin);
            layoutParams.setMarginStart(0);
        }
        // Sets the params back so the new constraints trigger a layout.
        orderPriceText.setLayoutParams(layoutParams);
    }

    private void postTakeOrderEvent() {
        // Posts code 4 with the bound model only when a top activity exists and an order is bound.
        if (AppContext2.getTopActivity() != null && orderModel != null) {
            EventBus.getDefault().post(new AccompanyOrderEvent(4, orderModel));
        }
    }

    /**
     * More than one waiting order shows the count text and the two stacked background images; 0 or
     * 1 hides all three.
     */
    private void setIsMultiOrders(int waitingNum) {
        if (waitingNum > 1) {
            notProcessText.setText(ResHelper.getString4(R.string.txt_accompany_order_has_not_processed_num, waitingNum));
            notProcessText.setVisibility(VISIBLE);
            backgroundImageFirst.setVisibility(VISIBLE);
            backgroundImageSecond.setVisibility(VISIBLE);
        } else {
            notProcessText.setVisibility(GONE);
            backgroundImageFirst.setVisibility(GONE);
            backgroundImageSecond.setVisibility(GONE);
        }
    }

    /**
     * true gives ConstraintLayout params anchored to the parent's top-start, for the nested card
     * inside this ConstraintLayout. false gives FrameLayout params with 5dp side margins and a top
     * margin of the status bar height.
     */
    private ViewGroup.LayoutParams createLayoutParams(boolean useSafe) {
        if (useSafe) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.setMargins(0, 0, 0, 0);
            return layoutParams;
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.setMargins(horizontalMargin, RomChecker.getStatusBarHeight(), horizontalMargin, 0);
            return layoutParams;
        }
    }

    /**
     * Constructor used for the nested card, which passes true.
     */
    public AccompanyOrderPushView(Context context, boolean landscape) {
        super(context);
        initView(landscape);
    }

    public static AccompanyOrderPushView getSecondaryPushView(AccompanyOrderPushView pushView) {
        return pushView.secondaryPushView;
    }

    /**
     * 通过订单设置按钮倒计时、订单类型等
     */
    public void bindOrder(AccompanyOrderPushModel orderSkill, int waitingNum) {
        this.orderModel = orderSkill;
        String orderDetail = ResHelper.getString4(R.string.txt_user_place_accompany_order_for_you, StringUtils.ellipsize(orderSkill.userName, 10), orderSkill.orderSkill.name);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(orderDetail);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff666666),
                orderDetail.indexOf(orderSeparatorText),
                orderDetail.indexOf(orderSeparatorText) + orderSeparatorText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff666666),
                orderDetail.indexOf("的订单"),
                orderDetail.indexOf("的订单") + 3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        orderDetailText.setText(spannableStringBuilder);
        orderPriceText.setText(ResHelper.getString4(R.string.txt_chat_order_price, StringUtils.formatNumber(orderSkill.orderSkill.prize), orderSkill.orderSkill.type + orderSkill.orderSkill.unit, orderSkill.orderSkill.count));
        String countdownString = TimeUtils.formatClock(orderSkill.countdownSec);
        takeOrderButton.setText(ResHelper.getString4(R.string.txt_time_and_take_order, countdownString));

        // 多单
        setIsMultiOrders(waitingNum);
    }

    /**
     * 推送动画
     */
    public void showWithAnimation(boolean isPop) {
        measure(0, 0);
        if (isPop) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, translationYProperty, -(getMeasuredHeight() + RomChecker.getStatusBarHeight()), 0);
            animator.setDuration(animationDuration);
            animator.start();
        } else {
            setTranslationY(0);
        }
    }

    /**
     * Same as bindOrder.
     */
    public void setOrderModel(AccompanyOrderPushModel accompanyOrderModel, int waitingNum) {
        bindOrder(accompanyOrderModel, waitingNum);
    }

    @Override
    public void onResult(boolean isLandscape) {
        if (landscape != isLandscape) {
            updatePriceLayout(isLandscape);
        }
        landscape = isLandscape;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dragging = false;
    }

    /**
     * The nested card is bound with waitingNum 1, so it never shows the multi-order count or
     * stacked backgrounds. It slides down from minus its measured height to 0, and when the slide
     * ends or is cancelled this card rebinds to the same model with the real waitingNum and hides
     * the nested one.
     */
    public void showSecondaryOrder(final AccompanyOrderPushModel model, final int waitingNum) {
        if (secondaryPushView == null) {
            secondaryPushView = new AccompanyOrderPushView(AppContext2.getContext(), true);
            secondaryPushView.setVisibility(GONE);
            addView(secondaryPushView);
            secondaryPushView.updatePriceLayout(landscape);
            // Measured up front because the animation's start value is read from getMeasuredHeight
            // before any layout pass.
            secondaryPushView.measure(0, 0);
        } else {
            secondaryPushView.updatePriceLayout(landscape);
        }
        secondaryPushView.bindOrder(model, 1);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(secondaryPushView, translationYProperty, -secondaryPushView.getMeasuredHeight(), 0);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                bindOrderToView(AccompanyOrderPushView.this, model, waitingNum);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bindOrderToView(AccompanyOrderPushView.this, model, waitingNum);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                getSecondaryPushView(AccompanyOrderPushView.this).setVisibility(VISIBLE);
            }
        });
        ofFloat.start();
        // Made visible right after start as well as in onAnimationStart, so the nested card is
        // shown even before the first animation frame.
        secondaryPushView.setVisibility(VISIBLE);
    }

}
