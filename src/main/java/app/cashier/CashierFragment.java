/*
 * Drives the cashier page. onCreate parses the argument JSON into HomeData and builds primary,
 * secondary and folded "more" PayItem lists through PayItemBuilder, and onViewCreated binds the
 * controls and renders the lists as PayItemView rows that report back to this fragment. The chosen
 * item lives in selectedOption and is mirrored into epay.base.PayState.userInfo so that
 * resolveSelectedOption can restore it after a reload. applyThemeMode is the shared refresh: it
 * recomputes the amount, enables the confirm button and refreshes every row. Starting a payment
 * snapshots and resets PayState, and onResume restores that snapshot.
 */
package app.cashier;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.speed.SpeedFrameLayout;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.UniversalPayController;

import com.netease.epay.sdk.base.util.JsonUtils;
import app.util4.ToastUtils;
import statusbar.StatusBarUtil;
import app.controller.ControllerResult;
import app.epay.pay.PayLimitProvider;
import epay.config.ResourceIds;
import epay2.EpayConfig;
import pay.home2.PayState;
import pay.info.DeductionInfo;
import pay.info.PayAmountResult;
import pay.info.PayPageState;
import pay.info.TitleDesc;
import resources.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 收银台Fragment
 *
 * - 所有支付方式的初始化及之后的渲染交互都在该 fragment 内控制
 */
public class CashierFragment extends FullSdkFragment implements PayItemView.PayItemEventCallback, View.OnClickListener {

    // ==================== 接口实现（PayItemView.PayItemEventCallback）====================

    /** 选择支付方式 */
    @Override
    public void onItemClick(PayItem state) {
        // Null items, and items that are neither available nor checked, are ignored.
        if (state == null || (!state.isAvailable() && !state.isChecked())) {
            return;
        }
        // 不可选中的选项直接发起支付流程
        if (!state.isAvailable()) {
            if (state.isChecked()) {
                // 预授权需先勾选协议
                if (isPreAuth() && !agreeCheckBox.isChecked()) {
                    ToastUtils.showToastMessage(getActivity(), "请先阅读并勾选服务协议");
                    return;
                }
                // The session is snapshotted before the item launches its flow, so onResume can
                // restore it afterwards.
                startPayLoading();
                state.onActivityStart(getActivity());
            }
            return;
        }
        // 同一选项不重复切换
        if (state.equals(resolveSelectedOption())) {
            return;
        }
        // 分期支付选项直接选中
        if (state instanceof SplitPayItem) {
            switchSelectedOption(state);
            return;
        }
        // 其它支付方式回调后再选中
        state.pay(getActivity(), result -> selectOptionAfterAuth(state, result));
    }

    /** 点击支付确认按钮或协议 */
    @Override
    public void onClick(View v) {
        // The click is ignored while nothing is selected; whether the button is enabled is decided
        // in applyThemeMode.
        if (v == confirmButton && selectedOption != null) {
            // 预授权需先勾选协议才能支付
            if (isPreAuth() && !agreeCheckBox.isChecked()) {
                ToastUtils.showToastMessage(getActivity(), "请先阅读并勾选服务协议");
                return;
            }
            startPayLoading();
            selectedOption.onActivityStart(getActivity());
            return;
        }

        if (v == agreementLink) {
            // A missing config, agreement info or address makes the link do nothing.
            if (EpayConfig.bizConfig == null || EpayConfig.bizConfig.preAuthAgreementInfo == null || TextUtils.isEmpty(EpayConfig.bizConfig.preAuthAgreementInfo.agreementAddress)) {
                return;
            }
            String url = EpayConfig.bizConfig.preAuthAgreementInfo.agreementAddress;
            WebViewActivity.launch(getActivity(), url);
        }
    }

    // ==================== 创建 ====================

    // 原始接口数据, key: originalJson
    private String originalJson;
    // 从接口数据解析出的首页数据
    private HomeData homeData;

    /**
     * The JSON travels in the arguments under "originalJson", so onCreate reads it back even when
     * Android recreates the fragment.
     */
    public static CashierFragment newInstance(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("originalJson", json);
        CashierFragment fragment = new CashierFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argsBundle = getArguments();
        if (argsBundle != null) {
            // Without arguments nothing is loaded, and homeData and the lists stay empty.
            loadData(argsBundle.getString("originalJson"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This restores the session saved by startPayLoading when the user comes back from a
        // launched pay flow.
        cancelPendingTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    // ==================== 资源 ====================

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    /** 应用状态栏颜色 */
    @Override
    public void applyStatusBarColor() {
        // The colour is looked up by name, with the bundled resource as the fallback.
        int statusBarColor = LightDarkSupport.getColor(getContext(), "epaysdk_nav_bg", R.color.epaysdk_nav_bg);
        StatusBarUtil.setWindowStatusBarColorOnly(getActivity().getWindow(), statusBarColor);
    }

    /** 视图创建 */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, then wrapped with the activity's simple class
        // name.
        View rootView = inflater.inflate(R.layout.fragment_cashier, null);
        return SpeedFrameLayout.wrapView(getActivity().getClass().getSimpleName(), rootView);
    }

    /** 控件初始化 */
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {

        // 预授权界面定制标题
        if (isPreAuth()) {
            ((ActivityTitleBar) rootView.findViewById(ResourceIds.ViewIds.title_bar)).setTitle("资金授权");
            ((TextView)rootView.findViewById(R.id.tv_amount_label)).setText("冻结金额");
        }
        // 市场标题和支付金额控件
        titleView = (TextView) rootView.findViewById(R.id.tv_market_title);
        amountView = (TextView) rootView.findViewById(R.id.tv_amount);
        originalAmountView = (TextView) rootView.findViewById(R.id.tv_original_amount);
        // The original price is drawn struck through next to the amount actually paid.
        originalAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 选项各个区域控件
        topOptionsContainer = (LinearLayout) rootView.findViewById(R.id.ll_primary_options);
        optionsContainer = (LinearLayout) rootView.findViewById(R.id.ll_options);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        // 预授权协议条款区域控件
        agreementContainer = (LinearLayout) rootView.findViewById(R.id.ll_agreement);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agreement);
        agreementLink = (TextView) rootView.findViewById(R.id.tv_agreement);
        // 支付按钮
        confirmButton = (LongCommonButton) rootView.findViewById(R.id.btn_confirm);
        // 赋值
        agreementContainer.setVisibility(isPreAuth() ? View.VISIBLE:View.GONE);
        if (EpayConfig.bizConfig != null && EpayConfig.bizConfig.preAuthAgreementInfo != null && !TextUtils.isEmpty(EpayConfig.bizConfig.preAuthAgreementInfo.agreementTitle)) {
            String title = EpayConfig.bizConfig.preAuthAgreementInfo.agreementTitle;
            // The title is wrapped in 《》 only when it has no "《" yet; for example, "服务协议" becomes
            // "《服务协议》".
            title = title.contains("《")? title:String.format("《%s》", title);
            agreementLink.setText(title);
        }
        agreementLink.setOnClickListener(this);
        // In debug mode the agreement box starts ticked, so the pre-auth checks pass without a
        // tap.
        agreeCheckBox.setChecked(EpayConfig.debugMode);
        confirmButton.setText(isPreAuth()? "确认授权":"确认支付");
        confirmButton.setOnClickListener(this);
        // 渲染界面
        renderPayView();

        // super runs only after every view is bound and rendered.
        super.onViewCreated(rootView, savedInstanceState);
    }

    /** 可选时先回调，再选中并弹窗；否则按点击选项处理 */
    @Override
    public void onLinkClick(PayItem state) {
        // An available item is selected only after its pay callback, and then the discount dialog
        // opens; any other item goes through onItemClick.
        if (state != null && state.isAvailable()) {
            state.pay(getActivity(), new PayItem.PayResultCallback() {
                @Override
                public void onResult(PayAmountResult amount) {
                    selectOption(CashierFragment.this, state);
                    showVerifyDialog(CashierFragment.this);
                }
            });
            return;
        }

        onItemClick(state);
    }

    // 主支付方式列表
    private List<PayItem> primaryOptions;
    // 次支付方式列表
    private List<PayItem> sortedOptions = new ArrayList<>();
    // 点击“更多”后并入次支付方式列表的选项
    private List<PayItem> moreOptions = new ArrayList<>();

    /**
     * May be null. resolveSelectedOption fills it lazily, and resetState clears it.
     */
    private PayItem selectedOption;
    private List<PayItemView> itemViews;

    // ==================== 页面控件属性 ====================

    private TextView titleView;             // 市场标题控件
    private TextView amountView;            // 支付金额控件，预授权视图中变为`冻结`金额
    private TextView originalAmountView;     // 原本金额，只在非预授权模式下看得到

    // 主支付方式容器
    private LinearLayout topOptionsContainer;
    // 次支付方式容器
    private LinearLayout optionsContainer;
    // 无任何支付方式时显示的空白布局
    private RelativeLayout emptyView;

    // 协议展示区
    private LinearLayout agreementContainer;
    private CheckBox agreeCheckBox;
    private TextView agreementLink;

    // 支付按钮
    private LongCommonButton confirmButton;

    // ==================== 数据解析 ====================

    /** 加载数据并解析，保存原始数据，创建支付方式选项 */
    private void loadData(String originalJson) {
        this.originalJson = originalJson;
        // fromJson may return null, so both the input and the result are checked.
        this.homeData = JsonUtils.fromJson(originalJson, HomeData.class);
        if (originalJson != null && homeData != null) {
            this.homeData.bankJifenInfo = null;
            this.homeData.publishToPayState(getActivity());
            // 主支付方式列表
            this.primaryOptions = PayItemBuilder.buildPayItems(homeData, originalJson);
            // 次级与更多支付方式列表
            PayItemBuilder.fillFoldedItems(sortedOptions, moreOptions, homeData, originalJson);
            // 恢复选中的支付方式
            selectedOption = resolveSelectedOption();
        } else {
            // On invalid input an FC1802 error result is dispatched, and every list stays empty or
            // null, so renderPayView shows the empty layout.
            UniversalPayController.dispatchResult(new ControllerResult("FC1802", "参数非法", null, getActivity()));
        }
    }

    // ==================== 选项管理 ====================

    /** 未选中时，按上次选中的支付方式恢复选中项 */
    private PayItem resolveSelectedOption() {
        // A search runs only while nothing is selected; after that the stored option is returned
        // until switchSelectedOption or resetState changes it.
        if (selectedOption == null) {
            // 查找上次选中的支付方式
            if (epay.base.PayState.userInfo != null) {
                List allOptionList = new ArrayList<PayItem>();
                // Only primary and secondary options are searched, so a remembered item still
                // folded under "more" is not restored.
                allOptionList.addAll(primaryOptions);
                allOptionList.addAll(sortedOptions);

                for (PayItem item : (List<PayItem>) allOptionList) {
                    // An item matches when its data equals the remembered data or
                    // PayItemBuilder.isCardItemOfChooser accepts it, and the first match wins,
                    // with primary items ahead of secondary ones.
                    if (epay.base.PayState.userInfo.equals(item.getPayInfo())
                        || PayItemBuilder.isCardItemOfChooser(epay.base.PayState.userInfo, item) ) {
                        selectedOption = item;
                        break;
                    }
                }
            }

            // 为该类支付方式设置订单金额
            if (selectedOption instanceof AbstractPayMethod) {
                PayAmountResult amountResult = new PayAmountResult();
                amountResult.amount = homeData.amount;
                ((AbstractPayMethod) selectedOption).setOrder(amountResult);
            }

            // 可用则置为选中
            if (selectedOption != null && selectedOption.isAvailable()) {
                selectedOption.setChecked(true);
            }
        }
        return selectedOption;
    }

    /** 切换选中的支付方式 */
    private void switchSelectedOption(PayItem state) {
        // Resolving first ensures the remembered option, not null, is the one that gets unchecked.
        selectedOption = resolveSelectedOption();
        if (state.equals(selectedOption)) {
            return;
        }
        if (selectedOption != null) {
            // setChecked ignores unavailable items, so an unavailable previous selection keeps its
            // checked flag.
            selectedOption.setChecked(false);
        }
        state.setChecked(true);
        selectedOption = state;
        // The choice is stored in epay.base.PayState.userInfo so that resolveSelectedOption can find it
        // again after a reload.
        epay.base.PayState.userInfo = state.getPayInfo();
        applyThemeMode(rootView);
    }

    private void selectOptionAfterAuth(PayItem state, PayAmountResult amount) {
        switchSelectedOption(state);
    }


    /** 添加支付方式选项的视图，数据数组填充 */
    private void addOptionViews(List<PayItem> payItems, boolean hasSecondLevel) {
        for (int i = 0; i < payItems.size(); i++) {
            PayItem item = payItems.get(i);
            PayItemView itemView = new PayItemView(getContext());
            itemView.setOnEventCallback(this);
            // Only the final row is flagged, and only when no "more" row follows; with three items
            // and no folded ones, only index 2 gets true.
            itemView.bind(item, !hasSecondLevel && i == payItems.size() - 1);
            optionsContainer.addView(itemView);
            itemViews.add(itemView);
        }
    }

    /** 重设数据 */
    private void resetState() {
        // The lists are cleared in place because loadData fills sortedOptions and moreOptions back
        // into the same objects; the old rows are removed later by renderPayView.
        selectedOption = null;
        if (itemViews != null) {
            itemViews.clear();
        }
        homeData = null;
        if (primaryOptions != null) {
            primaryOptions.clear();
        }
        if (sortedOptions != null) {
            sortedOptions.clear();
        }
        if (moreOptions != null) {
            moreOptions.clear();
        }
    }

    // ==================== 视图渲染与刷新 ====================

    /** 根据当前数据渲染收银台整体视图 */
    private void renderPayView() {
        // Folded options alone count as having options, because they still produce a "more" row.
        if (hasAnyOption()) {
            // itemViews exists only when there is at least one option, so applyThemeMode and resetState check
            // it for null.
            itemViews = new ArrayList<>();
            if (hasPrimaryOptions()) {
                addPrimaryOptionViews();
            } else {
                // Without primary options, the amount shown comes from EpayConfig.payAmount and
                // the top container is hidden.
                showDefaultAmount();
            }
            rebuildOptionViews();
        } else {
            showDefaultAmount();
            optionsContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // 加载市场标题
        loadMarketTitle();
        // 深色模式适配
        Configuration configuration = getResources().getConfiguration();
        // A null configuration is treated as light mode.
        int nightMode = configuration != null ? (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) : Configuration.UI_MODE_NIGHT_NO;
        boolean isDark = nightMode == Configuration.UI_MODE_NIGHT_YES;
        if (isDark) {
            // The tint is applied only in dark mode; light mode keeps the layout's own
            // backgrounds.
            int itemBg = LightDarkSupport.getColor(getContext(), "epaysdk_cell_bg", R.color.epaysdk_cell_bg);
            LightDarkSupport.handleSuffixTint(topOptionsContainer, itemBg);
            LightDarkSupport.handleSuffixTint(optionsContainer, itemBg);
            LightDarkSupport.handleSuffixTint(emptyView, itemBg);
        }
    }

    /** 刷新金额、支付按钮状态与选项视图 */
    @Override
    public void applyThemeMode(View rootView) {
        // 对齐支付信息
        PayItem selected = resolveSelectedOption();
        // The amount is refreshed from the resolved option before the button state is worked out.
        updateAmountViews(selected);
        // 判断是否可以支付
        boolean payable = selectedOption != null && selectedOption.isAvailable() && selectedOption.isPreselected();
        if (selectedOption instanceof BalancePayOption) {
            // The non-short-circuit & runs checkPayable even when payable is already false.
            payable = payable & ((BalancePayOption) selectedOption).checkPayable(getActivity());
        }
        confirmButton.setEnabled(payable);
        // 刷新内容选项区域
        if (itemViews != null) {
            for (PayItemView payItemView : itemViews) {
                payItemView.refresh();
            }
        }
        super.applyThemeMode(rootView);
    }

    /** 缺省支付视图渲染 */
    private void showDefaultAmount() {
        topOptionsContainer.setVisibility(View.GONE);
        DecimalFormat df = new DecimalFormat("#,##0.00");
        // "#,##0.00" groups thousands and keeps two decimals; for example, 1234.5 is shown as
        // "1,234.50".
        amountView.setText(df.format(EpayConfig.payAmount));
    }

    /** 加载收银台市场标题 */
    private void loadMarketTitle() {
        // In pre-auth mode no title is requested, and the title view keeps its layout state.
        if ("preAuth".equals(EpayConfig.packageName)) {
            return;
        }
        // 根据接口返回设置市场标题
        new MarketPositionLoader().fetchMarketPosition(getActivity(), new MarketPositionLoader.MarketPositionCallback() {
            @Override
            public void onMarketPosition(TitleDesc titleDesc) {
                // An empty title hides the view instead of showing a blank line.
                getTitleView(CashierFragment.this).setVisibility(TextUtils.isEmpty(titleDesc.title) ? View.GONE : View.VISIBLE);
                getTitleView(CashierFragment.this).setText(titleDesc.title);
            }
        });
    }

    /** 渲染金额布局，按当前选项计算并更新实付与原价展示 */
    private void updateAmountViews(PayItem selected) {
        if (selected == null) {
            return;
        }
        // The deduction detail is synced before the plan is read.
        PayItemBuilder.syncDeductionDetail(selected);
        PayPageState page = selected.getDeductionPlan(getActivity());
        // Without a plan or an amount, the previous amount text is left as it is.
        if (page == null || page.realPayAmount == null) {
            return;
        }
        DecimalFormat df = new DecimalFormat("#,##0.00");
        amountView.setText(df.format(page.realPayAmount));
        if (isPreAuth()) {
            originalAmountView.setVisibility(View.GONE);
        } else {
            // The struck-through price appears only when the plan asks for it; an orderAmount of
            // 120 shows as "¥120.00".
            originalAmountView.setVisibility(page.showOrderAmount ? View.VISIBLE : View.GONE);
            originalAmountView.setText(page.showOrderAmount ? "¥" + df.format(page.orderAmount) : "");
        }
    }

    /** 应用抵扣信息到当前选中支付方式并刷新页面 */
    public void applyDiscount(DeductionInfo plan) {
        PayItem selected = resolveSelectedOption();
        // The plan is attached to the resolved option, which may be null when nothing is selected.
        PayItemBuilder.setDeductionDetail(selected, plan);
        applyThemeMode(rootView);
    }

    /** 对次级选项列表排序 */
    private void sortSecondaryOptions() {
        if (sortedOptions != null) {
            // PayLimitProvider items sort ascending by getMaxCount, so RealFeePayOption (1) comes
            // before OnlineBankPayOption (2); any pair involving another item compares equal, and
            // Collections.sort is stable, so such items keep their order.
            Collections.sort(sortedOptions, new Comparator<PayItem>() {
                @Override
                public int compare(PayItem s1, PayItem s2) {
                    if (s1 instanceof PayLimitProvider && s2 instanceof PayLimitProvider) {
                        int max1 = ((PayLimitProvider)s1).getMaxCount();
                        int max2 = ((PayLimitProvider)s2).getMaxCount();
                        if(max1 > max2){
                            return 1;
                        }else if(max1 == max2){
                            return 0;
                        } else{
                            return -1;
                        }
                    }
                    return 0;
                }
            });
        }
    }

    // ==================== 布局管理 ====================

    /** 判断是否有任何选项 */
    private boolean hasAnyOption() {
        // Each list is null-checked, because loadData can fail before the lists are built.
        return hasPrimaryOptions() || (sortedOptions != null && !sortedOptions.isEmpty()) || (moreOptions != null && !moreOptions.isEmpty());
    }

    // ==================== 控件主体 ====================

    private boolean hasPrimaryOptions() {
        return primaryOptions != null && !primaryOptions.isEmpty();
    }

    // 将选项添加到`动态长度`容器中（二级选项列表与更多选项列表）
    private void rebuildOptionViews() {
        // 优先清空所有的次级支付方式（选项列表）
        for (int i=0; i<optionsContainer.getChildCount(); i++) {
            // Drops this container's old item views from itemViews so that applyThemeMode stops refreshing
            // them. This must run before removeAllViews, which empties getChildAt. The "more" row
            // was never added to itemViews, so removing it does nothing.
            itemViews.remove(optionsContainer.getChildAt(i));
        }
        optionsContainer.removeAllViews();
        // 添加次级支付方式选项
        addOptionViews(sortedOptions, !moreOptions.isEmpty());
        // 若有更多选项，则添加“更多”入口
        if (!moreOptions.isEmpty()) {
            View moreView = getLayoutInflater().inflate(R.layout.item_more_options, null);
            optionsContainer.addView(moreView);
            // 点击后更多选项列表并入二级选项列表
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folded items are merged and sorted, then moreOptions is cleared so that
                    // the rebuild no longer adds the "more" row. This is the only place, besides
                    // triggerSort, where sortedOptions is reordered.
                    sortedOptions.addAll(moreOptions);
                    sortSecondaryOptions();
                    moreOptions.clear();
                    // 重新构造选项列表与容器
                    rebuildOptionViews();
                    applyThemeMode(rootView);
                }
            });
        }
        // 再这里对容器本身做显示/隐藏处理
        optionsContainer.setVisibility(optionsContainer.getChildCount() > 0? View.VISIBLE:View.GONE);
    }

    /** 添加主级选项 */
    private void addPrimaryOptionViews() {
        topOptionsContainer.removeAllViews();
        // The header is added first, so the option rows follow it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_primary_options, null);
        topOptionsContainer.addView(header);
        for (int i = 0; i < primaryOptions.size(); i++) {
            PayItemView itemView = new PayItemView(getContext());
            itemView.setOnEventCallback(this);
            PayItem item = primaryOptions.get(i);
            // The final primary row is flagged as last.
            itemView.bind(item, i == primaryOptions.size() - 1);
            topOptionsContainer.addView(itemView);
            itemViews.add(itemView);
        }
    }

    // ==================== 业务操作 ====================

    /** 用新数据重新加载页面 */
    public void reload(String originalJson) {
        // The order is reset, load, render, refresh: rendering needs the new lists, and applyThemeMode needs
        // the new views.
        resetState();
        loadData(originalJson);
        renderPayView();
        applyThemeMode(rootView);
    }

    /** 支付启动前保存状态并重置会话 */
    private void startPayLoading() {
        // The snapshot is taken before epay.base.PayState.reset so that onResume can put the session back
        // when the user returns from the launched flow.
        this.pendingTask = PayState.snapshotState();
        epay.base.PayState.reset();
    }

    /** 恢复并清除保存的状态 */
    private void cancelPendingTask() {
        // The snapshot is restored once and then dropped, so later resumes leave PayState alone.
        if (pendingTask != null) {
            PayState.restoreState(pendingTask);
            pendingTask = null;
        }
    }

    /** 展示弹窗 */
    public static void showVerifyDialog(CashierFragment fragment) {
        // This static entry lets the pay callbacks reach private members.
        fragment.showDialogFragment();
    }

    /** 选中指定支付方式 */
    public static void selectOption(CashierFragment fragment, PayItem state) {
        fragment.switchSelectedOption(state);
    }

    // ==================== 工具 ====================

    /** 获取收银台标题控件 */
    public static TextView getTitleView(CashierFragment fragment) {
        // The market title callback uses this to reach the title view.
        return fragment.titleView;
    }

    public static List getSortedOptions(CashierFragment fragment) {
        // The live list is returned, not a copy, so changes through it affect this fragment
        // directly.
        return fragment.sortedOptions;
    }

    public static List getMoreOptions(CashierFragment fragment) {
        return fragment.moreOptions;
    }

    /** 重建次级选项视图 */
    public static void rebuildOptions(CashierFragment fragment) {
        fragment.rebuildOptionViews();
    }

    /** 排序次级选项列表 */
    public static void triggerSort(CashierFragment fragment) {
        fragment.sortSecondaryOptions();
    }

    /** 检查预授权支付状态 */
    private boolean isPreAuth() {
        // The same packageName check skips the market title in loadMarketTitle.
        return "preAuth".equals(EpayConfig.packageName);
    }

    /** 支付启动前保存的状态 */
    private PayState pendingTask;

    // ==================== 窗口 ====================

    /** 展示弹窗 */
    private void showDialogFragment() {
        // The dialog uses its class's simple name as the fragment tag.
        DiscountDetailFragment.newInstance().show(getFragmentManager(), DiscountDetailFragment.class.getSimpleName());
    }
}
