/*
 * Shows one matched couple as two DateLinkSeatView seats around an intimacy icon, a title and a
 * formatted total, and can pop a tip anchored to that icon. setData copies a HeartPublicPairModel
 * into the seats and stores its message. showTip later reads that stored message, so a tip only
 * appears once setData or setTipMsg has given a non-empty one. setBigStyle and setSmallStyle
 * change sizes and margins together and record the current mode in sizeStyle, so a repeated call
 * does nothing.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaDatingLinkController;
import com.netease.cc.solnenia.link.liveseat.model.HeartPublicPairModel;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.util.ViewUtils;

import app.common.ListUtil;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

public class HeartPublishPairSeatView extends ConstraintLayout {

    public DateLinkSeatView leftSeat;
    public DateLinkSeatView rightSeat;

    /**
     * The tip last shown, kept so that dismissTip and the next showTip can close it.
     */
    private CBaseTip<?> tip;
    private String tipMsg;

    private TextView intimateTitle;
    private TextView intimateValue;
    private ImageView intimateIcon;

    /**
     * Starts as SMALL_STYLE, so setSmallStyle returns at once until setBigStyle has run. Until
     * then the sizes come from the inflated layout.
     */
    private SizeStyle sizeStyle = SizeStyle.SMALL_STYLE;

    public HeartPublishPairSeatView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HeartPublishPairSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeartPublishPairSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.item_heart_publish_pair, this);
        intimateIcon = findViewById(R.id.img_heart_publish_intimate);
        intimateTitle = findViewById(R.id.tv_heart_publish_intimate_title);
        intimateValue = findViewById(R.id.tv_heart_publish_intimate_value);
        leftSeat = findViewById(R.id.item_heart_publish_pair_left);
        rightSeat = findViewById(R.id.item_heart_publish_pair_right);

    }

    /**
     * Called by the tip builder's listener with the inflated tip content. It fills the tip's text
     * view from tipMsg as it stands at that moment.
     */
    private void setTipText(CCustomTip tip, View contentView) {
        TextView tipContentView = contentView.findViewById(R.id.tip_date_link_heart_publish);
        tipContentView.setText(tipMsg);
    }

    public String getTipMsg() {
        return tipMsg;
    }

    /**
     * Enlarges the icon to 140 by 100 dp and widens the outer seat margins to 44 dp. The small
     * style sets 70 by 50 dp and 11 dp instead.
     */
    public void setBigStyle(){
        if(sizeStyle == SizeStyle.BIG_STYLE){
            return;
        }
        sizeStyle = SizeStyle.BIG_STYLE;

        ViewUtils.setSize(intimateIcon, DensityUtil.dpIntToPx(140), DensityUtil.dpIntToPx(100));
        ViewUtils.setTopMargin(intimateIcon, DensityUtil.dpIntToPx(0));
        leftSeat.setBigStyle();
        rightSeat.setBigStyle();
        ViewUtils.setTopMargin(intimateTitle, DensityUtil.dpIntToPx(33));
        intimateTitle.setTextSize(14);
        intimateValue.setTextSize(11);
        ViewUtils.setLeftMargin(leftSeat, DensityUtil.dpIntToPx(44));
        ViewUtils.setRightMargin(rightSeat, DensityUtil.dpIntToPx(44));
    }

    /**
     * A null model leaves everything unchanged. Each seat's intimacy is set only when that entry
     * exists and isValid. A one-user list therefore updates only the left seat, and the right seat
     * keeps its earlier value. tipMsg is replaced in every non-null case.
     */
    public void setData(HeartPublicPairModel model) {

        if (model == null) {
            return;
        }

        setIntimateValue(model.totalIntimacy);

        SolneNiaLinkListUserModel left = ListUtil.getOrNull(model.coupleInfo, 0);
        SolneNiaLinkListUserModel right = ListUtil.getOrNull(model.coupleInfo, 1);

        if (left != null && left.isValid()) {
            leftSeat.setIntimacy(left.intimacy);
        }

        if (right != null && right.isValid()) {
            rightSeat.setIntimacy(right.intimacy);
        }

        tipMsg = model.msg;
    }

    /**
     * Both seats receive the same hat url.
     */
    public void setHat(String url){
        rightSeat.setweddingHatUrl(url);
        leftSeat.setweddingHatUrl(url);
    }

    public void setIntimateTitle(@StringRes int title){
        intimateTitle.setText(title);
    }

    /**
     * The raw count goes through SolneNiaDatingLinkController.formatCount before it is displayed.
     */
    public void setIntimateValue(int value){
        String intimacy = SolneNiaDatingLinkController.formatCount(value);
        intimateValue.setText(intimacy);
    }

    public void setTipMsg(String msg) {
        this.tipMsg = msg;
    }

    public void setSmallStyle(){
        if(sizeStyle == SizeStyle.SMALL_STYLE){
            return;
        }
        sizeStyle = SizeStyle.SMALL_STYLE;

        ViewUtils.setSize(intimateIcon, DensityUtil.dpIntToPx(70), DensityUtil.dpIntToPx(50));
        ViewUtils.setTopMargin(intimateIcon, DensityUtil.dpIntToPx(17));
        intimateTitle.setTextSize(8);
        intimateValue.setTextSize(8);
        ViewUtils.setTopMargin(intimateTitle, DensityUtil.dpToPxScreen(15f));
        leftSeat.setSmallStyle(false);
        rightSeat.setSmallStyle(false);
        ViewUtils.setLeftMargin(leftSeat, DensityUtil.dpIntToPx(11));
        ViewUtils.setRightMargin(rightSeat, DensityUtil.dpIntToPx(11));
    }

    /**
     * Hides the long-click guide on both seats.
     */
    public void stopSeatAnimations(){
        rightSeat.hideLongClickGuide();
        leftSeat.hideLongClickGuide();
    }

    public void dismissTip() {
        if (tip != null) {
            tip.dismiss();
        }
    }

    public void resetPositions(){
        leftSeat.setPosition(0);
        rightSeat.setPosition(0);
    }

    /**
     * Nothing is shown when StringUtils.isEmpty reports tipMsg empty. Otherwise any earlier tip is
     * dismissed first, so only one stays open, and the new one is stored in tip.
     */
    public void showTip() {
        if (StringUtils.isEmpty(tipMsg)) {
            return;
        }
        dismissTip();

        // Captured so that the builder's lambda can call setTipText on this view.
        HeartPublishPairSeatView pairSeatView = this;
        // Tip anchored to the intimacy icon, its text filled in once the layout is inflated
        (tip = new CCustomTip.CustomTipBuilder().anchorView(intimateIcon).outsideTouchable(false)
                .xOffset(0).yOffset(0)
                .setLayoutId(R.layout.tip_date_link_heart_publish)
                .setListener((tip, contentView) -> pairSeatView.setTipText(tip, contentView))
                .build()).show();
    }

    public enum SizeStyle{
        BIG_STYLE,
        SMALL_STYLE
    }

}
