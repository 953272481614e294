/*
 * Binds one LiveProgramReservation card: cover, highlight, title, count or time range, tag, action
 * button, and an expandable list of set children. isReserveMode picks between two behaviours. In
 * reserve mode the button shows subscription state and sends clicks to
 * TorraBexPresenter.handleReserveClick. Otherwise it shows btnText and opens actJumpLink. bind
 * stores the reservation before anything reads the field, and setPageInfo must run before bind
 * because the child adapter and the tracking calls take pageName and pageIndex. Click handlers
 * call the optional external listeners after their own work.
 */
package com.netease.cc.live.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.common.AppContext;
import app.ui.common.RecyclerHolder;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.live.torrabex.TorraBexPresenter;
import com.netease.cc.live.torrabex.ProgramReservationAdapter;
import com.netease.cc.main.R;
import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util6.ResHelper;
import app.log3.SubscribeTracker;

public class LiveGameShowVH extends RecyclerHolder {

    @BindView(R.id.tv_reserve_state)
    public TextView mTvReserveState;
    @BindView(R.id.tv_reserve_title)
    public TextView mTvReserveTitle;
    @BindView(R.id.tv_reserve_num)
    public TextView mTvReserveNum;
    @BindView(R.id.img_reserve_cover)
    public ImageView mImgReserveCover;
    @BindView(R.id.rl_reserve)
    public RelativeLayout mRlReserve;
    @BindView(R.id.tv_reserve_tag)
    public TextView mTvReserveTag;
    @BindView(R.id.ll_reservation_set)
    public View mReservationSetContainer;
    @BindView(R.id.rl_reservation_set)
    public View mReservationSetTitle;
    @BindView(R.id.tv_reservation_set)
    public TextView mReservationSetSize;
    @BindView(R.id.iv_reservation_arrow)
    public ImageView mReservationSetArrow;
    @BindView(R.id.reservation_listview)
    public ListView mReservationSetList;

    /**
     * Null whenever the bound reservation has no set children. updateReservationCount uses that
     * null to skip its work.
     */
    private ProgramReservationAdapter reservationAdapter;
    /**
     * The card currently bound. bind assigns it first, and updateStateView and the set helpers
     * read it.
     */
    private LiveProgramReservation reservation;
    private View.OnClickListener clickListener;
    private View.OnClickListener coverClickListener;

    private String pageName;
    private int pageIndex;
    /**
     * The position-taking constructor leaves this true. Only the second constructor can switch to
     * the jump-link behaviour.
     */
    public boolean isReserveMode = true;

    public LiveGameShowVH(View itemView, int position) {
        super(itemView);
        this.position = position;
        ButterKnife.bind(this, itemView);
    }

    public LiveGameShowVH(View itemView, boolean isReserveMode) {
        super(itemView);
        this.isReserveMode = isReserveMode;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rebuilt on every bind with the current pageName and pageIndex. A null or empty set hides the
     * section and drops the adapter.
     */
    private void initReservationSetView(final LiveProgramReservation liveProgramReservation) {
        if (liveProgramReservation == null || liveProgramReservation.reservationSet == null
                || liveProgramReservation.reservationSet.isEmpty()) {
            mReservationSetContainer.setVisibility(View.GONE);
            reservationAdapter = null;
            return;
        }
        reservationAdapter = new ProgramReservationAdapter(pageName, pageIndex);
        Logger.info("LiveGameShowVH-initReservationSetView", "new LiveProgramReservationListAdapter(%s, %s)",
                pageName, pageIndex);
        mReservationSetList.setAdapter(reservationAdapter);
        // Keeps the nested list from taking focus.
        mReservationSetList.setFocusable(false);
        mReservationSetContainer.setVisibility(View.VISIBLE);
        mReservationSetTitle.setOnClickListener(new View.OnClickListener() {
            // Counts the parent plus its children, the same total that updateReservationCount
            // shows; 3 children give 4. It is captured when the listener is created, so it
            // reflects the set at bind time.
            private int reservationCount = reservation == null ? 0 : reservation.reservationSet.size() + 1;

            @Override
            public void onClick(View v) {
                // Toggles on the list's current visibility. Expanding switches to the up arrow and
                // calls trackSubscribe3, while collapsing restores the count text and the down
                // arrow and calls trackSubscribe4. Both pass a one-based index, pageIndex + 1.
                if (mReservationSetList.getVisibility() == View.GONE) {            //展开套餐预约子项目
                    mReservationSetList.setVisibility(View.VISIBLE);
                    mReservationSetSize.setText("收起");
                    mReservationSetArrow.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_black_arrow_up));
                    SubscribeTracker.trackSubscribe3(LiveGameShowVH.this.pageName, liveProgramReservation.liveProgramName,
                            liveProgramReservation.gameType, liveProgramReservation.anchorUid,
                            LiveGameShowVH.this.pageIndex + 1);
                    return;
                }
                mReservationSetList.setVisibility(View.GONE);
                mReservationSetSize.setText(ResHelper.getFormattedString(R.string.text_reserve_num, reservationCount));
                mReservationSetArrow.setImageDrawable(ResHelper.getDrawable4(R.drawable.arrow_down_black_32));
                SubscribeTracker.trackSubscribe4(LiveGameShowVH.this.pageName, liveProgramReservation.liveProgramName,
                        liveProgramReservation.gameType, liveProgramReservation.anchorUid,
                        LiveGameShowVH.this.pageIndex + 1);
            }
        });
    }

    /**
     * For a set in reserve mode, one tap either sends every subscribed pending child or every
     * unsubscribed pending child to handleReserveClick, chosen by isAllSubscribed. A single
     * reservation clears its highlight first. Outside reserve mode, the cast requires the holder's
     * context to be an Activity.
     */
    private void onReserveStateClick(LiveProgramReservation reservation, View v) {
        if(isReserveMode){
            if (this.reservation.isAReservationSet()) {
                if (this.reservation.isAllSubscribed()) {
                    toggleSubscribed();
                } else {
                    subscribeUnsubscribed();
                }
                SubscribeTracker.trackSubscribe5(pageName, reservation.liveProgramName, reservation.gameType,
                        reservation.anchorUid, pageIndex + 1);
            } else {
                clearHighLight(reservation);
                TorraBexPresenter.handleReserveClick(reservation);
            }
        } else {
            CcSchemeParseHelper.openScheme((Activity) itemView.getContext(), reservation.actJumpLink);
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Outside reserve mode it opens the link on the top activity and does nothing when no activity
     * is available. In reserve mode it only tracks and clears the highlight.
     */
    private void onCoverClick(LiveProgramReservation reservation, View v) {
        if(isReserveMode) {
            if (this.reservation.isAReservationSet()) {
                SubscribeTracker.trackSubscribe6(pageName, reservation.liveProgramName, reservation.gameType,
                        reservation.anchorUid, pageIndex + 1);
            }
            clearHighLight(reservation);
        } else {
            Activity activity = AppContext.getTopActivity();
            if (activity != null) {
                CcSchemeParseHelper.openScheme(activity, reservation.actJumpLink);
            }
        }
        if (coverClickListener != null) {
            coverClickListener.onClick(v);
        }
    }

    /**
     * Builds the list as the parent first, followed by its children, and shows that size as the
     * count. For example, 2 children give 3.
     */
    private void updateReservationCount() {
        if (reservationAdapter == null) {
            return;
        }
        List<LiveProgramReservation> newList = new ArrayList<>();
        newList.add(reservation);
        newList.addAll(reservation.reservationSet);
        reservationAdapter.setReservations(newList);
        mReservationSetSize.setText(ResHelper.getFormattedString(R.string.text_reserve_num, newList.size()));
    }

    private void bindData(LiveProgramReservation reservation) {
        ImgLoadUtils.displayWithPlaceholder(reservation.coverImg, mImgReserveCover, ImageLoaderUtil.randomCoverResId());
        if (reservation.highLightItem) {
            mRlReserve.setSelected(true);
        } else {
            mRlReserve.setSelected(false);
        }
        // Must run before updateStateView, because updateStateView ends in updateReservationCount,
        // which needs the freshly created adapter, or null.
        initReservationSetView(reservation);
        updateStateView(mTvReserveState, reservation);
    }

    /**
     * Skips children that are out of date, currently live, or already subscribed, and sends each
     * remaining child to handleReserveClick.
     */
    private void subscribeUnsubscribed() {
        if (reservation == null) {
            return;
        }
        for (LiveProgramReservation item : reservation.getReservationSet()) {
            if (item.isOutOfDate() || item.isLiving()) {
                continue;
            }
            if (item.hasSubscribed()) {
                continue;
            }
            TorraBexPresenter.handleReserveClick(item);
        }
    }

    /**
     * The mirror of subscribeUnsubscribed. Only children that are already subscribed and still
     * pending are sent to handleReserveClick.
     */
    private void toggleSubscribed() {
        if (reservation == null) {
            return;
        }
        for (LiveProgramReservation item : reservation.getReservationSet()) {
            if (item.isOutOfDate() || item.isLiving()) {
                continue;
            }
            if (!item.hasSubscribed()) {
                continue;
            }
            TorraBexPresenter.handleReserveClick(item);
        }
    }

    public void bind(final LiveProgramReservation lpg) {
        // Assigned before bindData because updateStateView returns early on a null field, and the
        // set header counter reads this field.
        this.reservation = lpg;
        bindData(lpg);
        // Tracks once per bind for a set card, so it repeats each time the holder is rebound.
        if (this.reservation.isAReservationSet()) {
            SubscribeTracker.trackSubscribe7(pageName, lpg.liveProgramName, lpg.gameType, lpg.anchorUid,
                    pageIndex + 1);
        }

        mTvReserveState.setOnClickListener(v -> onReserveStateClick(lpg, v));

        mImgReserveCover.setOnClickListener(v -> onCoverClick(lpg, v));
    }

    /**
     * Also clears the model's flag, so a later bind of the same item does not highlight it again.
     */
    public void clearHighLight(LiveProgramReservation liveProgramReservation) {
        if (liveProgramReservation.highLightItem) {
            mRlReserve.setSelected(false);
            mTvReserveState.setSelected(false);
            liveProgramReservation.highLightItem = false;
        }
    }

    public void setCoverClickListener(View.OnClickListener coverClickListener) {
        this.coverClickListener = coverClickListener;
    }

    /**
     * Call before bind, since the adapter created during bind and every tracking call use these
     * values.
     */
    public void setPageInfo(String pageName, int pageIndex) {
        this.pageName = pageName;
        this.pageIndex = pageIndex;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * In reserve mode the texts come from the bound field. Otherwise they come from the argument,
     * with the time range built as start-end from two getHotActTime calls.
     */
    public void updateStateView(TextView tvState, LiveProgramReservation liveProgramReservation) {
        if (reservation == null || liveProgramReservation == null) {
            return;
        }
        mTvReserveNum.setText(isReserveMode ? reservation.getAllReserveNum() : String.format(Locale.CHINA, "%s-%s",
                liveProgramReservation.getHotActTime(true, false), liveProgramReservation.getHotActTime(false, false)));
        mTvReserveTitle.setText(isReserveMode ? reservation.liveProgramName : liveProgramReservation.actName);
        mTvReserveTag.setText(isReserveMode ? reservation.getReserveTag() : liveProgramReservation.gameName);
        if (isReserveMode) {
            // Sets are judged as a whole: "had reserve" only when every child is subscribed,
            // otherwise a one-tap subscribe label.
            if (reservation.isAReservationSet()) {
                if (reservation.isAllSubscribed()) {            //全部都已预约
                    tvState.setText(R.string.text_had_reserve);
                    tvState.setBackgroundResource(R.drawable.selector_bg_glive_program_item_subscribed);
                    tvState.setTextColor(ResHelper.getColor2(R.color.color_d9d9d9));
                    // Only the subscribed style mirrors the card's highlight through setSelected.
                    tvState.setSelected(mRlReserve.isSelected());
                } else {
                    tvState.setText("一键订阅");
                    tvState.setBackgroundResource(R.drawable.selector_bg_glive_program_unsubscribe);
                    tvState.setTextColor(ResHelper.getColor2(R.color.color_ffffff));
                }
            } else if (liveProgramReservation.isOutOfDate() || liveProgramReservation.isLiving()) {
                tvState.setText(R.string.text_glive_program_running);
                tvState.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
                tvState.setBackgroundResource(R.drawable.selector_bg_glive_program_item_living);
            } else {
                if (liveProgramReservation.hasSubscribed()) {   //预约过
                    tvState.setText(R.string.text_had_reserve);
                    tvState.setBackgroundResource(R.drawable.selector_bg_glive_program_item_subscribed);
                    tvState.setTextColor(ResHelper.getColor2(R.color.color_d9d9d9));
                    tvState.setSelected(mRlReserve.isSelected());
                } else {
                    tvState.setText(R.string.text_reserve);
                    tvState.setBackgroundResource(R.drawable.selector_bg_glive_program_unsubscribe);
                    tvState.setTextColor(ResHelper.getColor2(R.color.color_ffffff));
                }
            }
        } else {
            // Outside reserve mode an empty btnText hides the button entirely.
            boolean isHide = StringUtils.isEmpty(liveProgramReservation.btnText);
            tvState.setVisibility(isHide ? View.GONE : View.VISIBLE);
            if (!isHide) {
                tvState.setText(liveProgramReservation.btnText);
                tvState.setBackgroundResource(R.drawable.selector_bg_glive_program_unsubscribe);
                tvState.setTextColor(ResHelper.getColor2(R.color.color_ffffff));
            }
        }
        // Refreshes the set count and list at the end of every state update.
        updateReservationCount();
    }
}
