/*
 * Presents a full-height bottom dialog where the user confirms and pays for an order of one anchor
 * skill. Arguments carry either the anchor and skill models or only their ids; in both cases
 * onViewCreated requests fresh data over service 41927. Replies arrive as SID41927Event on the
 * main thread and are routed by cid to handlers that bind the views. The fields skill, anchorInfo,
 * accompanyUid, source and priceTotal feed the price display, the analytics events and the order
 * request. EventBus is registered in onCreateView, before any request is sent, and onDestroyView
 * unregisters it and drops queued posts.
 */
package com.netease.cc.ixtaria.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.base.BaseLoadingDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.model.AccompanyOrderInfoModel;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.ixtaria.IxtaRiaOrderEffectHintModel;
import com.netease.cc.ixtaria.adapter.SkillListAdapter;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import dialog.DialogHelper;

import app.audio.event.AnnouncementEvent;

import handler.MainHandler;

import ui.immersion.ImmersionHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.tcp.request.AccompanyTcp;

import app.services.UserInfoNavigator;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;

/**
 * Keeps the count field within 1..MAX_NUMBER. The order button stays disabled from the tap until
 * the cid 4 reply arrives.
 */
public class AccompanyConfirmOrderDialogFragment extends BaseLoadingDialogFragment {



    /**
     * After an order reply with this code, anchor and skill data are requested again, so the cid
     * 12 reply rebinds the current skill.
     */
    private final static int ERROR_CODE_REFRESH = 25;
    /**
     * After the desc toast, an order reply with this code opens the payment flow with orientation
     * set to 1.
     */
    private static final int ERROR_CODE_NEED_RECHARGE = 4174;

    /**
     * These views are bound by ButterKnife in onCreateView, so event handlers that touch them rely
     * on registration happening after binding.
     */
    @BindView(R.id.layout_accompany_info)
    public ConstraintLayout layoutAccompanyInfo;
    @BindView(R.id.layout_switch_skill)
    public ConstraintLayout layoutSwitchSkill;
    @BindView(R.id.layout_order_detail)
    public ConstraintLayout layoutOrderDetail;
    @BindView(R.id.btn_order)
    public Button btnOrder;
    @BindView(R.id.layout_bottom)
    public ConstraintLayout layoutBottom;

    @BindView(R.id.img_accompany_gender)
    public ImageView imgAccompanyGender;
    @BindView(R.id.img_accompany_avatar)
    public CircleImageView imgAccompanyAvatar;

    @BindView(R.id.img_skill_icon)
    public ImageView imgSkillIcon;

    @BindView(R.id.tv_accompany_name)
    public TextView tvAccompanyName;

    @BindView(R.id.tv_cquan)
    public TextView tvCQuan;
    @BindView(R.id.tv_cquan_unit)
    public TextView tvCQuanUnit;
    /**
     * This is the editable count field. Its text is the only source of the order count read by
     * submitOrder and updateOrderPrice.
     */
    @BindView(R.id.et_number)
    public EditText tvNumber;
    @BindView(R.id.tv_order_price_unit)
    public TextView tvOrderPriceUnit;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.orderEffectHint)
    public TextView orderEffectHint;
    @BindView(R.id.tv_accompany_order_total)
    public TextView tvTOderPriceTotal;
    @BindView(R.id.img_number_minus)
    public ImageView imgNumberMinus;
    @BindView(R.id.img_number_add)
    public ImageView imgNumberAdd;
    @BindView(R.id.tv_discounts)
    public TextView tvDiscounts;
    @BindView(R.id.tv_skill_name)
    public TextView tvSkillName;
    @BindView(R.id.recyclerview_skill)
    public RecyclerView recyclerViewSkill;
    @BindView(R.id.tv_take_order_total)
    public TextView tvTakeOrderTotal;

    /**
     * A new adapter is created in setSkillAdapter each time a skill list arrives. It stays null
     * until the first cid 11 reply.
     */
    private SkillListAdapter skillAdapter;
    /**
     * Holds the current countdown tooltip. Showing a new tip, submitting, switching skill and
     * destroying the view all dismiss it first.
     */
    private CTip tip;

    /**
     * Holds the latest list from a cid 11 reply, with the selected skill swapped to index 0.
     * reloadSkillList empties it in place.
     */
    private List<IxtaRiaAnchorSkillInfo.Skill> skillList;
    /**
     * The selected skill. It is null until bound from arguments or from a cid 12 reply, and most
     * actions return early while it is null.
     */
    private IxtaRiaAnchorSkillInfo.Skill skill;
    /**
     * The target uid. It is reported in analytics and used as the fallback when anchorInfo is
     * null.
     */
    private int accompanyUid;


    /**
     * Set when the first skill is bound, so the exposure event is reported once per dialog
     * instance.
     */
    private boolean hasTrackedSkillView;

    private IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo;

    /**
     * The last total computed by updateOrderPrice, in the same units as skill.prize. It is sent as
     * amount with the click events.
     */
    private long priceTotal;// 总金币

    private static final String TAG = "accompany";
    private static final String ARG_ACCOMPANY_UID = "accompany_uid";
    private static final String ARG_SKILL_ID = "skill_id";
    private static final String ARG_IS_DISPATCH = "is_dispatch";
    public static final String ARG_ANCHOR_INFO = "anchor_info";
    private static final String ARG_SKILL_INFO = "skill_info";
    private static final String ARG_NEED_ACCOMPANY_INFO = "need_accompany_info";
    public static final String ARG_FROM = "from";
    // 统计上报字段
    public static final String STAT_SKILL_NAME = "skill_name";
    public static final String STAT_ACCOMPANY_UID = "accompany_uid";
    /**
     * The value sent for this key is 1 for a yi-yuan skill and 0 otherwise.
     */
    public static final String STAT_DISCOUNT_TYPE = "disaccount_type";
    public static final String STAT_OPEN_RESOURCE = "open_resource";


    /**
     * Copied from arguments in initViews. When false, the anchor header stays hidden and
     * bindAnchorInfo only stores the model.
     */
    private boolean needAccompanyInfo;

    private static final int MAX_NUMBER = 99; // 最大数量
    /**
     * Computed once when the class loads, from the display density at that moment.
     */
    private static final int ITEM_SPACING = DensityUtil.dpIntToPx(10);

    /**
     * The entry source sent with the order and the analytics. It is replaced with change-skill
     * once the user picks another skill.
     */
    private String source;
    /**
     * Posts tooltip and adapter work. Its queue is cleared in onDestroyView, so no post runs after
     * the views are gone.
     */
    private MainHandler handler = new MainHandler();
    /**
     * True while the pay toast may still appear for the current rise above a count of 1.
     */
    private boolean payToastPending = true;


    public AccompanyConfirmOrderDialogFragment() {
    }


    /**
     * 按主播 uid 与技能 id 创建，主播与技能信息由 41927 cid 12 的返回填充
     */
    public static AccompanyConfirmOrderDialogFragment newInstance(int accompanyUid, int skillId, boolean needAccompanyInfo, String from, int isDispatch) {

        // No skill object is stored, so onViewCreated always requests by skill id, and the skill
        // appears when the cid 12 reply is bound.
        AccompanyConfirmOrderDialogFragment fragment = new AccompanyConfirmOrderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ACCOMPANY_UID, accompanyUid);
        bundle.putInt(ARG_SKILL_ID, skillId);
        bundle.putBoolean(ARG_NEED_ACCOMPANY_INFO, needAccompanyInfo);
        bundle.putString(ARG_FROM, from);
        bundle.putInt(ARG_IS_DISPATCH, isDispatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 由传入的主播信息与技能信息创建
     *
     * @param anchor  AnchorInfo 主播信息
     * @param skill   Skill 技能信息
     * @param from    来源
     * @param dispath 是否是派单
     */
    public static AccompanyConfirmOrderDialogFragment newInstanceForAnchor(IxtaRiaAnchorSkillInfo.AnchorInfo anchor, IxtaRiaAnchorSkillInfo.Skill skill, String from, int dispath) {

        // needAccompanyInfo is not stored and reads as false. The header therefore stays hidden,
        // and a non-null skill is bound at once while fresh data is requested.
        AccompanyConfirmOrderDialogFragment fragment = new AccompanyConfirmOrderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ANCHOR_INFO, anchor);
        bundle.putSerializable(ARG_SKILL_INFO, skill);
        bundle.putString(ARG_FROM, from);
        bundle.putInt(ARG_IS_DISPATCH, dispath);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Receives every 41927 reply while registered; cids not listed are ignored. It runs on the
     * main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        switch (event.cid) {
            case 11:
                handleSkillListResult(event); // 技能列表
                break;
            case 4: {
                Logger.info("accompany", "place order result: " + event);

                // The button and loading dialog are restored before the result is handled, whether
                // the order succeeded or failed.
                setOrderButtonState(true); // 恢复按钮
                dismissLoadingDialog(); // 关闭加载
                handleOrderResult(event);

                break;

            }
            case 29:
                handleOrderEffectHint(event); // 订单效果说明
                break;

            case 12: // 用户和技能最新数据
                onCid12(event);
                break;

        }
    }

    /**
     * Binds only a reply whose data.code is 0 and that parses. Anything else, including a missing
     * data object, ends in the network error toast.
     */
    private void onCid12(SID41927Event e) {
        JsonData data = e.mData;

        if (data != null && data.mJsonData != null) {
            JSONObject obj = data.mJsonData.optJSONObject("data");

            if (obj != null && obj.optInt("code") == 0) {

                IxtaRiaAnchorSkillInfo info = JsonModel.parseObject(obj, IxtaRiaAnchorSkillInfo.class);
                if (info != null) {
                    IxtaRiaAnchorSkillInfo.AnchorInfo anchor = info.anchorInfo;
                    // The order count sits at the top level of the reply, so it is copied onto the
                    // anchor model before binding.
                    anchor.orderCnt = info.orderCnt;
                    bindAnchorInfo(anchor);
                    // bindSkill resets the count to 1, so a refresh after an error also drops the
                    // quantity the user had chosen.
                    bindSkill(info.skill);

                    return;
                }
            }
        }

        ToastUtil.show(getActivity(), ResHelper.getString4(R.string.txt_a_a_network_error), 0);
    }

    /**
     * Stores the anchor for uid lookups and the avatar viewer. The views and accompanyUid are
     * updated only when the header is shown.
     */
    private void bindAnchorInfo(IxtaRiaAnchorSkillInfo.AnchorInfo anchor) {
        anchorInfo = anchor;

        if (needAccompanyInfo && anchor != null) {
            accompanyUid = anchor.uid;
            tvAccompanyName.setText(StringUtils.limitLength(anchor.name, 10));
            // Gender 0 selects the female icon; any other value shows the male icon.
            imgAccompanyGender.setBackgroundResource(anchor.gender == 0 ? R.drawable.icon_gender_female
                    : R.drawable.icon_gender_male);
            ImgLoadUtils.displayWithDefaultPlaceholder(anchor.icon, imgAccompanyAvatar);
            tvTakeOrderTotal.setText(ResHelper.getString4(R.string.text_accompany_anchor_order_num, anchor.orderCnt));
        }
    }

    private void handleOrderEffectHint(SID41927Event e) {
        // If the payload is missing or does not parse, the hint keeps its previous text.
        JSONObject obj = e.optSuccData();
        IxtaRiaOrderEffectHintModel effectHint = JsonModel.parseObject(obj, IxtaRiaOrderEffectHintModel.class);
        if (effectHint != null) {
            // 设置订单效果说明文字
            CharSequence hint = effectHint.generateEffectHint(ResHelper.getFormattedString(R.string.txt_accompany_order_effect_hint));
            orderEffectHint.setText(hint);
        }
    }

    /**
     * Skill lists are ignored while no skill is selected, because moveSelectedSkillToFront and the
     * adapter both read the current skill id.
     */
    private void handleSkillListResult(SID41927Event e) {
        JsonData data = e.mData;

        if (data != null && data.mJsonData != null && skill != null) {
            JSONObject obj = data.mJsonData.optJSONObject("data");
            if (obj != null) {
                JSONArray skill_list = obj.optJSONArray("skill_list");

                if (skill_list != null) {
                    skillList = JsonModel.parseArray(skill_list, IxtaRiaAnchorSkillInfo.Skill.class);
                    prepareSkillList();
                }
            }

        }
    }

    /**
     * A null payload is dropped silently. Code 0 means success; any other code, including a
     * missing one read as -1, goes to handleOrderError.
     */
    private void handleOrderResult(SID41927Event e) {
        JSONObject obj = e.optData();

        if (obj != null) {
            int code = obj.optInt("code", -1);
            if (code == 0) {
                // 成功
                JSONObject data = obj.optJSONObject("order");
                if (data != null) {
                    AccompanyOrderInfoModel orderInfo = JsonModel.parseObject(data, AccompanyOrderInfoModel.class);
                    if (getActivity() != null) {
                        DialogHelper.showFragment(getActivity(), AccompanyOrderResultDialogFragment.newInstance(orderInfo, skill, source));
                    }

                    // These defaults apply when order_skill is missing. If it is present, a
                    // missing count reads as 0 through optInt.
                    int skillId = 0;
                    int skillCount = 1;
                    JSONObject orderSkill = data.optJSONObject("order_skill");
                    if (orderSkill != null) {
                        skillId = orderSkill.optInt("id");
                        skillCount = orderSkill.optInt("count");
                    }

                    // Broadcasts the placed order using fields from the server's order object, not
                    // from local state.
                    AnnouncementEvent.post(data.optInt("anchor_uid"), data.optInt("is_yi_yuan"), data.optString("source"), data.optInt("is_dispatch"), skillId, skillCount);
                }

                // Runs on every success, even when the order object is missing; in that case the
                // dialog closes without a result dialog.
                dismissAllowingStateLoss(); // 关闭下单弹窗

                return;

            }

            handleOrderError(obj, code);
        }
    }

    /**
     * For every error code, the server desc is toasted first if it has text. The switch then adds
     * the follow-up for that code.
     */
    private void handleOrderError(JSONObject obj, int code) {

        String desc = obj.optString("desc");

        if (getActivity() != null && StringUtils.hasText(desc)) {
            ToastUtil.show(getActivity(), desc, 0);
        }

        switch (code) {

            case ERROR_CODE_NEED_RECHARGE:
                if (getActivity() != null) {
                    PaymentLauncher.createRequest(getActivity())
                            .withInt("orientation", 1)
                            .start();
                }

                break;

            case ERROR_CODE_REFRESH:

                // The resulting cid 12 reply rebinds the anchor and skill with current server
                // data.
                if (skill != null) {
                    // 根据主播技能或主播ID刷新主播信息
                    AccompanyTcp.fetchUserAccompanyInfoWithSkill(getAnchorUid(), skill.id);
                }
                break;

        }

    }

    /**
     * Builds {anchor_uid, is_yi_yuan, loginfo:{source, is_dispatch}, skill:{id, count}}, sends it
     * as sid 41927 cid 4, then reports the click. Nothing is sent while no skill is bound.
     */
    private void submitOrder() {

        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }

        if (skill != null) {


            JsonData data = JsonData.obtain();

            JSONObject loginInfo = new JSONObject();
            JSONObject skillInfo = new JSONObject();
            try {
                data.mJsonData.put("anchor_uid", getAnchorUid());

                data.mJsonData.put("is_yi_yuan", isYiYuanSkill() ? 1 : 0); // 是否是一元技能

                loginInfo.put("source", source);
                // is_dispatch comes from the arguments and is 0 when absent.
                loginInfo.put("is_dispatch", getArguments() != null ? getArguments().getInt(ARG_IS_DISPATCH, 0) : 0);

                data.mJsonData.put("loginfo", loginInfo);

                // The count is read from the field, which the text watcher keeps within
                // 1..MAX_NUMBER.
                int count = StringUtils.toInt(tvNumber.getText().toString());

                skillInfo.put("id", skill.id);
                skillInfo.put("count", count);

                data.mJsonData.put("skill", skillInfo);

                Logger.info("accompany", "place order: " + data);
                // The reply comes back through onEvent case 4, which re-enables the button and
                // closes the loading dialog.
                TCPClient.getInstance(AppContext.getApplication()).send(
                        41927,
                        4,
                        41927,
                        4,
                        data,
                        true,
                        true);


                // 点击来源
                ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_3")
                        .addMainInfo(new ReportInfo().put(STAT_SKILL_NAME, skill.name))
                        .addOtherInfo(new ReportInfo()
                                .put(STAT_ACCOMPANY_UID, accompanyUid)
                                .put(STAT_DISCOUNT_TYPE, !isYiYuanSkill() ? 0 : 1) // 是否是一元首单
                                .put("amount", priceTotal)
                                .put("open_resource", source) // 进入下单弹窗入口来源
                        ).addLogFromPage("N4593", "281176")
                        .send();

            } catch (Exception e) {
                // Exceptions from building the payload or from reporting are only logged.
                Logger.error(e.getMessage());
            }


        }

    }

    /**
     * Opens the skill panel and starts a list reload, then reports the click. It does nothing
     * while no skill is bound.
     */
    private void onSwitchSkillClick() {

        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }

        if (skill == null) {
            return;
        }

        layoutSwitchSkill.setVisibility(View.VISIBLE);

        reloadSkillList();
        ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_2")
                .addMainInfo(new ReportInfo().put(STAT_SKILL_NAME, skill.name))
                .addOtherInfo(new ReportInfo()
                        .put(STAT_ACCOMPANY_UID, accompanyUid) // 被下单用户
                        .put(STAT_DISCOUNT_TYPE, isYiYuanSkill() ? 1 : 0)
                        .put("open_resource", source)
                        .put("amount", priceTotal)
                ).addLogFromPage("N4593", "281176")
                .send();
    }

    /**
     * A single handler for all bound click targets, dispatched by view id.
     */
    @OnClick({R.id.img_close, R.id.tv_switch_skill, R.id.img_number_minus, R.id.img_number_add, R.id.view_blank, R.id.img_accompany_avatar, R.id.img_back})
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.img_close) {

            dismissAllowingStateLoss();
        } else if (id == R.id.tv_switch_skill) {
            onSwitchSkillClick();
        } else if (id == R.id.img_number_minus) {

            decreaseNumber();
        } else if (id == R.id.img_number_add) {

            increaseNumber();
        } else if (id == R.id.view_blank) {
            onBlankAreaClick();
        } else if (id == R.id.img_accompany_avatar) {
            showAnchorAvatarDetail();
        } else if (id == R.id.img_back) {

            // Back from the skill panel only hides it; the selected skill is unchanged.
            layoutSwitchSkill.setVisibility(View.GONE);
            ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_4")
                    .addMainInfo(new ReportInfo().put(STAT_SKILL_NAME, skill.name))
                    .addOtherInfo(new ReportInfo()
                            .put(STAT_ACCOMPANY_UID, accompanyUid) // 被下单用户
                            .put(STAT_DISCOUNT_TYPE, isYiYuanSkill() ? 1 : 0)
                            .put("open_resource", source) // 进入下单弹窗入口来源
                            .put("amount", priceTotal)
                    ).addLogFromPage("N4593", "281176")
                    .send();
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.AccompanyOrderConfirmDialogStyle)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .setCustomDialog()
                .create();

        ImmersionHelper.setDialogLightStatusBar(dialog, false);

        Window window = dialog.getWindow();
        if (window != null) {
            // The window pans instead of resizing when the keyboard opens for the count field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_accompany_confirm_order, null);
        ButterKnife.bind(this, view);
        // Registered here, before onViewCreated sends its requests, so their replies reach
        // onEvent.
        EventBusRegisterUtil.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);

        // Drops pending tooltip and adapter posts that would otherwise touch released views.
        handler.removeCallbacksAndMessages(null);

        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because it sets the needAccompanyInfo field that
        // bindAnchorInfo reads later.
        initViews(view);
        if (getArguments() != null) {


            // This local shadows the field; both read the same argument.
            boolean needAccompanyInfo = getArguments().getBoolean(ARG_NEED_ACCOMPANY_INFO, false);
            IxtaRiaAnchorSkillInfo.AnchorInfo anchor = (IxtaRiaAnchorSkillInfo.AnchorInfo) getArguments().getSerializable(ARG_ANCHOR_INFO);
            IxtaRiaAnchorSkillInfo.Skill skill = (IxtaRiaAnchorSkillInfo.Skill) getArguments().getSerializable(ARG_SKILL_INFO);
            source = getArguments().getString(ARG_FROM, "other");
            anchorInfo = anchor;

            // An anchor object takes precedence over the uid argument.
            int uid = anchor != null ? anchor.uid : getArguments().getInt(ARG_ACCOMPANY_UID);
            accompanyUid = uid;

            // With a skill object and no header to fill, the skill is shown at once and the
            // request only refreshes it. Otherwise the view waits for the cid 12 reply.
            if (!needAccompanyInfo && skill != null) {
                bindSkill(skill);
                AccompanyTcp.fetchUserAccompanyInfoWithSkill(uid, skill.id); // 更新最新主播数据
            } else {
                AccompanyTcp.fetchUserAccompanyInfoWithSkill(uid, getArguments().getInt(ARG_SKILL_ID));
            }

        }
        // 获取订单效果说明数据
        AccompanyTcp.fetchPlayWithOrderEffect();

        // Clamps the count to 1..MAX_NUMBER. The corrective setText re-enters this method, and
        // that second pass calls updateOrderPrice. For example, typing 150 becomes 99, and text
        // that parses to 0 or less becomes 1.
        tvNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int number = StringUtils.toInt(tvNumber.getText().toString());

                if (number <= 0) {
                    tvNumber.setText(String.valueOf(1));
                    return;
                }

                if (number > MAX_NUMBER) {
                    tvNumber.setText(String.valueOf(MAX_NUMBER));
                    return;
                }

                updateOrderPrice();
            }
        });

        // Debounced. The button is disabled and the loading dialog shown before sending; onEvent
        // case 4 undoes both.
        btnOrder.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {

                if (skill == null) {
                    return;
                }
                setOrderButtonState(false); // 禁用下单按钮
                showLoadingDialog(); // 显示加载动画
                submitOrder();
            }
        });

        // Lays out the bottom bar for the skill known now. With no skill yet, it uses the plain
        // layout until bindSkill runs.
        refreshBottomLayout();
    }

    private void refreshBottomLayout() {
        updateBottomLayout(isYiYuanSkill());
    }

    /**
     * @param b 是否显示c券优惠布局
     */
    private void updateBottomLayout(boolean b) {

        // When b is true, the bar gets the taller height and the total line is re-anchored above
        // the discount line. Otherwise the total line is pinned to the parent bottom. Here -1 is
        // ConstraintLayout UNSET and 0 is PARENT_ID.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutBottom.getLayoutParams();
        ConstraintLayout.LayoutParams orderEffectParams = (ConstraintLayout.LayoutParams) tvTOderPriceTotal.getLayoutParams();

        if (b) {
            layoutParams.height = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_confirm_order_bottom_discounts);
            // 取消与 parent 底部的约束
            orderEffectParams.bottomToBottom = -1;
            // 约束在 tvDiscounts 上方
            orderEffectParams.bottomToTop = tvDiscounts.getId();

            tvDiscounts.setVisibility(View.VISIBLE);

            // C券优惠，一元首单可用
            if (skill != null) {

                int price = skill.prize;
                int realCQuan = skill.realCquan; // 需支付C券

                // For example, prize 1000 and realCquan 100 give a discount of 900.
                int discounts = price - realCQuan;

                String str = ResHelper.getString4(R.string.txt_accompany_c_quan_discounts, StringUtils.formatCoin(discounts));
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                // Colors the characters from index 3 up to the first C券 in the formatted string.
                ssb.setSpan(new ForegroundColorSpan(0xFF333333), 3, str.indexOf("C券"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tvDiscounts.setText(ssb);

                updateOrderPrice();

            }

            // 抵扣券过期时间
            showDiscountCountdownTip();

        } else {
            layoutParams.height = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_confirm_order_bottom);
            // 约束到 parent 底部
            orderEffectParams.bottomToBottom = 0;
            // 取消与 tvDiscounts 的约束
            orderEffectParams.bottomToTop = -1;
            tvDiscounts.setVisibility(View.GONE);

        }

        // The params were changed in place; setting them back applies the new height and
        // constraints.
        layoutBottom.setLayoutParams(layoutParams);

        tvTOderPriceTotal.setLayoutParams(orderEffectParams);

    }


    private boolean isYiYuanSkill() {
        return skill != null && skill.isYiYuan == 1;
    }

    /**
     * The anchorInfo uid takes precedence. accompanyUid covers the id-only path before the cid 12
     * reply arrives.
     */
    private int getAnchorUid() {
        return anchorInfo != null ? anchorInfo.uid : accompanyUid;
    }

    private void initViews(View view) {

        needAccompanyInfo = getArguments() != null && getArguments().getBoolean(ARG_NEED_ACCOMPANY_INFO, false);
        layoutAccompanyInfo.setVisibility(needAccompanyInfo ? View.VISIBLE : View.GONE);

        // Looks up the view ButterKnife already bound, then stacks the items vertically.
        recyclerViewSkill = view.findViewById(R.id.recyclerview_skill);
        recyclerViewSkill.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // With 10dp spacing, the first item gets 10dp above it, and every item gets 10dp below and
        // on both sides. Neighbouring items are therefore 10dp apart.
        recyclerViewSkill.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                int viewAdapterPosition = lp.getViewAdapterPosition();
                if (viewAdapterPosition == 0) {
                    outRect.top = ITEM_SPACING;
                } else {
                    outRect.top = 0;
                }

                outRect.bottom = ITEM_SPACING;
                outRect.right = ITEM_SPACING;
                outRect.left = ITEM_SPACING;

            }
        });
    }

    /**
     * 技能列表项间距
     */
    public static int getItemSpacing() {
        return ITEM_SPACING;
    }


    private void showDiscountCountdownTip() {

        if (skill != null) {
            // overTs is treated as seconds since the epoch. For example, 90061 seconds left gives
            // 1 day, 1 hour, 1 minute and 1 second, shown as 1天01:01:01. No tip appears once the
            // time has passed.
            long ts = skill.overTs * 1000L - System.currentTimeMillis(); // 距失效的剩余毫秒数

            // Integer division drops the leftover milliseconds.
            ts = ts / (int) 1000;
            if (ts > 0) {

                int day = (int) (ts / (24 * 3600)); // 天数
                ts %= (24 * 3600);
                int hour = (int) (ts / 3600); // 小时
                ts %= 3600;
                int minute = (int) (ts / 60); // 分钟
                ts %= 60;
                int second = (int) ts; // 秒

                // 构造倒计时字符串
                String countdown = null;
                if (day > 0) {

                    countdown = String.format(Locale.getDefault(), "%d天%02d:%02d:%02d", day, hour, minute, second);
                } else {

                    countdown = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
                }


                final String text = ResHelper.getString4(R.string.text_accompany_order_dialog_discounts_tip, skill.name, countdown);
                // Posted to the main handler so the tip is built after the current work;
                // onDestroyView clears the post.
                handler.post(() -> showTip(text));

            }

        }

    }

    /**
     * Any visible tip is replaced. The new one is anchored to the total line, raised by 5dp, tied
     * to the fragment lifecycle and dismissed after 5000 ms.
     */
    private void showTip(final String text) {

        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }

        tip = new CTip.CTipBuilder()
                .anchorView(tvTOderPriceTotal)
                .lifecycle(getLifecycle())
                .position(0)
                .yOffset(-DensityUtil.dpIntToPx(5))
                .setText(text)
                .outsideTouchable(false)
                .delayDismiss(5000L)
                .build();

        tip.show();
    }

    /**
     * The report reads this.skill before bindSkill replaces it, so skill_name_before holds the old
     * name. Swapping these steps would report the new name twice.
     */
    private void onSkillSelected(IxtaRiaAnchorSkillInfo.Skill skill) {

        // 点击来源
        ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_6")
                .addMainInfo(new ReportInfo().put(STAT_SKILL_NAME, skill.name))
                .addOtherInfo(new ReportInfo()
                        .put("skill_name_before", this.skill.name) // 切换前的技能名称
                        .put(STAT_ACCOMPANY_UID, accompanyUid)
                        .put(STAT_DISCOUNT_TYPE, skill.isYiYuan != 1 ? 0 : 1) // 是否是一元首单
                        .put("amount", priceTotal)
                        .put("open_resource", source)
                ).addLogFromPage("N4593", "281176")
                .send();

        bindSkill(skill);

        // Later orders and reports carry change-skill as their source.
        source = "change-skill";
        layoutSwitchSkill.setVisibility(View.GONE);
    }

    private void prepareSkillList() {

        if (skillList != null) {

            moveSelectedSkillToFront();
            // Adapter creation is posted; the list it receives has already been reordered.
            handler.post(this::setSkillAdapter);
        }

    }

    /**
     * Requests a fresh list and empties the current one in place, so the panel shows no stale
     * items until the cid 11 handler builds a new adapter.
     */
    private void reloadSkillList() {
        AccompanyTcp.fetchUserAccompanyInfoWithTrim(getAnchorUid(), 1);

        if (skillAdapter != null && CollectionUtils.isNotEmpty(skillList)) {
            skillList.clear();
            skillAdapter.updateSkills(skillList, skill.id);

            // Posted to the view so the scroll runs after the adapter update.
            recyclerViewSkill.post(this::scrollSkillListToTop);

        }
    }

    private void scrollSkillListToTop() {
        // 确保滚到最上面：
        recyclerViewSkill.scrollToPosition(0);
    }

    /**
     * 将当前技能交换到列表第一个位置
     */
    private void moveSelectedSkillToFront() {

        // Swaps rather than moves: for [A,B,C] with C selected, the order becomes [C,B,A]. It
        // stops at the first match, and the list is unchanged if the selected id is absent.
        if (skillList != null) {
            for (int i = 0; i < skillList.size(); i++) {
                IxtaRiaAnchorSkillInfo.Skill skill = skillList.get(i);
                if (skill.id == this.skill.id) {
                    Collections.swap(skillList, i, 0);
                    return;
                }
            }


        }
    }

    private void setSkillAdapter() {
        // The selected id lets the adapter mark the current skill; a pick comes back through
        // onSkillSelected.
        skillAdapter = new SkillListAdapter(skillList, this.skill.id, AccompanyConfirmOrderDialogFragment.this::onSkillSelected);
        recyclerViewSkill.setAdapter(skillAdapter);
    }

    /**
     * Rebinds everything that depends on the skill: the count reset to 1, the icon, name, unit
     * price, unit label, total and bottom bar. A null skill only clears the field.
     */
    private void bindSkill(IxtaRiaAnchorSkillInfo.Skill skill) {
        this.skill = skill;

        if (this.skill != null) {

            resetNumber(); // 选择新技能后默认是1件商品

            // 技能图标
            ImgLoadUtils.displayWithDefaultPlaceholder(this.skill.icon, imgSkillIcon);
            // 技能名字
            tvSkillName.setText(skill.name);

            String str = StringUtils.formatCoin(skill.prize);
            // Longer strings get their last four characters at 19sp. For example, a 6-character
            // string enlarges characters 2 through 5.
            if (str.length() > 3) {
                // 大字号
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPxContext(tvCQuan.getContext(), 19.0f)), str.length() - 4, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCQuan.setText(ss);
            } else {
                tvCQuan.setText(str);
            }

            // C券/规格单位
            tvCQuanUnit.setText(String.format("%s%s", skill.type, skill.unit));


            updateOrderPrice();
            refreshBottomLayout();

        }

        // The exposure uses whatever source is current at the first bind, which is the entry
        // source from the arguments.
        if (!hasTrackedSkillView && this.skill != null) {

            hasTrackedSkillView = true; // 只上报一次曝光

            ClickEventJsonBuilder.newBuilder()
                    .addEventClassify("玩法活动页面", "达人下单确认页面", "曝光")
                    .setEventIdAndCommon("clk_new_4_30_1")
                    .addMainInfo(new ReportInfo()
                            .put(STAT_SKILL_NAME, skill.name) // 当前展示的技能名称
                    )
                    .addOtherInfo(new ReportInfo()
                            .put(STAT_ACCOMPANY_UID, accompanyUid) // 被下单用户
                            .put(STAT_DISCOUNT_TYPE, isYiYuanSkill() ? 1 : 0)
                            .put(STAT_OPEN_RESOURCE, source) // 弹窗来源
                    )
                    .addLogFromPage("N4593", "281176")
                    .send();
        }

    }

    /**
     * For a yi-yuan skill with count 3, prize 1000 and realCquan 100, the total is (3-1)*1000+100
     * = 2100; otherwise it is 3*1000 = 3000. Nothing changes while the count is not positive or no
     * skill is bound.
     */
    private void updateOrderPrice() {
        String number = tvNumber.getText().toString();

        int i = StringUtils.toInt(number);

        if (i > 0 && skill != null) {

            if (isYiYuanSkill()) {
                // 一元首单
                priceTotal = (StringUtils.toLongOrDefault(number, 0L) - 1) * skill.prize + skill.realCquan;
            } else {
                priceTotal = StringUtils.toLongOrDefault(number, 0L) * skill.prize;
            }


            String str = StringUtils.formatCoin(priceTotal);
            if (str.length() > 3) {
                // 大字号
                SpannableString ss = new SpannableString(str);
                // Uses the same 19sp size as the unit price, taken from the tvCQuan context.
                ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPxContext(tvCQuan.getContext(), 19.0f)), str.length() - 4, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvOrderPrice.setText(ss);
            } else {
                tvOrderPrice.setText(str);
            }

            // 约xx元
            tvOrderPriceUnit.setText(ResHelper.getString4(R.string.txt_accompany_c_quan_yuan, priceTotal / 1000.0f));

        }
    }

    /**
     * Opens the anchor's icon in the user cover viewer. It does nothing without the service, an
     * activity or an anchor.
     */
    private void showAnchorAvatarDetail() {

        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator != null && getActivity() != null && anchorInfo != null) {
            navigator.showUserCoverDetail(getActivity(), Collections.singletonList(anchorInfo.icon), 0, imgAccompanyAvatar);
        }

    }

    /**
     * A blank-area tap first closes the skill panel if it is open; only a tap with the panel
     * closed dismisses the dialog.
     */
    private void onBlankAreaClick() {

        if (layoutSwitchSkill.getVisibility() == View.VISIBLE) {

            layoutSwitchSkill.setVisibility(View.GONE);
            ClickEventJsonBuilder.newBuilder()
                    .addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_5")
                    .addMainInfo(new ReportInfo().put(STAT_SKILL_NAME, skill.name))
                    .addOtherInfo(new ReportInfo()
                            .put(STAT_ACCOMPANY_UID, accompanyUid) // 被下单用户
                            .put(STAT_DISCOUNT_TYPE, isYiYuanSkill() ? 1 : 0)
                            .put("open_resource", source) // 进入下单弹窗入口来源
                    ).addLogFromPage("N4593", "281176")
                    .send();
        } else {


            dismissAllowingStateLoss(); // 关闭下单弹窗

        }
    }


    private void decreaseNumber() {

        // Non-numeric text counts as 1. The alpha change only dims the minus button; the click
        // still fires, and at 1 the count stays unchanged.
        int number = StringUtils.toIntOrDefault(tvNumber.getText().toString(), 1);

        if (number > 1) {
            number--;
            // setText also triggers the watcher, which recomputes the price before the explicit
            // call below.
            tvNumber.setText(String.valueOf(number));
        }

        if (number <= 1) {
            payToastPending = true;
            // 禁用减数量按钮
            imgNumberMinus.setAlpha(0.5f);

        }

        if (number < MAX_NUMBER) {
            // 启用加数量按钮
            imgNumberAdd.setAlpha(1f);

        }

        updateOrderPrice();

    }

    private void showPayToast() {
        // The pay toast shows once each time the count rises above 1. decreaseNumber and
        // resetNumber re-arm it when the count returns to 1.
        if (isYiYuanSkill() && payToastPending) {

            String unit = skill.unit;
            if (StringUtils.hasText(unit) && skill.unit.contains("半小时")) {
                // 处理 半小时
                unit = "半小时";
            } else if (StringUtils.hasText(skill.unit) && skill.unit.contains("/")) {
                unit = unit.replace("/", "1");
            }


            ToastUtil.show(getContext(), ResHelper.getFormattedString(R.string.text_accompany_order_dialog_pay_toast, unit), 0);
            payToastPending = false;
        }
    }


    /**
     * 增加数量
     */
    private void increaseNumber() {

        // Non-numeric text counts as 1, so the first tap gives 2. The result is capped at 99, the
        // same value as MAX_NUMBER.
        int number = StringUtils.toIntOrDefault(tvNumber.getText().toString(), 1);

        number+=1;

        if(number>99){
            number =99;
        }
        tvNumber.setText(String.valueOf(number));

        if (number > 1) {

            // 启用减号
            imgNumberMinus.setAlpha(1f);
            // Raising a yi-yuan skill's count above 1 may show the pay toast.
            showPayToast();
        }

        if (number == MAX_NUMBER) {
            // 禁用加数量按钮
            imgNumberAdd.setAlpha(0.5f);
        }

        updateOrderPrice();

    }

    /**
     * Called from bindSkill, so each newly bound skill starts at one unit, with minus dimmed, plus
     * active and the pay toast re-armed.
     */
    private void resetNumber() {
        // 重置购买数量
        tvNumber.setText("1");
        payToastPending = true;

        imgNumberMinus.setAlpha(0.5f);
        imgNumberAdd.setAlpha(1f);

    }

    /**
     * true：启用   false：禁用
     *
     * @param b
     */
    private void setOrderButtonState(boolean b) {
        // The text switches between the pay-now and paying labels along with the enabled state.
        btnOrder.setEnabled(b);
        btnOrder.setText(b ? R.string.txt_accompany_pay_immediately : R.string.txt_accompany_paying_now);
    }


}
