/*
 * Shows the user's payment choices as one RecyclerView list: saved quick-pay cards, an optional
 * section of new-card offers, then fixed rows for paying with another new card and paying by
 * balance. Cards come from the activity-scoped EPayMethodViewModel through loadUserCards. On
 * success, the view model rebuilds its card items and showItems calls buildItems, which refills
 * the shared items list and noDividerPositions set before the adapter is rebound. Tapping a row
 * goes through selectCard, which leaves only that row enabled and publishes it to the view model.
 * Expand rows set a view-model flag and rebuild the list, and a successful payment session reloads
 * the cards.
 */
package com.netease.cc.pay.method.epay;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.pay4.PayCardItem;
import app.common.ListDividerDecoration;
import app.livedata.ResultObserver;
import app.mvvm.ValueObserver;
import app.pay3.PayLogger;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.PayResult;
import com.netease.cc.pay.method.gamepoint.PayMethodDetailFragment;
import com.netease.cc.pay.pageinfo.UserBankCardConfig;
import com.netease.cc.pay.pageinfo.UserBankCardJModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 银行卡列表
 * 使用recyclerView实现
 * 简单情况（开通0/1个新卡&&无绑卡信息） 直接显示所有新卡
 * 常规情况 默认显示0/1个新卡&&1个绑卡，通过选项展开多余的新卡和绑卡信息
 */
public class EPayMethodDetailFragment extends PayMethodDetailFragment {

    /**
     * Marker for the new-card section header row; it carries no data, and its holder binds
     * nothing.
     */
    public static class NewCardHeaderItem {
    }

    /**
     * The one-argument constructor leaves listener null, so bind then clears any click handler
     * left on a reused label.
     */
    public static class MoreActionItem {
        public String text;
        public View.OnClickListener listener;

        public MoreActionItem(String text) {
            this.text = text;
        }

        public MoreActionItem(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public class NewCardHeaderVHolder extends RecyclerView.ViewHolder {
        public NewCardHeaderVHolder(View itemView) {
            super(itemView);
        }
    }

    public class MoreActionVHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.labelMore) public TextView labelMore;

        public MoreActionVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MoreActionItem item) {
            labelMore.setText(item.text);
            labelMore.setOnClickListener(item.listener);
        }
    }

    /**
     * Holder for every PayCardItem row: saved cards, new-card offers and the two fixed rows alike.
     */
    public class CardItemVHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon) public ImageView icon;
        @BindView(R.id.title) public TextView title;
        @BindView(R.id.tip) public TextView tip;
        @BindView(R.id.itemSelectedMark) public View selectedMark;
        /**
         * Last item bound here; the click listener, set once in the constructor, reads it, so a
         * recycled holder reports whatever it currently shows.
         */
        private PayCardItem item;

        public CardItemVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardClicked(outerFragment(), item);
                }
            });
        }

        public void bind(PayCardItem item) {
            // An item without an icon URL uses status as a local drawable id, as buildItems does
            // for the two fixed rows.
            if (StringUtils.isEmpty(item.iconUrl)) {
                UiTools.loadImageByRes(this.icon, item.status);
            } else {
                ImgLoadUtils.displayWithDefaultPlaceholder(item.iconUrl, this.icon);
            }
            this.title.setText(item.title);
            this.tip.setVisibility(StringUtils.isEmpty(item.tips) ? View.GONE : View.VISIBLE);
            this.tip.setText(item.tips);
            // The mark's selected state mirrors enabled, which selectCard keeps true on a single
            // row.
            this.selectedMark.setSelected(item.enabled);
            // iconRes serves as the row background: 0 means plain bgColor, otherwise a drawable
            // such as the rounded bottom given to the last new-card row.
            int bgRes = item.iconRes;
            if (bgRes == 0) {
                this.itemView.setBackgroundColor(item.bgColor);
            } else {
                this.itemView.setBackgroundResource(bgRes);
            }
            this.item = item;
        }

        private EPayMethodDetailFragment outerFragment() {
            return EPayMethodDetailFragment.this;
        }
    }

    /**
     * Draws a divider under each visible child except those whose index is in noLinePositions;
     * that set is the fragment's own noDividerPositions, so buildItems changes it in place.
     */
    private static class CardItemDecoration extends ListDividerDecoration {
        Set<Integer> noLinePositions;
        public CardItemDecoration(int lineIcon, Set<Integer> noLinePositions) {
            super(lineIcon);
            this.noLinePositions = noLinePositions;
        }

        private void drawDivider(Canvas c, View child, int left, int right) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left0 = left, right0 = right;

            // The divider starts just below the child's bottom margin and takes the inherited
            // drawable's intrinsic height.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left0, top, right0, bottom);
            divider.draw(c);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Indices here are child indices within the parent, in layout order.
                if (this.noLinePositions.contains(i)) {
                    continue;
                }
                drawDivider(c, child, left, right);
            }
        }
    }

    /**
     * Adapter over a mixed list of NewCardHeaderItem, PayCardItem and MoreActionItem objects; each
     * row's view type comes from the object's class, and any other object throws.
     */
    public class CardAdapter extends RecyclerView.Adapter {
        public final static int TYPE_HEADER = 1;
        public final static int TYPE_MORE_ACTION = 2;
        public final static int TYPE_CARD = 3;
        public List items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = this.items.get(position);

            if (item instanceof NewCardHeaderItem) {
                return TYPE_HEADER;
            } else if (item instanceof PayCardItem) {
                return TYPE_CARD;
            } else if (item instanceof MoreActionItem) {
                return TYPE_MORE_ACTION;
            } else {
                throw new IllegalArgumentException("错误的类型");
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header holders have nothing to bind, so only the other two holder types are handled.
            if (holder instanceof MoreActionVHolder) {
                ((MoreActionVHolder) holder).bind(((MoreActionItem)this.items.get(position)));
            } else if (holder instanceof CardItemVHolder) {
                ((CardItemVHolder) holder).bind((PayCardItem) this.items.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER: {
                    result = new NewCardHeaderVHolder(
                        inflater.inflate(R.layout.item_new_card_header, parent, false));
                    break;
                }

                case TYPE_MORE_ACTION: {
                    result = new MoreActionVHolder(
                        inflater.inflate(R.layout.item_pay_more_tip, parent, false));
                    break;
                }

                case TYPE_CARD: {
                    result = new CardItemVHolder(
                        inflater.inflate(R.layout.item_pay_bank_card, parent, false));
                    break;
                }
                default : {
                    throw new IllegalArgumentException("没有匹配的类型");
                }
            }
            return result;
        }

        /**
         * Keeps the given list itself, so later changes to the fragment's items appear after a
         * notify.
         */
        public void setItems(List items) {
            this.items = items;
        }
    }

    public EPayMethodViewModel viewModel;
    @BindView(R.id.items) public RecyclerView recyclerView;
    public CardAdapter adapter = new CardAdapter();

    /**
     * Rows currently shown; after showItems the adapter holds this same list.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Positions drawn without a divider; shared with CardItemDecoration and refilled on every
     * build.
     */
    public ArraySet<Integer> noDividerPositions = new ArraySet<>(2);
    /**
     * Set when fresh cards arrive so the next build picks a default row; buildItems clears it.
     */
    private boolean autoSelectPending;

    /**
     * These static helpers forward to private members, so inner classes and listeners can reach
     * them through the outer instance.
     */
    public static void requestCards(EPayMethodDetailFragment outer, int cleanCache) {
        outer.loadUserCards(cleanCache);
    }

    public static boolean setAutoSelectPending(EPayMethodDetailFragment outer, boolean pending) {
        // Returns the value just stored.
        return outer.autoSelectPending = pending;
    }

    public static void updateList(EPayMethodDetailFragment outer) {
        outer.showItems();
    }

    public static void onListPreDraw(EPayMethodDetailFragment outer) {
        outer.notifyDetailReady();
    }

    public static void onCardClicked(EPayMethodDetailFragment outer, PayCardItem item) {
        outer.selectCard(item);
    }

    /**
     * Example: with items [cardB, expand], row 1 loses its divider, the header goes at 2 and the
     * first offer at 3. If offers can expand, an expand row goes at 4 and the loop stops;
     * lastNewCardPosition is 5 - 2 = 3, which gets the rounded bottom.
     */
    private void addNewCardSection() {
        if (this.viewModel.isHasNewCards()) {
            // The row just above the header gets no divider.
            if (!items.isEmpty()) {
                noDividerPositions.add(items.size() - 1);
            }
            items.add(new NewCardHeaderItem());
            for (PayCardItem item : this.viewModel.getCardItems()) {
                if (!item.isSavedCard()) {
                    // Resets any rounded background from an earlier build; only the last offer
                    // gets it below.
                    item.iconRes = 0;
                    items.add(item);
                    // While the offers can still expand, only the first one is listed, followed by
                    // the expand row.
                    if (this.viewModel.canExpandNewCards()) {
                        items.add(new MoreActionItem(
                            getString(R.string.pay_expand_more_new_card_privilege),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewModel.setNewCardsExpanded(true);
                                updateList(EPayMethodDetailFragment.this);
                            }
                        }));
                        break;
                    }
                }
            }
            // Skips the expand row when it is present, so the rounded bottom and missing divider
            // land on the last offer itself.
            int lastNewCardPosition = this.viewModel.canExpandNewCards() ?
                    items.size() - 2 : items.size() - 1;
            noDividerPositions.add(lastNewCardPosition);
            ((PayCardItem) this.items.get(lastNewCardPosition)).iconRes =
            R.drawable.bg_card_item_bottom_round;
        }
    }

    /**
     * Moves the card whose quickPayId matches the last used id to the front of the passed list,
     * which is the view model's own cardItems, then appends saved cards. Example: saved [A, B]
     * with B last used gives [B, A]; while collapsed with two user cards, the rows are [B,
     * expand].
     */
    private void addBoundCards(List<PayCardItem> cardItems, String selected) {
        PayCardItem selectedInfo;
        // A null or empty id matches nothing, so the given order stays.
        if (!TextUtils.isEmpty(selected)) {
            selectedInfo = null;
            for (PayCardItem cardItem : cardItems) {
                if (cardItem.isSavedCard()) {
                    if (selected.equals(cardItem.userCard.quickPayId)) {
                        selectedInfo = cardItem;
                        break;
                    }
                }
            }
        } else {
            selectedInfo = null;
        }
        if (selectedInfo != null) {
            cardItems.remove(selectedInfo);
            cardItems.add(0, selectedInfo);
        }
        for (PayCardItem cardItem : cardItems) {
            if (cardItem.isSavedCard()) {
                items.add(cardItem);

                if (this.viewModel.canExpandBindings()) {
                    items.add(new MoreActionItem(getString(
                            R.string.pay_expand_more_binding_card), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.setBindingsExpanded(true);
                            updateList(EPayMethodDetailFragment.this);
                        }
                    }));
                    break;
                }
            }
        }
    }

    /**
     * Clears enabled on every card row, marks the tapped one, publishes it, and rebinds all rows
     * so the selection marks refresh.
     */
    private void selectCard(PayCardItem item) {
        for (Object o : items) {
            if (o instanceof PayCardItem) {
                ((PayCardItem) o).enabled = false;
            }
        }
        item.enabled = true;
        this.viewModel.setSelectedCard(item);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * clean becomes the clean_cache request parameter: 0 on first load, 1 after a successful
     * payment.
     */
    private void loadUserCards(int clean) {
        viewModel.fetchUserCards(clean).observeResult(this, new ResultObserver<List<UserBankCardJModel>>() {

            @Override
            public void onError(@NonNull Throwable error) {
                PayLogger.logUiInit(102, "获取银行卡信息 " + error.toString());
                Logger.warn("PAY_UI", error);
                // A failed fetch leaves the current list unchanged.
                ToastUtil.show(getActivity(), R.string.pay_error_request_card_failure, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(List<UserBankCardJModel> result) {
                // The flag must be set before updateList so that buildItems chooses a default row
                // for the new data.
                setAutoSelectPending(EPayMethodDetailFragment.this, true);
                viewModel.updateCards(result);
                updateList(EPayMethodDetailFragment.this);
                // One-shot listener: it removes itself on the first pre-draw, so notifyDetailReady
                // runs once, after the rebuilt list is laid out.
                recyclerView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        onListPreDraw(EPayMethodDetailFragment.this);
                        // Returning true lets that frame draw.
                        return true;
                    }
                });
            }
        });
    }


    /**
     * 构建无法信息 第一页只展示一张已绑定快捷卡 其余需要通过【查看其他XX卡】展开
     */
    private void buildItems() {
        // This is the view model's list, so rows carried over from it keep their enabled flags
        // across rebuilds that do not select anything.
        List<PayCardItem> cardItems = this.viewModel.getCardItems();
        boolean addCardSelected = false;
        boolean balanceSelected = false;
        for (Object o : this.items) {
            // An enabled row not in cardItems sets the flags from its type: 2 marks the add-card
            // row, 3 the balance row.
            if (o instanceof PayCardItem && ((PayCardItem) o).enabled && !cardItems.contains(o)) {
                addCardSelected = ((PayCardItem) o).type == 2;
                balanceSelected = ((PayCardItem) o).type == 3;
            }
        }
        // Clearing the set here also updates the decoration, which holds this same set.
        this.noDividerPositions.clear();
        this.items.clear();

        final String selected = UserBankCardConfig.getLastUsedQuickPayId();

        // With no card items, the list has only the two fixed rows.
        if (!cardItems.isEmpty()) {
            addBoundCards(cardItems, selected);
            addNewCardSection();
        }

        // 使用其他新卡支付
        PayCardItem addCardItem = new PayCardItem();
        addCardItem.title = getString(R.string.pay_use_other_new_card_pay);
        addCardItem.status = R.drawable.ic_item_add_card;
        // The two fixed rows are rebuilt on each call; a selection on either is carried over at
        // the end.
        addCardItem.type = 2;
        items.add(addCardItem);

        final PayCardItem autoSelectItem;
        // Runs once per successful load. With user cards it picks the first PayCardItem in items,
        // a saved card that is the last used one when it matched; without user cards it picks the
        // add-card row.
        if (this.autoSelectPending) {
            this.autoSelectPending = false;
            if (viewModel.hasUserCards()) {
                PayCardItem firstItem = null;
                // 将绑定卡中的第一张选为自动选择
                for (Object item : items) {
                    if (item instanceof PayCardItem) {
                        firstItem = (PayCardItem) item;
                        break;
                    }
                }
                autoSelectItem = firstItem;
            } else {
                // 没有绑定卡时选中使用新卡支付
                autoSelectItem = addCardItem;
            }
        } else {
            autoSelectItem = null;
        }

        // 积分支付
        PayCardItem balanceItem = new PayCardItem();
        balanceItem.title = getString(R.string.pay_pay_by_balance);
        balanceItem.status = R.drawable.ic_epay_balance;
        balanceItem.type = 3;
        items.add(balanceItem);

        // Priority: auto-selection, then an earlier add-card choice, then an earlier balance
        // choice; otherwise selectCard is not called and the view-model selection is left as it
        // is.
        if (autoSelectItem != null) {
            selectCard(autoSelectItem);
        } else if (addCardSelected) {
            selectCard(addCardItem);
        } else if (balanceSelected) {
            selectCard(balanceItem);
        }
    }

    private void showItems() {
        buildItems();
        // Sets the adapter again on every rebuild and rebinds all rows, since rows may be added or
        // removed anywhere.
        recyclerView.setAdapter(this.adapter);
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model belongs to the activity, so fetched cards and expand flags outlive this
        // fragment's view.
        this.viewModel = ViewModelProviders.of(getActivity()).get(EPayMethodViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epay_method_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the list, and after super the view-model selection is
        // cleared, so no card stays selected once this view is gone.
        recyclerView.setAdapter(null);
        super.onDestroyView();
        this.viewModel.setSelectedCard(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first; the setup below uses the bound recyclerView field.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The decoration receives the live noDividerPositions set, not a copy.
        recyclerView.addItemDecoration(new CardItemDecoration(R.drawable.ic_pay_bank_card_divide, noDividerPositions));
        recyclerView.setNestedScrollingEnabled(false);
        // Stable ids are set before any adapter is attached; the adapter is attached only later,
        // in showItems.
        adapter.setHasStableIds(true);

        ViewUtils.configureRecyclerView(recyclerView);

        loadUserCards(0);

        ViewModelProviders
            .of(getActivity())
            .get(PayViewModel.class)
            .getSessionLiveData()
            .observe(getViewLifecycleOwner(), new ValueObserver<PayResult>() {
                @Override
                public void onValue(@NonNull PayResult result) {
                    // After a successful payment, the cards are fetched again with clean_cache set
                    // to 1.
                    if (result.isSuccess()) {
                        requestCards(EPayMethodDetailFragment.this, 1);
                    }
                }
            });
    }
}
