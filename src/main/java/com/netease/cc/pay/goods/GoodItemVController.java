/*
 * Drives the payment screen's three-column grid of goods: lists from GoodsViewModel fill a
 * RecyclerView, and taps, typed amounts and keyboard visibility flow back into GoodsViewModel and
 * PayViewModel. The constructor only registers for lifecycle events and fetches activity-scoped
 * view models; view binding and all observers are set up in init on ON_CREATE. A tap sets the
 * selected position in GoodsViewModel, whose selected-item LiveData then updates the pay amount
 * and refreshes the whole adapter. The custom-amount row shows a plain label or an editable field
 * depending on the adapter's inputEnabled flag, which hiding the keyboard clears.
 */
package com.netease.cc.pay.goods;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.pay5.PayItemDecoration;
import app.livedata.ActivityHolder;
import app.livedata.ResultObserver;
import app.mvvm.ValueObserver;
import app.pay3.PayLogger;
import pay.TickerInputConverter;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

@ActivityScope
public class GoodItemVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    /**
     * Receives the amount to pay, written both when the selection changes and when the
     * ticket-number LiveData emits.
     */
    private final PayViewModel payViewModel;

    private final GoodsViewModel goodsViewModel;

    /**
     * Consulted only for whether a default ticket is configured and which one it is.
     */
    private final app.pay3.PayViewModel configViewModel;

    /**
     * Null until init binds it from the activity's layout.
     */
    @BindView(R.id.goodItems)
    public RecyclerView goodItemsRecyclerView;

    /**
     * One adapter for the controller's lifetime; holders and observers all refer to this instance.
     */
    public GoodItemAdapter adapter = new GoodItemAdapter();

    @Inject
    public GoodItemVController(final PaymentActivity activity) {
        super(activity);
        // Registering here is what makes init run when the activity reaches ON_CREATE.
        activity.getLifecycle().addObserver(this);
        // ViewModelProviders.of(activity) hands back the same instances to other callers using
        // this activity, so this state is shared with the rest of the payment screen.
        payViewModel = ViewModelProviders.of(activity).get(PayViewModel.class);
        goodsViewModel = ViewModelProviders.of(activity).get(GoodsViewModel.class);
        configViewModel = ViewModelProviders.of(activity).get(app.pay3.PayViewModel.class);
        // Starts from a hidden-keyboard state before the visibility listener reports anything.
        goodsViewModel.setKeyboardVisible(false);
    }

    /**
     * Leaves inputEnabled untouched when the custom item is selected, so a tap on the custom row
     * keeps it editable. The caller must refresh the adapter for a change to show.
     */
    private void resetInputMode(GoodItemVm selectedItem) {
        if (!selectedItem.isCustomType) {
            adapter.setInputEnabled(false);
        }
    }

    /**
     * A null item is ignored, so the pay amount keeps its last value.
     */
    private void updateTicketNumber(GoodItemVm selectedItem) {
        if (selectedItem != null) {
            payViewModel.setAmount(selectedItem.ticketNumber);
        }
    }

    /**
     * Boolean.FALSE.equals treats null as not hidden. The full refresh is needed because
     * getItemViewType depends on inputEnabled, so the custom row must be rebuilt with the
     * non-editable holder.
     */
    private void onKeyboardHidden(Boolean isKeyboardShowing) {
        if (Boolean.FALSE.equals(isKeyboardShowing)) {
            adapter.setInputEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only records the position; visible changes arrive through the selected-item observer set up
     * in init.
     */
    private void selectItem(View view, int adapterPosition) {
        goodsViewModel.setSelectedPosition(adapterPosition);
    }

    /**
     * updateItems swaps the adapter's lists before the diff is dispatched, so the adapter already
     * reports the new data when it is notified.
     */
    private void applyItems(@NonNull List<GoodItemVm> goodItems) {
        DiffUtil.DiffResult diffResult = adapter.updateItems(goodItems);
        diffResult.dispatchUpdatesTo(adapter);
    }

    /**
     * Common parent so the adapter can bind any of the three row kinds through one method.
     */
    public abstract static class GoodItemBaseHolder extends RecyclerView.ViewHolder {

        public GoodItemBaseHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(GoodItemVm vm);
    }

    /**
     * Chooses among three row layouts by item type and input state, and diffs each incoming list
     * against the previous one.
     */
    public final class GoodItemAdapter extends RecyclerView.Adapter<GoodItemBaseHolder> {

        public static final int TYPE_GOOD = 1;

        public static final int TYPE_CUSTOM_INPUT = 2;

        public static final int TYPE_CUSTOM_INPUT_NORMAL = 3;

        private List<GoodItemVm> items = new ArrayList<>();

        /**
         * Parallel to items: each item's toString taken when its list arrived, so content changes
         * are detected even if an item object is later mutated in place.
         */
        private List<String> itemKeys = new ArrayList<>();

        /**
         * When true the custom item renders as TYPE_CUSTOM_INPUT; setting it alone redraws
         * nothing.
         */
        private boolean inputEnabled = false;

        @NonNull
        @Override
        public GoodItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_GOOD: {
                    return new GoodItemViewHolder(inflater.inflate(R.layout.item_pay_goods, parent, false));
                }
                case TYPE_CUSTOM_INPUT: {
                    return new GoodItemInputVHolder(inflater.inflate(R.layout.item_pay_input_good_info, parent, false));
                }
                case TYPE_CUSTOM_INPUT_NORMAL: {
                    return new GoodItemInputNormalViewHolder(inflater.inflate(R.layout.item_pay_input_good_info_normal, parent, false));
                }
            }
            // Reached only for a viewType that getItemViewType never returns.
            throw new IllegalArgumentException("不存在的类型");
        }

        @Override
        public void onBindViewHolder(@NonNull GoodItemBaseHolder holder, int position) {
            GoodItemVm good = this.items.get(position);
            holder.bind(good);
            Logger.infoFormat("PAY_UI", "bind good item %s", good);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Example: a custom item with inputEnabled false gives 3; once inputEnabled is true it
         * gives 2, so RecyclerView creates a different holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            final GoodItemVm item = items.get(position);
            if (item.isCustomType) {
                if (inputEnabled) {
                    return TYPE_CUSTOM_INPUT;
                } else {
                    return TYPE_CUSTOM_INPUT_NORMAL;
                }
            }
            return TYPE_GOOD;
        }

        public List<GoodItemVm> getItems() {
            return items;
        }

        public DiffUtil.DiffResult updateItems(List<GoodItemVm> newItems) {
            final List<String> newItemKeys = new ArrayList<>();
            for (GoodItemVm newItem : newItems) {
                newItemKeys.add(newItem.toString());
            }
            // The callback runs inside calculateDiff, before items is replaced below, so items
            // here is still the old list.
            final DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return items.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return newItems.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int i, int i1) {
                            // equals compares every field including isSelected, so an item whose
                            // selection flips counts as a different item, giving a removal plus an
                            // insertion rather than a change.
                            return items.get(i).equals(newItems.get(i1));
                        }

                        @Override
                        public boolean areContentsTheSame(int i, int i1) {
                            // Compares stored snapshots, not the live objects, so in-place edits
                            // made after the old list arrived still count as changes.
                            return itemKeys.get(i).equals(newItemKeys.get(i1));
                        }
                    });

            // Copies into the adapter's own lists rather than keeping newItems, so later changes
            // to the caller's list do not reach the adapter.
            items.clear();
            items.addAll(newItems);
            itemKeys.clear();
            itemKeys.addAll(newItemKeys);
            return diffResult;
        }

        /**
         * Callers must trigger a rebind themselves.
         */
        public void setInputEnabled(boolean enable) {
            this.inputEnabled = enable;
        }
    }

    /**
     * Editable custom-amount row; it reads and writes the amount through goodsViewModel's custom
     * item rather than through bind.
     */
    public final class GoodItemInputVHolder extends GoodItemBaseHolder {

        @BindView(R.id.ticketInput)
        public EditText priceInput;

        /**
         * Each parsed number is echoed back formatted and pushed into the view model. Clearing
         * resets the shared custom item in place to its placeholder state.
         */
        private PriceTextWatcher priceWatcher = new PriceTextWatcher(new PriceTextWatcher.Listener() {
            @Override
            public void onNumberChanged(long number) {
                showTicketNumber(number);
                goodsViewModel.setTicketNumber(number);
                goodsViewModel.notifyTicketChanged();
            }

            @Override
            public void onCleared() {
                final GoodItemVm customItem = goodsViewModel.getCustomItem();
                GoodItemVm.resetCustom(customItem);
                goodsViewModel.getCustomItem().goodName = ResHelper.getString4(R.string.pay_other_cticket_number);
                goodsViewModel.notifyTicketChanged();
                // The field is emptied with the watcher paused, so this change does not call back
                // into the listener.
                setPriceText("");
            }
        });

        public GoodItemInputVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The Done key hides the keyboard and consumes the action; other actions fall through.
            priceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        SoftKeyboardWatcher.hideKeyboardFromView(v);
                        return true;
                    }
                    return false;
                }
            });
            // Focus drives the soft keyboard: gaining focus shows it through the application's
            // InputMethodManager, and losing focus hides it.
            priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        SoftKeyboardWatcher.hideKeyboardFromView(view);
                    } else {
                        InputMethodManager imm = (InputMethodManager) AppContext2.getApplication()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, 0);
                    }
                }
            });
            priceInput.addTextChangedListener(priceWatcher);
            priceInput.setLongClickable(false);
            // When the row appears it grabs focus, which opens the keyboard through the focus
            // listener. It also refills an amount entered earlier; resetCustom's -1 leaves the
            // field empty.
            priceInput.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    priceInput.requestFocus();
                    if (goodsViewModel.getCustomItem().ticketNumber > 0) {
                        showTicketNumber(goodsViewModel.getCustomItem().ticketNumber);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });
            // Observed with the activity's lifecycle, so this holder keeps receiving keyboard
            // events until the activity is destroyed.
            goodsViewModel.getKeyboardShownLiveData().observe(activity, this::onVisibilityChanged);
        }

        private void onVisibilityChanged(Boolean visible) {
            // 如果键盘隐藏，就将当前的输入框失去焦点
            if (!visible) {
                // Clearing focus fires the focus listener above, which also hides the keyboard
                // from this view.
                priceInput.clearFocus();
            }
        }

        /**
         * Zero shows an empty field. Returns true only when the cursor could not be placed, and
         * false otherwise.
         */
        private boolean showTicketNumber(long ticketNumber) {
            String price = ticketNumber != 0 ? StringUtils.toDisplayString(ticketNumber) : "";
            setPriceText(price);
            // 把光标移到数字部分的末尾
            int index = TickerInputConverter.lengthWithoutSuffix(price);
            // A negative index leaves the cursor where setText put it and logs the ticket number.
            if (index >= 0) {
                priceInput.setSelection(index);
            } else {
                Logger.warnFormat("PAY_UI", "length < 0 " +
                        " 不设置光标移动，请检查输入的 ticker， "
                        + "tickerNumber %s", ticketNumber);
                return true;
            }
            return false;
        }

        /**
         * 设置输入框文本，设置期间不触发输入监听
         *
         * @param text 要设置的文本
         */
        public void setPriceText(String text) {
            // Without the pause, the programmatic text would be parsed as user input and call
            // setTicketNumber and notifyTicketChanged again.
            priceWatcher.setWatching(false);
            priceInput.setText(text);
            priceWatcher.setWatching(true);
        }

        /**
         * Nothing is taken from the item; the field's content comes from the view model and from
         * typing.
         */
        @Override
        public void bind(GoodItemVm vm) {
        }
    }

    /**
     * Shows one fixed good with its name, price, optional label and selection marks.
     */
    public final class GoodItemViewHolder extends GoodItemBaseHolder {

        @BindView(R.id.goodsName)
        public TextView goodName;

        @BindView(R.id.goodsPrice)
        public TextView goodPrice;

        @BindView(R.id.label)
        public TextView label;

        @BindView(R.id.selectDrawable)
        public View selectDrawable;

        @BindView(R.id.img_selected_tag)
        public ImageView imgSelectedTag;

        private GoodItemVm vm;

        public GoodItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION guards against taps while the holder is being removed or before
                    // layout has given it a position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        selectItem(itemView, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(GoodItemVm goodItem) {
            this.vm = goodItem;
            this.goodName.setText(goodItem.goodName);
            // Custom items have no price text, so the price view is hidden instead.
            if (goodItem.isCustomType) {
                this.goodPrice.setVisibility(View.GONE);
            } else {
                this.goodPrice.setText(goodItem.priceName);
                this.goodPrice.setVisibility(View.VISIBLE);
            }
            // Null and empty labels both hide the label.
            this.label.setVisibility(goodItem.isLabelVisible() ? View.VISIBLE : View.GONE);
            this.label.setText(goodItem.label);
            Logger.infoFormat("PAY_UI", "set label %s", goodItem.label);
            // Selection is shown through the drawable view's selected state and through the tag
            // image.
            this.selectDrawable.setSelected(goodItem.isSelected);
            this.imgSelectedTag.setVisibility(goodItem.isSelected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Non-editable custom-amount row, shown while inputEnabled is false.
     */
    public final class GoodItemInputNormalViewHolder extends GoodItemBaseHolder {
        @BindView(R.id.ticketInputNormal)
        public TextView goodName;

        private GoodItemVm vm;

        public GoodItemInputNormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        selectItem(itemView, getAdapterPosition());
                        // No notify here; the row changes to the editable type only on the next
                        // adapter refresh.
                        adapter.setInputEnabled(true);
                    }
                }
            });
        }

        @Override
        public void bind(GoodItemVm goodItem) {
            this.vm = goodItem;
            this.goodName.setText(goodItem.goodName);
            // Selection is shown through the whole row's selected state.
            this.itemView.setSelected(goodItem.isSelected);
        }
    }

    /**
     * Runs once when the activity reaches ON_CREATE; the activity's content must already contain
     * R.id.goodItems, or binding throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        ButterKnife.bind(this, activity);
        // Three columns; the decoration below is given the same count so its spacing matches.
        goodItemsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        int itemDecoration = activity.getResources().getDimensionPixelSize(R.dimen.pay_good_item_divide);
        goodItemsRecyclerView.addItemDecoration(new PayItemDecoration(
                itemDecoration, itemDecoration, 3));
        // No item animator, so holder swaps and full refreshes redraw without animation.
        goodItemsRecyclerView.setItemAnimator(null);
        goodItemsRecyclerView.setNestedScrollingEnabled(false);
        goodItemsRecyclerView.setAdapter(adapter);

        // Each new list is diffed into the adapter, and each item is logged.
        goodsViewModel.getItemsLiveData().observe(activity, new ValueObserver<List<GoodItemVm>>() {
            @Override
            public void onValue(List<GoodItemVm> items) {
                applyItems(items);
                for (GoodItemVm item : items) {
                    Logger.info("PAY_UI", item.toString());
                }
            }
        });

        // Success only forwards the list into the items LiveData observed above. Failure logs with
        // code 101 and shows a long toast, leaving the grid as it was.
        goodsViewModel.getItemsResultLiveData().observeResult(activity, new ResultObserver<List<GoodItemVm>>() {
            @Override
            public void onSuccess(List<GoodItemVm> value) {
                goodsViewModel.setItems(value);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                PayLogger.logUiInit(101, "获取商品信息失败 " + e.toString());
                ToastUtil.show(AppContext2.getApplication(),
                        ResHelper.getString4(R.string.pay_tip_request_good_fail), Toast.LENGTH_LONG);
                Logger.warn("PAY_UI", "查询商品失败", e);
            }
        });

        // Each emitted item's ticketNumber becomes the pay amount.
        goodsViewModel.getTicketNumberLiveData().observe(activity, this::updateTicketNumber);
        // A new selection recomputes input mode and amount, then refreshes every row, since
        // selection flags change on several rows and the custom row's view type may change.
        goodsViewModel.getSelectedItemLiveData().observe(activity, new ValueObserver<GoodItemVm>() {
            @Override
            public void onValue(GoodItemVm value) {
                resetInputMode(value);
                payViewModel.setAmount(value.ticketNumber);
                adapter.notifyDataSetChanged();

            }
        });
        // Default selection is wired only when a default is configured. It runs again on every
        // emission of the default items and marks the default as applied.
        if (configViewModel.hasDefaultTicket()) {
            goodsViewModel.getDefaultItemsLiveData()
                    .observe(activity, new ValueObserver<List<GoodItemVm>>() {
                        @Override
                        public void onValue(@NonNull List<GoodItemVm> value) {
                            goodsViewModel.selectDefaultTicket(configViewModel.getDefaultTicket());
                            goodsViewModel.markDefaultApplied(true);
                        }
                    });
        }
        // Keyboard visibility goes into the view model; the observer below and each editable
        // holder react to that LiveData.
        KeyboardVisibilityEvent.setEventListener(activity, goodsViewModel::setKeyboardVisible);

        goodsViewModel.getKeyboardShownLiveData().observe(activity, this::onKeyboardHidden);
    }
}
