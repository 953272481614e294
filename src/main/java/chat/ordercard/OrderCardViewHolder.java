/*
 * Binds an accompany order to a chat card and redraws the card for the order's state. bind stores
 * the display mode and applies the folded or room layout. It then sets the card width, stores the
 * order, fills skill and price, draws the state view, runs the subclass's extra binding and
 * updates the first-order tag, in that order. updateByState maps the state code to one show
 * method. Each show method switches between the four-step progress row and the status panel and
 * shows or hides the bottom area; subclasses override them to set buttons and texts, and they
 * supply bindPrice and bindExtra. tickCountdown counts the stored order down and redraws it, so it
 * only acts after bind has run.
 */
package chat.ordercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.order.OrderCallback;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.R;
import com.netease.cc.model.AccompanyOrderInfoModel;

/**
 * DESC: 基础订单信息类
 */
public abstract class OrderCardViewHolder extends RecyclerView.ViewHolder implements Countdownable {

    public static final String TAG = "ChatOrderCardView";

    private TextView gameTitle;
    public TextView priceText;
    public TextView priceCountTitle;
    private TextView priceTitle;
    private TextView priceUnit;

    /**
     * Set by bind and read by tickCountdown and by subclass handlers; it stays null until bind
     * receives a non-null order, and tickCountdown does nothing while it is null.
     */
    public AccompanyOrderInfoModel orderInfo;
    public OrderCallback actionListener;
    /**
     * One of the OrderCardUtil mode bytes. applyCardLayout and setBottomLayoutVisible read it, so
     * bind assigns it before anything else.
     */
    public byte displayMode;

    /**
     * Shared with subclasses, which set the text, style and click handler for each state; the base
     * class itself never changes these two buttons.
     */
    public TextView optionButton;
    public TextView feedbackButton;

    private ConstraintLayout rootLayout;
    private ImageView gameIcon;
    private ImageView foldedIcon;

    private View firstPayView;

    /**
     * Row of four step icons with three lines between them; it is shown for the progress states
     * and hidden whenever complainLayout is shown.
     */
    public ConstraintLayout processLayout;
    private ImageView processIcon1;
    private ImageView processIcon2;
    private ImageView processIcon3;
    private ImageView processIcon4;
    private View lineLeft;
    private View lineRight;
    private View lineMid;

    private TextView processText1;
    private TextView processText2;
    private TextView processText3;
    private TextView processText4;

    /**
     * Status panel for the cancelled, timed-out and complaint states; updateComplainConstraints
     * switches its bottom constraint.
     */
    public ConstraintLayout complainLayout;
    public TextView complainTitle;
    public TextView complainDetail;
    private ImageView complainIcon;

    public ImageView complainStatusIcon;

    private View topLayout;
    public View bottomLayout;

    /**
     * Views are looked up once in initViews and reused on every later bind; the listener is kept
     * for the subclasses' click handlers.
     */
    public OrderCardViewHolder(View itemView, OrderCallback actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        initViews();
    }


    private void initViews() {

        rootLayout = itemView.findViewById(R.id.layout_root);
        gameIcon = itemView.findViewById(R.id.order_game_icon);
        gameTitle = itemView.findViewById(R.id.order_game_title);
        priceTitle = itemView.findViewById(R.id.order_game_price_title);
        priceText = itemView.findViewById(R.id.order_game_price);
        priceUnit = itemView.findViewById(R.id.order_game_price_unit);
        foldedIcon = itemView.findViewById(R.id.order_game_icon_folded);

        processLayout = itemView.findViewById(R.id.view_process_items);
        processIcon1 = itemView.findViewById(R.id.order_process_icon_1);
        processIcon3 = itemView.findViewById(R.id.order_process_icon_3);
        processIcon2 = itemView.findViewById(R.id.order_process_icon_2);
        processIcon4 = itemView.findViewById(R.id.order_process_icon_4);
        lineLeft = itemView.findViewById(R.id.process_line_left);
        lineRight = itemView.findViewById(R.id.process_line_right);
        lineMid = itemView.findViewById(R.id.process_line_mid);

        processText1 = itemView.findViewById(R.id.order_process_txt1);
        processText2 = itemView.findViewById(R.id.order_process_txt2);
        processText3 = itemView.findViewById(R.id.order_process_txt3);
        processText4 = itemView.findViewById(R.id.order_process_txt4);
        complainLayout = itemView.findViewById(R.id.layout_complain_items);
        complainIcon = itemView.findViewById(R.id.order_game_icon_complain);
        complainStatusIcon = itemView.findViewById(R.id.img_complain_status);
        complainTitle = itemView.findViewById(R.id.tv_complain_title);
        complainDetail = itemView.findViewById(R.id.tv_complain_detail);
        optionButton = itemView.findViewById(R.id.order_option_btn);
        feedbackButton = itemView.findViewById(R.id.order_feedback_btn);
        topLayout = itemView.findViewById(R.id.layout_chat_order_top);
        bottomLayout = itemView.findViewById(R.id.layout_chat_order_bottom);
        firstPayView = itemView.findViewById(R.id.first_pay_tv);
        priceCountTitle = itemView.findViewById(R.id.order_game_price_count_title);
    }

    /**
     * Sets a view's width to 40dp when isSmall and 50dp otherwise. The new width is written back
     * through setLayoutParams so it takes effect. applyCardLayout calls this on the three progress
     * lines.
     */
    private void setIconWidth(View view, boolean isSmall) {
        ViewGroup.LayoutParams params1 = view.getLayoutParams();
        params1.width = isSmall ? DensityUtil.dpIntToPx(40) : DensityUtil.dpIntToPx(50);
        view.setLayoutParams(params1);
    }

    /**
     * Lowers the countdown by one only while it is above zero, so it stops at 0. Each change
     * redraws the current state, and subclass state methods show the new time. Example: 65 becomes
     * 64, and updateByState re-renders the card.
     */
    @Override
    public void tickCountdown() {
        if (orderInfo == null) {
            return;
        }
        int sec = orderInfo.getCountdownSec();
        if (sec > 0) {
            orderInfo.setCountdownSec(sec - 1);
            updateByState(orderInfo);
        }
    }


    /**
     * 绑定订单技能
     */
    public void bindOrderSkill(AccompanyOrderInfoModel orderInfo) {
        // With no skill, the icons, title and price keep whatever an earlier bind set; only the
        // first-order tag is updated.
        AccompanyOrderInfoModel.OrderSkillBean skill = orderInfo.getOrderSkill();
        if (skill != null) {
            // 设置技能图标
            ImgLoadUtils.displayWithDefaultPlaceholder(skill.getIcon(), gameIcon);
            // The same icon goes to the normal, folded and complaint icon views, so whichever one
            // applyCardLayout shows is already filled.
            ImgLoadUtils.displayWithDefaultPlaceholder(skill.getIcon(), foldedIcon);
            ImgLoadUtils.displayWithDefaultPlaceholder(skill.getIcon(), complainIcon);
            // 设置技能名称
            gameTitle.setText(skill.getName());
            //设置消费金额
            bindPrice(orderInfo);
            priceUnit.setText(ResHelper.getString4(R.string.txt_total_unit_tips, skill.getType()));
            // 设置价格信息
            if (StringUtils.isBlank(skill.getType())) {
                skill.setType(ResHelper.getString4(R.string.txt_cquan));
            }
            if (StringUtils.isBlank(skill.getUnit())) {
                skill.setUnit(ResHelper.getString4(R.string.txt_order_unit));
            }
            // The count is turned into text by string concatenation; type and unit are joined into
            // one argument.
            String priceInfo = ResHelper.getString4(
                    R.string.txt_chat_order_price,
                    StringUtils.formatPrize(skill.getPrize()),
                    skill.getType() + skill.getUnit(),
                    skill.getCount() + ""
            );
            priceTitle.setText(priceInfo);
        }
        //判断是否展示首次下单的标签
        if (orderInfo.isYiYuan == 1) {
            // bind later runs updateFirstPayVisibility, which can override this result and hide
            // the tag in the cancel and timeout states.
            firstPayView.setVisibility(View.VISIBLE);
        } else {
            firstPayView.setVisibility(View.GONE);
        }
    }

    /**
     * A null order is ignored and the previous binding stays on screen. shouldExpand is passed to
     * updateCardWidth as isFold.
     */
    public void bind(AccompanyOrderInfoModel orderInfo, boolean shouldExpand, byte mode) {
        if (orderInfo == null) {
            return;
        }
        // The mode must be set before applyCardLayout runs and before the state methods call
        // setBottomLayoutVisible.
        displayMode = mode;
        applyCardLayout();
        // 设置卡片宽度
        OrderCardUtil.updateCardWidth(itemView, shouldExpand, mode);
        // The order is stored before the bind steps because subclass state methods read this
        // field, not the argument.
        this.orderInfo = orderInfo;
        // 绑定基础订单信息
        bindOrderSkill(orderInfo);
        // 根据订单状态更新UI
        updateByState(orderInfo);
        // 绑定角色特定的额外信息
        bindExtra(orderInfo);
        //更新是否展示新用户下单标签
        updateFirstPayVisibility(orderInfo);
    }

    /**
     * States 8, 2 and 9 are the ones updateByState routes to showCancelled, showCanceledByAnchor
     * and showTakeOrderTimeout; in those states the tag is always hidden. Every other state shows
     * the tag only when isYiYuan == 1.
     */
    public void updateFirstPayVisibility(AccompanyOrderInfoModel currentOrderInfo) {
        if (currentOrderInfo.getState() == 8
                || currentOrderInfo.getState() == 2
                || currentOrderInfo.getState() == 9) {
            firstPayView.setVisibility(View.GONE);
        } else {
            if (currentOrderInfo.isYiYuan == 1) {
                firstPayView.setVisibility(View.VISIBLE);
            } else {
                firstPayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hook for role-specific data, called after the state view has been drawn.
     */
    public abstract void bindExtra(AccompanyOrderInfoModel orderInfo);

    /**
     * Shows the status panel with the failure icon, hides the bottom area and ties the panel to
     * the parent's bottom. The base class leaves the detail text to subclasses.
     */
    public void showCancelled() {
        processLayout.setVisibility(View.GONE);
        complainLayout.setVisibility(View.VISIBLE);
        setBottomLayoutVisible(false);
        complainStatusIcon.setBackgroundResource(R.drawable.img_complain_failure);
        complainTitle.setText(R.string.txt_been_cancled);
        updateComplainConstraints(false);
    }

    public void showComplaintRejected() {
        // 申诉失败
        processLayout.setVisibility(View.GONE);
        complainLayout.setVisibility(View.VISIBLE);
        setBottomLayoutVisible(true);
        complainStatusIcon.setBackgroundResource(R.drawable.img_complain_failure);
        complainTitle.setText(R.string.txt_complain_not_to_pass);
        // The detail is cleared here, so a subclass that wants its own text must set it after
        // calling super.
        complainDetail.setText("");
        updateComplainConstraints(true);

    }

    public void showComplaintPassed() {
        // 申诉成功
        processLayout.setVisibility(View.GONE);
        complainLayout.setVisibility(View.VISIBLE);
        setBottomLayoutVisible(true);
        complainStatusIcon.setBackgroundResource(R.drawable.img_complain_suc);
        complainTitle.setText(R.string.txt_complain_has_pass);
        complainDetail.setText(R.string.txt_complain_has_pass_c_coin_return);
        updateComplainConstraints(true);
    }

    /**
     * Each state code selects exactly one show method. Any code not listed, for example 3 or 7,
     * falls to showProcessing, which lights all four steps.
     */
    public void updateByState(AccompanyOrderInfoModel orderInfo) {
        int state = orderInfo.getState();
        switch (state) {
            case 0:
                showWaitingTake();
                break;
            case 1:
                showTakingOrder();
                break;
            case 10:
                showComplaintRejected();
                break;
            case 5:
                showComplained();
                break;
            case 6:
                showComplaintPassed();
                break;
            case 8:
                showCancelled();
                break;
            case 2:
                //主播放弃订单
                showCanceledByAnchor();
                break;
            case 9:
                // 订单等待主播接单超时
                showTakeOrderTimeout();
                break;
            case 4:
                //待确定完成
                showAwaitingConfirm();
                break;
            default:
                showProcessing();
                break;
        }
    }

    /**
     * All four steps and all three lines get the active colour.
     */
    public void showProcessing() {
        // 所有进度节点点亮
        processLayout.setVisibility(View.VISIBLE);
        complainLayout.setVisibility(View.GONE);
        setBottomLayoutVisible(true);
        processIcon1.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText1.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineLeft.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon2.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText2.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineRight.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon3.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText3.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineMid.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon4.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText4.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
    }

    public void showComplained() {
        //已申诉
        processLayout.setVisibility(View.GONE);
        complainLayout.setVisibility(View.VISIBLE);
        setBottomLayoutVisible(true);
        complainStatusIcon.setBackgroundResource(R.drawable.img_complain);
        complainTitle.setText(R.string.txt_you_has_complained);
        complainDetail.setText(R.string.txt_service_handle_complain);
        updateComplainConstraints(true);
    }

    /**
     * Lights the first three steps and all three lines, and greys out the fourth step.
     */
    public void showAwaitingConfirm() {
        //待用户确认
        processLayout.setVisibility(View.VISIBLE);
        complainLayout.setVisibility(View.GONE);
        setBottomLayoutVisible(true);
        processIcon1.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText1.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineLeft.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon2.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText2.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineMid.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon3.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText3.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineRight.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon4.setImageResource(R.drawable.chat_order_process_point_icon_off);
        processText4.setTextColor(ResHelper.getColor2(R.color.color_cccccc));

        complainLayout.setVisibility(View.GONE);
    }

    /**
     * Lights the first two steps, lineLeft and lineMid; the third and fourth steps and lineRight
     * are greyed out.
     */
    public void showTakingOrder() {
        //订单已接单
        processLayout.setVisibility(View.VISIBLE);
        complainLayout.setVisibility(View.GONE);
        setBottomLayoutVisible(true);
        processIcon1.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText1.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineLeft.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon2.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText2.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineMid.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon3.setImageResource(R.drawable.chat_order_process_point_icon_off);
        processText3.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
        lineRight.setBackgroundColor(ResHelper.getColor2(R.color.color_cccccc));

        processIcon4.setImageResource(R.drawable.chat_order_process_point_icon_off);
        processText4.setTextColor(ResHelper.getColor2(R.color.color_cccccc));

        complainLayout.setVisibility(View.GONE);
    }

    /**
     * Same panel as showCancelled, with the anchor-refused detail text added.
     */
    public void showCanceledByAnchor() {
        // 主播放弃订单
        processLayout.setVisibility(View.GONE);
        complainLayout.setVisibility(View.VISIBLE);
        setBottomLayoutVisible(false);
        complainStatusIcon.setBackgroundResource(R.drawable.img_complain_failure);
        complainTitle.setText(R.string.txt_been_cancled);
        updateComplainConstraints(false);
        complainDetail.setText(R.string.txt_anchor_refuse_order_be_canceled);
    }

    /**
     * Lights only the first step and lineLeft; everything else is greyed out.
     */
    public void showWaitingTake() {
        //待接单
        processLayout.setVisibility(View.VISIBLE);
        complainLayout.setVisibility(View.GONE);
        setBottomLayoutVisible(true);
        processIcon1.setImageResource(R.drawable.chat_order_process_point_icon_on);
        processText1.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        lineLeft.setBackgroundColor(ResHelper.getColor2(R.color.color_0069ff));

        processIcon2.setImageResource(R.drawable.chat_order_process_point_icon_off);
        processText2.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
        lineMid.setBackgroundColor(ResHelper.getColor2(R.color.color_cccccc));

        processIcon3.setImageResource(R.drawable.chat_order_process_point_icon_off);
        processText3.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
        lineRight.setBackgroundColor(ResHelper.getColor2(R.color.color_cccccc));

        processIcon4.setImageResource(R.drawable.chat_order_process_point_icon_off);
        processText4.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
    }


    /**
     * Same panel as showCancelled, with the timeout detail text added.
     */
    public void showTakeOrderTimeout() {
        // 订单等待接单超时
        processLayout.setVisibility(View.GONE);
        complainLayout.setVisibility(View.VISIBLE);
        setBottomLayoutVisible(false);
        complainStatusIcon.setBackgroundResource(R.drawable.img_complain_failure);
        complainTitle.setText(R.string.txt_been_cancled);
        updateComplainConstraints(false);
        complainDetail.setText(R.string.txt_anchor_take_order_timeout);
    }

    /**
     * When isShow is true, the panel's bottom is tied to the top of bottomLayout with a 15dp top
     * margin. Otherwise it is tied to the parent's bottom with no margin. Each branch resets the
     * other bottom constraint to UNSET, so only one bottom constraint is active at a time.
     */
    public void updateComplainConstraints(boolean isShow) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) complainLayout.getLayoutParams();
        if (isShow) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToTop = bottomLayout.getId();
            layoutParams.topMargin = DensityUtil.dpIntToPx(15);
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topMargin = 0;
        }
        complainLayout.setLayoutParams(layoutParams);
    }


    /**
     * The subclass fills priceText and priceCountTitle; bindOrderSkill calls it only when the
     * order has a skill.
     */
    public abstract void bindPrice(AccompanyOrderInfoModel info);

    /**
     * Only the compact modes change the layout. In normal mode the views keep whatever an earlier
     * bind left on this holder, since RecyclerView reuses holders.
     */
    public void applyCardLayout() {
        if (OrderCardUtil.isCompactMode(displayMode)) {
            // Folded: hides the top and bottom areas, shows the small icons, fixes the root to the
            // folded dimensions, starts the progress row after foldedIcon with a 20dp top margin,
            // and uses 40dp lines.
            if (displayMode == OrderCardUtil.MODE_FOLDED) {
                UiTools.setViewVisibility(bottomLayout, View.GONE);
                UiTools.setViewVisibility(topLayout, View.GONE);
                UiTools.setViewVisibility(foldedIcon, View.VISIBLE);
                UiTools.setViewVisibility(complainIcon, View.VISIBLE);
                UiTools.setViewVisibility(complainStatusIcon, View.GONE);
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                params.height = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_order_card_folded_height);
                params.width = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_order_card_folded_width);
                rootLayout.setLayoutParams(params);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) processIcon1.getLayoutParams();
                lp.startToEnd = foldedIcon.getId();
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
                lp.topMargin = DensityUtil.dpIntToPx(20);
                processIcon1.setLayoutParams(lp);
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) complainTitle.getLayoutParams();
                lp1.startToEnd = complainIcon.getId();
                complainTitle.setLayoutParams(lp1);
                setIconWidth(lineLeft, true);
                setIconWidth(lineMid, true);
                setIconWidth(lineRight, true);
            } else {
                // Room mode undoes each folded change. The root goes back to card height and full
                // width, the progress row starts at the parent with a 15dp margin, and the lines
                // are 50dp.
                UiTools.setViewVisibility(bottomLayout, View.VISIBLE);
                UiTools.setViewVisibility(topLayout, View.VISIBLE);
                UiTools.setViewVisibility(foldedIcon, View.GONE);
                UiTools.setViewVisibility(complainIcon, View.GONE);
                UiTools.setViewVisibility(complainStatusIcon, View.VISIBLE);
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                params.height = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_order_card_height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootLayout.setLayoutParams(params);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) processIcon1.getLayoutParams();
                lp.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topMargin = DensityUtil.dpIntToPx(15);
                processIcon1.setLayoutParams(lp);
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) complainTitle.getLayoutParams();
                lp1.startToEnd = complainStatusIcon.getId();
                complainTitle.setLayoutParams(lp1);
                setIconWidth(lineLeft, false);
                setIconWidth(lineMid, false);
                setIconWidth(lineRight, false);
            }
        }
    }

    /**
     * Folded mode always hides the bottom area whatever isShow says; the other modes follow
     * isShow.
     */
    public void setBottomLayoutVisible(boolean isShow) {
        //房间收起时所有的状态都不展示
        if (OrderCardUtil.isCompactMode(displayMode) && displayMode == OrderCardUtil.MODE_FOLDED) {
            UiTools.setViewVisibility(bottomLayout, View.GONE);
        } else {
            UiTools.setViewVisibility(bottomLayout, isShow ? View.VISIBLE : View.GONE);
        }
    }
}
