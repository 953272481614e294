package com.netease.cc.pay.goods;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.pay.PayRepository;

import app.livedata.ValueLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页的商品格子：服务端返回的档位加上末尾的自定义数额格子，以及当前选中的一项。
 */
public class GoodsViewModel extends ViewModel {

    private ValueLiveData<List<GoodItemVm>> itemsResultLiveData;
    private final MutableLiveData<List<GoodItemVm>> itemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<GoodItemVm>> defaultItemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<GoodItemVm> selectedItemLiveData = new MutableLiveData<>();
    private final MutableLiveData<GoodItemVm> ticketNumberLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> keyboardShownLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> discountEnabledLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Long> amountLiveData = new MediatorLiveData<>();
    private long couponAmount;

    private final GoodItemVm customItem = GoodItemVm.ofCustom();
    private final List<GoodItemVm> items = new ArrayList<>();
    private boolean defaultApplied;

    public GoodsViewModel() {
        // The amount follows the selected item and the amount typed in the custom item.
        amountLiveData.addSource(selectedItemLiveData, item -> amountLiveData.setValue(item.ticketNumber));
        amountLiveData.addSource(ticketNumberLiveData, item -> amountLiveData.setValue(item.ticketNumber));
    }

    /**
     * The first call starts the goods request (cache first, then the server).
     */
    public ValueLiveData<List<GoodItemVm>> getItemsResultLiveData() {
        if (itemsResultLiveData == null) {
            itemsResultLiveData = new ValueLiveData<>();
            itemsResultLiveData.setDisposable(PayRepository.getGoodItems(itemsResultLiveData));
        }
        return itemsResultLiveData;
    }

    /**
     * The server's items followed by the custom item. The selection is kept by ticket number;
     * with none, the first item is selected.
     */
    public void setItems(List<GoodItemVm> goods) {
        GoodItemVm selected = selectedItemLiveData.getValue();
        items.clear();
        for (GoodItemVm good : goods) {
            good.isSelected = false;
            items.add(good);
        }
        customItem.isSelected = false;
        items.add(customItem);

        int position = 0;
        if (selected != null) {
            for (int i = 0; i < items.size(); i++) {
                GoodItemVm item = items.get(i);
                if (item.isCustomType == selected.isCustomType && item.ticketNumber == selected.ticketNumber) {
                    position = i;
                    break;
                }
            }
        }
        itemsLiveData.setValue(new ArrayList<>(items));
        setSelectedPosition(position);
        if (!defaultApplied) {
            defaultItemsLiveData.setValue(new ArrayList<>(items));
        }
        discountEnabledLiveData.setValue(isReady());
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelected = i == position;
        }
        selectedItemLiveData.setValue(items.get(position));
    }

    /**
     * Selects the item of this amount, or puts the amount in the custom item and selects that.
     */
    public void selectDefaultTicket(long ticketNumber) {
        for (int i = 0; i < items.size(); i++) {
            GoodItemVm item = items.get(i);
            if (!item.isCustomType && item.ticketNumber == ticketNumber) {
                setSelectedPosition(i);
                return;
            }
        }
        setTicketNumber(ticketNumber);
        setSelectedPosition(items.indexOf(customItem));
        notifyTicketChanged();
    }

    public void markDefaultApplied(boolean applied) {
        defaultApplied = applied;
    }

    public GoodItemVm getCustomItem() {
        return customItem;
    }

    /**
     * The amount typed in the custom item.
     */
    public void setTicketNumber(long ticketNumber) {
        customItem.ticketNumber = ticketNumber;
        customItem.updateDisplayInfo();
    }

    public void notifyTicketChanged() {
        ticketNumberLiveData.setValue(customItem);
    }

    public void setKeyboardVisible(boolean visible) {
        keyboardShownLiveData.setValue(visible);
    }

    /**
     * Puts the (relabelled) items back, so their observers draw them again.
     */
    public void setGoodItems(List<GoodItemVm> goods) {
        itemsLiveData.setValue(goods);
    }

    /**
     * The chosen amount in tickets.
     */
    public LiveData<Long> getAmountData() {
        return amountLiveData;
    }

    /**
     * The chosen voucher's value in tickets.
     */
    public void setCouponAmount(long amount) {
        couponAmount = amount;
    }

    public LiveData<List<GoodItemVm>> getItemsLiveData() {
        return itemsLiveData;
    }

    /**
     * Emits whenever the goods list changes.
     */
    public LiveData<List<GoodItemVm>> getGoodsLiveData() {
        return itemsLiveData;
    }

    /**
     * True once the server's goods are in.
     */
    public boolean isReady() {
        return items.size() > 1;
    }

    public boolean isGoodsSelected() {
        return selectedItemLiveData.getValue() != null;
    }

    public LiveData<List<GoodItemVm>> getDefaultItemsLiveData() {
        return defaultItemsLiveData;
    }

    public LiveData<GoodItemVm> getSelectedItemLiveData() {
        return selectedItemLiveData;
    }

    public LiveData<GoodItemVm> getTicketNumberLiveData() {
        return ticketNumberLiveData;
    }

    public LiveData<Boolean> getKeyboardShownLiveData() {
        return keyboardShownLiveData;
    }

    /**
     * A discount amount can be put on the goods once the server's goods are in.
     */
    public boolean isDiscountEnabled() {
        return isReady();
    }

    public LiveData<Boolean> getDiscountEnabledLive() {
        return discountEnabledLiveData;
    }

    /**
     * Selects the item of this amount in tickets, or the custom item holding it.
     */
    public void setAmount(long ticketNumber) {
        selectDefaultTicket(ticketNumber);
    }
}
