package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * "Get code" button: a tap asks the listener to send an SMS code and starts a 60 second resend
 * countdown, during which the button stays disabled.
 */
@SuppressLint("AppCompatCustomView")
public class SendSmsButton extends Button implements View.OnClickListener {

    /** Asked to send (or resend) the SMS code. */
    public interface SendSmsListener {
        void sendSmsCode();
    }

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    /** True once a code has been requested at least once. */
    public boolean hasSent;

    private SendSmsListener listener;
    private CountDownTimer timer;
    private boolean counting;
    private boolean allowed = true;
    private long endAt;

    public SendSmsButton(Context context) {
        super(context);
        init();
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendSmsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText("获取验证码");
        setOnClickListener(this);
    }

    public void setListener(SendSmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        startCountDown(true);
    }

    /** Starts the countdown; with notify, the listener is asked to send the code too. */
    public void startCountDown(boolean notify) {
        start();
        if (notify && listener != null) {
            listener.sendSmsCode();
        }
    }

    /** Same as a tap when auto is set. */
    public void autoSend(boolean auto) {
        if (auto) {
            startCountDown(true);
        }
    }

    /** Starts the resend countdown; the button is disabled until it ends. */
    public void start() {
        hasSent = true;
        stopTimer();
        counting = true;
        setEnabled(false);
        endAt = SystemClock.elapsedRealtime() + COUNT_DOWN_MILLIS;
        startTimer(COUNT_DOWN_MILLIS);
    }

    private void startTimer(long millis) {
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    /** A code that is no longer effective may be fetched again at once. */
    public void resetIfExpired(boolean authCodeEffective) {
        if (!authCodeEffective) {
            stopCountDown();
        }
    }

    /** Stops the countdown and offers a new fetch. */
    public void stopCountDown() {
        stopTimer();
        counting = false;
        setText(hasSent ? "重新获取" : "获取验证码");
        setEnabled(allowed);
    }

    public void reset() {
        stopCountDown();
    }

    /** Enables or disables fetching; a running countdown keeps the button disabled. */
    public void updateState(boolean enabled) {
        allowed = enabled;
        setEnabled(enabled && !counting);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting && timer == null) {
            long remaining = endAt - SystemClock.elapsedRealtime();
            if (remaining > 0) {
                startTimer(remaining);
            } else {
                stopCountDown();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
