/*
 * Shows the decree boxes as one clickable badge with a sign count and a countdown, and drives
 * their timers. A Handler on the creating thread ticks once a second: updateBoxStates advances
 * each box from the clock and its precomputed timeline and drops boxes past their last term, then
 * refreshAll re-sorts the list, redraws and schedules the next tick. Clicks and event type 60 mark
 * boxes signed and queue MSG_SIGN messages at random delays. pendingMessages holds these messages
 * until they are handled, so resendPendingRequests can send them again, and release unregisters
 * from EventBus and cancels queued messages.
 */
package com.netease.cc.selradex.decree.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.services.AccountManager;
import app.ui.common.AppContext;
import app.component.ServiceRegistry;
import app.event5.PriorityEvent;
import priority.PriorityProvider;
import app.util6.ResHelper;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.decree.model.NewDecreeBox;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class NewDecreeBoxView extends RelativeLayout implements View.OnClickListener, PriorityProvider {

    private static final String TAG = "NewDecreeBoxView";

    /**
     * Shared with the caller: the same list that was passed in is sorted in place, and boxes past
     * maxterm are removed from it.
     */
    private List<NewDecreeBox> boxes;
    private DecreeBoxListener listener;
    private TextView signCountText;
    private TextView countdownText;
    private View container;

    private static final int MSG_REFRESH = 1;
    private static final int REFRESH_INTERVAL_MS = 1000;
    private static final int MSG_SIGN = 2;
    private static final int ANIMATION_STEP_COUNT = 3;
    private static final Random RANDOM = new Random();

    public enum DropOffAnimationType {
        BOX_VIEW_CONTAINER, BOX_GROUP_CONTAINER
    }

    public interface DecreeBoxListener {
        void onNoBoxesLeft();

        void onBoxesChanged();

        void onBoxDropped();

        void onSignAllRequested();
    }

    /**
     * Holds sign messages that are queued but not yet handled; each one is removed when its
     * MSG_SIGN runs.
     */
    private final List<Message> pendingMessages = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the view, so ticks and sign requests run on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    refreshAndNotify();
                    break;
                case MSG_SIGN:
                    if (msg.obj != null && msg.obj instanceof NewDecreeBox) {
                        NewDecreeBox decreeBox = (NewDecreeBox) msg.obj;
                        requestSign(decreeBox.lotteryId, decreeBox.term);
                        removePendingMessageFor(decreeBox);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public NewDecreeBoxView(Context context) {
        super(context);
        // With this constructor, boxes stays null until setNewDecreeBoxList, and refreshAll only
        // schedules the tick.
        init();
    }

    public NewDecreeBoxView(Context context, List<NewDecreeBox> boxes, DecreeBoxListener listener) {
        super(context);
        this.boxes = boxes;
        this.listener = listener;
        init();
    }

    private View createItemView() {
        int layoutId = R.layout.layout_new_decree_box_view_lite;
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    @Nullable
    private NewDecreeBox findBoxById(String lotteryId) {
        if (lotteryId == null)
            return null;

        for (NewDecreeBox decreeBox : boxes)
            if (decreeBox != null && decreeBox.lotteryId != null && decreeBox.lotteryId.equals(lotteryId))
                return decreeBox;
        return null;
    }

    private void init() {
        container = createItemView();
        addView(container);
        signCountText = container.findViewById(R.id.tv_num);
        countdownText = container.findViewById(R.id.tv_countdown);

        container.setOnClickListener(this);
        refreshAll();
        EventBus.getDefault().register(this);
    }

    private int getAvailableSignCount() {
        int signCount = 0;
        for (NewDecreeBox decreeBox : boxes) {
            if (decreeBox.term == 0)
                continue;
            // Counts the terms still to come, plus the current one if it is open and unsigned. For
            // example, maxterm 3, term 1, 100 s left and unsigned gives 2 + 1 = 3. Undropped boxes
            // count nothing.
            signCount += decreeBox.maxterm - decreeBox.term + ((decreeBox.duration[0] == 0 || decreeBox.signed) ? 0 : 1);
        }
        return signCount;
    }

    /**
     * When the last box is gone, the listener gets onNoBoxesLeft and refreshAll is not called, so
     * the one-second tick stops; a null list keeps ticking. onBoxesChanged fires on every tick
     * either way.
     */
    private void refreshAndNotify() {
        updateBoxStates();
        if (boxes != null && boxes.size() == 0) {
            if (listener != null)
                listener.onNoBoxesLeft();
        } else
            refreshAll();
        if (listener != null)
            listener.onBoxesChanged();
    }

    private List<Animator> createDropOffAnimators(View rootView, int height, int delayTime, DropOffAnimationType type) {
        int screenHeight = ResHelper.getScreenHeight();
        ObjectAnimator animPreInterval;
        // 每次回弹的高度和时长减半
        int intervalY = height + delayTime - screenHeight;
        int deltaY = delayTime / 2;
        int duration = 1000;
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i <= ANIMATION_STEP_COUNT; i++) {
            // The last step ends at rest at 0 with no bounce.
            if (i == ANIMATION_STEP_COUNT) {
                animPreInterval = ObjectAnimator.ofFloat(rootView, "translationY", intervalY, 0);
            } else {
                animPreInterval = ObjectAnimator.ofFloat(rootView, "translationY", intervalY, 0, -deltaY);
            }

            animPreInterval.setDuration(duration);
            animPreInterval.setInterpolator(new AccelerateDecelerateInterpolator());
            animators.add(animPreInterval);

            intervalY = -deltaY;
            deltaY /= 2;
            duration /= 2;
        }
        return animators;
    }

    private void playDropOff(View rootView, int height, int delayTime, @Nullable Animator.AnimatorListener listener, DropOffAnimationType type) {
        List<Animator> animators = createDropOffAnimators(rootView, height, delayTime, type);
        AnimatorSet animatorSet = new AnimatorSet();
        // The steps play one after another. The listener is attached to the set as a whole, so
        // onAnimationEnd fires once, after the last bounce.
        animatorSet.playSequentially(animators);
        if (listener != null)
            animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * 随机签到延迟(毫秒)，超过当期剩余时间则不延迟
     */
    private int randomSignDelay(NewDecreeBox box) {
        // Picks 0 to random-1 seconds; a pick above the remaining duration falls back to no delay.
        // Example: random 10 with a pick of 7 and 30 s left gives 7000 ms; with 4 s left it gives
        // 0.
        int random = box.random > 0 ? RANDOM.nextInt(box.random) : 0;
        return random <= box.duration[0] ? random * 1000 : 0;
    }

    private void updateCountdownText() {
        if (boxes == null)
            return;
        if (boxes.size() == 0)
            return;
        // Only the first box after sorting drives the text. An undropped first box leaves the text
        // as it was.
        NewDecreeBox gotoCount = boxes.get(0);
        if (gotoCount.term == 0)
            return;
        countdownText.setVisibility(VISIBLE);
        if (gotoCount.duration[0] == 0) {
            CharSequence text = Html.fromHtml(ResHelper.getString4(R.string.text_new_decree_bonus_waiting));
            // Text and alpha are reset only when the text changes, so the same string arriving on
            // each tick does nothing.
            if (countdownText.getText() == null || !countdownText.getText().toString().equals(text.toString())) {
                countdownText.setText(text);
                float alpha = DeviceInfo.isLandscapeOrientation2(AppContext.getApplication()) ? 0.5f : 1f;
                setAlpha(alpha);
            }
        } else {
            if (gotoCount.signed) {
                // The signed countdown changes every second, so it is set on every tick.
                countdownText.setText(Html.fromHtml(ResHelper.getString4(R.string.text_new_decree_countdown, gotoCount.duration[0])));
                float alpha = DeviceInfo.isLandscapeOrientation2(AppContext.getApplication()) ? 0.5f : 1f;
                setAlpha(alpha);
            } else {
                CharSequence text = Html.fromHtml(ResHelper.getString4(R.string.text_new_get_decree_bonus_2));
                // Because of the change check, the priority event is posted once each time this
                // prompt appears, not on every tick.
                if (countdownText.getText() == null || !countdownText.getText().toString().equals(text.toString())) {
                    countdownText.setText(text);
                    setAlpha(1f);
                    PriorityEvent.post18(getPriority());
                }
            }
        }
    }

    private void updateSignCount() {
        if (boxes == null)
            return;
        int signCount = getAvailableSignCount();
        signCountText.setText(String.format(Locale.CHINA, "%d", signCount));
        signCountText.setVisibility(signCount > 0 ? VISIBLE : GONE);
    }

    private void updateBoxStates() {
        if (boxes == null)
            return;
        if (boxes.size() == 0)
            return;
        Iterator<NewDecreeBox> boxIter = this.boxes.iterator();
        while (boxIter.hasNext()) {
            NewDecreeBox parsedData = boxIter.next();
            if (parsedData.term == 0) {
                long msRemind = parsedData.getFallDownTimestamp() - System.currentTimeMillis();
                // Rounds the remaining milliseconds up to whole seconds: 2300 ms gives 3, 2000
                // gives 2, and anything at or below 0 gives 0. Reaching 0 moves the box into term
                // 1, unsigned.
                parsedData.falldown[0] = (int) (msRemind <= 0 ? 0 : msRemind / 1000 + (msRemind % 1000 == 0 ? 0 : 1));
                if (parsedData.falldown[0] <= 0) {
                    parsedData.dropOff = true;
                    parsedData.term += 1;
                    parsedData.signed = false;
                    listener.onBoxDropped();
                }
                continue;
            }
            // Boxes that arrive already dropped report onBoxDropped once, on their first tick.
            if (!parsedData.dropOff) {
                parsedData.dropOff = true;
                listener.onBoxDropped();
            }
            // Once the duration is over, the interval counts down; when both reach 0, the next
            // term starts with full lengths and signing reopens. Remaining seconds are truncated,
            // so 59,999 ms left reads as 59 and under a second reads as 0.
            if (parsedData.duration[0] <= 0) {
                if (parsedData.interval[0] <= 0) {
                    parsedData.duration[0] = parsedData.duration[1];
                    parsedData.interval[0] = parsedData.interval[1];
                    parsedData.term += 1;
                    parsedData.signed = false;
                } else {
                    parsedData.interval[0] = (int) ((parsedData.getIntervalTimestamp() - System.currentTimeMillis()) / 1000);
                }
            } else {
                parsedData.duration[0] = (int) ((parsedData.getDurationTimestamp() - System.currentTimeMillis()) / 1000);
            }
            // A box is removed once its term passes maxterm.
            if (parsedData.term > parsedData.maxterm) {
                boxIter.remove();
            }
        }
    }

    private void refreshAll() {
        sortBoxes();
        updateSignCount();
        updateCountdownText();
        // Only one tick is queued at a time, so calling refreshAll from setNewDecreeBoxList does
        // not add a second loop.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
        }
    }

    private void removePendingMessageFor(NewDecreeBox box) {
        if (box == null)
            return;
        if (pendingMessages.size() <= 0)
            return;

        Iterator<Message> iter = pendingMessages.iterator();
        while (iter.hasNext()) {
            Message msg = iter.next();
            // Only the first message for the box is removed.
            if (msg == null || msg.obj == null || !msg.obj.equals(box))
                continue;
            iter.remove();
            break;
        }
    }

    public void animateDropOff(int height, int delayTime, @Nullable Animator.AnimatorListener listener, DropOffAnimationType type) {
        playDropOff(container, height, delayTime, listener, type);
    }

    /**
     * 重新发送尚未完成的签到请求
     */
    public void resendPendingRequests() {
        if (pendingMessages.size() <= 0)
            return;

        // Sends a sign request now for each queued message. The messages stay queued and in the
        // list, so each is still sent when its time comes.
        for (Message msg : pendingMessages) {
            if (msg == null || msg.obj == null)
                continue;
            if (!(msg.obj instanceof NewDecreeBox))
                continue;
            NewDecreeBox decreeBox = (NewDecreeBox) msg.obj;
            requestSign(decreeBox.lotteryId, decreeBox.term);
        }
    }

    public void resumePendingRequests() {
        resendPendingRequests();
    }

    @Override
    public Priority getPriority() {
        return Priority.NEW_DECREE_BOX;
    }

    /**
     * Release space if any;
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        // Removes the refresh tick and any sign messages still queued; pendingMessages keeps its
        // entries.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Insert and play an animation.
     *
     * @param height
     * @param delayTime
     */
    public void addAnimatedBox(int height, int delayTime) {
        View rootView = createItemView();
        // Index 0 puts the animated copy beneath the badge. RemoveViewOnAnimationEnd removes it
        // 100 ms after the drop ends.
        addView(rootView, 0);
        playDropOff(rootView, height, delayTime, new RemoveViewOnAnimationEnd(this, rootView), DropOffAnimationType.BOX_VIEW_CONTAINER);
    }

    @Override
    public void onClick(View v) {
        ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext.getApplication()) ? "clk_new_1_9_4" : "clk_new_1_9_2")
                .addMainInfo(new ReportInfo().put("name", "圣旨"))
                .addLogFromPage("N1213", "245105");
        builder.send();
        // When not logged in, only a login screen is shown, and only if the context is a
        // FragmentActivity and the account service exists; nothing is signed.
        if (!UserConfig.isTcpLogin()) {
            Context context = getContext();
            if (context != null && context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(activity, "mob_room_decree");
                }
            }
            return;
        }
        if (boxes == null)
            return;
        if (boxes.size() == 0)
            return;
        for (NewDecreeBox decreeBox : boxes) {
            // Each open, unsigned, dropped box is marked signed at once, so a second click does
            // not queue it again. Its request goes out after the random delay.
            if (decreeBox.term == 0 || decreeBox.duration[0] == 0 || decreeBox.signed)
                continue;
            decreeBox.signed = true;
            Message msg = handler.obtainMessage(MSG_SIGN, decreeBox);
            pendingMessages.add(msg);
            handler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + randomSignDelay(decreeBox));
        }
        // onSignAllRequested fires even when no box was queued.
        listener.onSignAllRequested();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        switch (event.type) {
            // Marks the listed box with the same lotteryId as signed and queues its request, as a
            // click would. Boxes not in the list, or objects that are not a NewDecreeBox, are
            // ignored.
            case 60: {
                if (event.object == null)
                    return;
                if (!(event.object instanceof NewDecreeBox))
                    return;
                NewDecreeBox newDecreeBox = (NewDecreeBox) event.object;
                NewDecreeBox found = findBoxById(newDecreeBox.lotteryId);
                if (found == null)
                    return;
                found.signed = true;
                Message msg = handler.obtainMessage(MSG_SIGN, found);
                pendingMessages.add(msg);
                handler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + randomSignDelay(found));
                return;
            }
        }
    }

    /**
     * 按优先级倒序排列盲盒列表
     */
    private void sortBoxes() {
        // reverseOrder puts the boxes that compareTo ranks highest first.
        if (this.boxes != null)
            Collections.sort(this.boxes, Collections.reverseOrder());
    }

    public void setNewDecreeBoxList(List<NewDecreeBox> newDecreeBoxList) {
        // Keeps the given list itself and redraws at once.
        this.boxes = newDecreeBoxList;
        refreshAll();
    }

    /**
     * 发起签到请求
     */
    public void requestSign(String itemId, int term) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("itemid", itemId);
            jsonData.mJsonData.put("term", term);
        } catch (JSONException e) {
            // A JSON error is logged, and the request is still sent with whatever fields were
            // added.
            Logger.error(TAG, e.getMessage() != null ? e.getMessage() : "fans rank json req data error", false);
        }
        Logger.error(TAG, "request to sign this term of game room decree", false);
        TCPClient.getInstance(AppContext.getApplication()).send(41328, 100, 41328, 100, jsonData, true, false);
    }
}
