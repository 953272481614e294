/*
 * Wedding-stage layout with a tips line, a next-round button shown only to the host, and a pair
 * seat view whose left and right seats hold the couple. It keeps a six-slot list of seat views for
 * DateLinkLayout callers. setData refills that list with new placeholder seats. It then copies
 * intimacy onto the shared user models, swaps them into the couple list, and puts the pair's two
 * seats into the slots named by their 1-based seq. After that update it posts a mode refresh event
 * on the default EventBus. initAttributes binds the views, and the other methods need it to have
 * run.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.model.HeartPublicPairModel;
import com.netease.cc.solnenia.link.liveseat.model.WeddingPairModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.base.BaseCustomConstraintLayout;
import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import seat.DateLinkLayout;

public class DateLinkWeddingLayout extends BaseCustomConstraintLayout implements DateLinkLayout {

    private static final String TAG = "DateLinkWeddingLayout";

    private View nextRoundButton;

    private TextView tipsText;

    private List<DateLinkSeatView> seatViews;

    private HeartPublishPairSeatView pairSeatView;

    public DateLinkWeddingLayout(Context context) {
        super(context);
    }

    public DateLinkWeddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateLinkWeddingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * seq is 0-based here. Out-of-range values or a null view are ignored, so a pair seq of 0 or
     * above 6 leaves the placeholder in its slot.
     */
    private void setSeatView(int seq, DateLinkSeatView seatView) {
        if (seq >= 0 && seq < seatViews.size() && seatView != null) {
            seatViews.set(seq, seatView);
        }
    }

    /**
     * For each couple entry, this finds the data manager's user model with the same uid, copies
     * the entry's intimacy onto it and puts that model in the entry's place. For example, an entry
     * with uid "7" and intimacy 120 becomes the shared model for "7", now holding 120. Unmatched
     * entries stay as they are, and a null model or couple list does nothing.
     */
    public static void bindCoupleInfo(HeartPublicPairModel pairModels) {
        List<SolneNiaLinkListUserModel> userModels = SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels();
        int i = 0;
        while (pairModels != null && pairModels.coupleInfo != null && i < pairModels.coupleInfo.size()) {
            for (final SolneNiaLinkListUserModel userModel : userModels) {
                if (Objects.equals(userModel.uid, pairModels.coupleInfo.get(i).uid)) {
                    userModel.intimacy = pairModels.coupleInfo.get(i).intimacy;
                    pairModels.coupleInfo.set(i, userModel);
                    break;
                }
            }
            i++;
        }
    }


    /**
     * Each call builds a new list of six new seat views, dropping the earlier views, including any
     * pair seats placed in it.
     */
    private List<DateLinkSeatView> createSeatViews() {
        seatViews = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            seatViews.add(new DateLinkSeatView(getContext()));
        }
        return seatViews;
    }

    @Override
    public List<DateLinkSeatView> getUserItemViews() {
        // Creates the list on first request only.
        return seatViews == null ? createSeatViews() : seatViews;
    }

    @Override
    public void initAttributes(AttributeSet attributeSet) {
        inflate(getContext(), R.layout.layout_date_link_wedding, this);
        nextRoundButton = findViewById(R.id.btn_next_round);
        tipsText = findViewById(R.id.tv_wedding_tips);
        pairSeatView = findViewById(R.id.date_link_pair_seat);
        // Both pair seats are locked, so an empty one uses the locked look and text, and the pair
        // is drawn in the big style.
        pairSeatView.leftSeat.setLocked(true);
        pairSeatView.rightSeat.setLocked(true);
        pairSeatView.setBigStyle();
    }

    public void setData(WeddingPairModel pairModel) {
        if (pairModel == null) {
            Logger.warn(TAG, "setData, data == null");
            return;
        }
        // Button visibility follows the current host flag on every data update.
        updateNextRoundVisibility();
        tipsText.setText(pairModel.topText);

        // 坑位刷新
        createSeatViews();
        if (pairModel.coupleInfo != null) {

            bindCoupleInfo(pairModel);
            // 左
            setSeatView(pairModel.leftSeq - 1, pairSeatView.leftSeat);
            // 右
            setSeatView(pairModel.rightSeq - 1, pairSeatView.rightSeat);

            pairSeatView.setData(pairModel);
            pairSeatView.setIntimateTitle(R.string.text_date_link_intimate_total);
            pairSeatView.setHat(pairModel.hatUrl);
            EventBus.getDefault().post(new SolneNiaLiveViewController.SolneNiaModeRefreshEvent());

        }
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Disables the button for 5 seconds before running the listener, so taps in that window are
     * ignored. A null listener still locks the button.
     */
    private static void clickWithDelay(View.OnClickListener listener, View view) {
        view.setEnabled(false);
        view.postDelayed(() -> enableView(view), 5_000);
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setNextRoundClickListener(View.OnClickListener listener) {
        nextRoundButton.setOnClickListener(v -> clickWithDelay(listener, v));
    }

    /**
     * An empty string clears the pair hat before the seat animations stop.
     */
    public void resetPairSeats() {
        pairSeatView.setHat("");
        pairSeatView.stopSeatAnimations();
    }

    public void updateNextRoundVisibility() {
        nextRoundButton.setVisibility(SolneNiaDataManager.INSTANCE.isHost() ? VISIBLE : GONE);
    }
}
