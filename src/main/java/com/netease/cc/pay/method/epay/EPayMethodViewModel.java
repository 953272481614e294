/*
 * Holds the card state behind the e-pay method list: bank offer models set from outside, the
 * user's saved cards fetched over TCP, the merged PayCardItem list built from both, two expand
 * flags, and the selected card as LiveData. fetchUserCards requests the saved cards, and the
 * caller passes the result to updateCards. updateCards turns saved cards into items, attaches
 * matching bank info, drops overlapping offers and appends the remaining ones as new-card items.
 * The fragment reads the list and the can-expand checks while building rows, and reports
 * selections through setSelectedCard.
 */
package com.netease.cc.pay.method.epay;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.livedata.DisposableLiveData;
import app.livedata.RxLiveData;
import app.pay4.PayCardItem;
import functional.ThrowingFunction;

import com.netease.cc.pay.pageinfo.BankJModel;
import com.netease.cc.pay.pageinfo.UserBankCardJModel;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.utils.JsonModel;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EPayMethodViewModel extends ViewModel {
    private boolean newCardsExpanded;
    private boolean bindingsExpanded;
    private boolean hasNewCards;

    private List<UserBankCardJModel> userCards;
    private List<BankJModel> bankModels;
    private List<PayCardItem> cardItems = new ArrayList<>();

    private MutableLiveData<PayCardItem> selectedCardData = new MutableLiveData<>();

    private void setCardItems(List<PayCardItem> items) {
        if (items == null) {
            return;
        }
        this.cardItems = items;
    }

    /**
     * Requires setBankModels to have stored a non-null list, since copying null throws, and cards
     * must be non-null. It works on a copy of the banks, so bankModels keeps every entry. The
     * result lists saved cards in the given order, followed by the offers that remain.
     */
    public void updateCards(List<UserBankCardJModel> cards) {
        this.userCards = cards;
        List<BankJModel> banks = new ArrayList<>(getBankModels());

        Map<String, BankJModel> bankMap = new ArrayMap<>(banks.size());
        if (!banks.isEmpty()) {
            for (BankJModel bank : banks) {
                bankMap.put(bank.getCardClass(), bank);
            }
        }
        Map<String, PayCardItem> cardMap = new ArrayMap<>(cards.size());

        List<PayCardItem> cardItems = new ArrayList<>();
        for (UserBankCardJModel cardJModel : cards) {
            PayCardItem item = new PayCardItem();
            item.bindUserCard(cardJModel);
            cardItems.add(item);
            // Only the key set is used later, to test whether a card class is already bound.
            cardMap.put(cardJModel.getCardClass(), item);
        }

        List<BankJModel> removeBuffer = new ArrayList<>();
        for (BankJModel bank : banks) {
            // A new-card tip offer is dropped when the user already holds a card of that class.
            if (bank.isNewCardTips()) {
                if (cardMap.containsKey(bank.getCardClass())) {
                    // 已绑定过的新卡优惠去重
                    removeBuffer.add(bank);
                }
            }
        }
        banks.removeAll(removeBuffer);
        removeBuffer.clear();
        for (PayCardItem item : cardItems) {
            UserBankCardJModel cardJModel = item.userCard;

            if (cardJModel == null) {
                continue;
            }
            // A saved card takes the first remaining bank of its class. Matched banks are removed
            // only after the loop, so a later card of the same class can match the same bank.
            for (BankJModel bank : banks) {
                if (cardJModel.getCardClass().equals(bank.getCardClass())) {
                    item.bindBankInfo(bank);
                    removeBuffer.add(bank);
                    break;
                }
            }
        }

        // 将已部分绑定的银行卡信息并入绑卡里，防止快捷卡与优惠卡出现重复的情况
        banks.removeAll(removeBuffer);
        removeBuffer.clear();

        // Of two distinct banks sharing a class, the tip one survives. Example: tip A and plain B;
        // the pair (A, B) removes B as second, and (B, A) removes B as first, leaving A.
        for (BankJModel first : banks) {
            for (BankJModel second : banks) {
                if (first.getCardClass().equals(second.getCardClass())
                        && !first.equals(second)) {
                    if (first.isNewCardTips()) {
                        removeBuffer.add(second);
                    } else {
                        removeBuffer.add(first);
                    }
                }
            }
        }
        banks.removeAll(removeBuffer);
        // hasNewCards reflects only the offers that survive, and each of them becomes an item
        // after the saved cards.
        setHasNewCards(!banks.isEmpty());

        for (BankJModel bank : banks) {
            cardItems.add(PayCardItem.fromBank(bank));
        }
        setCardItems(cardItems);
    }

    public List<PayCardItem> getCardItems() {
        return cardItems;
    }

    public List<BankJModel> getBankModels() {
        return bankModels;
    }

    public LiveData<PayCardItem> getSelectedCard() {
        return selectedCardData;
    }

    public boolean isNewCardsExpanded() {
        return newCardsExpanded;
    }

    public boolean isBindingsExpanded() {
        return bindingsExpanded;
    }

    public boolean isHasNewCards() {
        return hasNewCards;
    }

    /**
     * Compares the full bankModels size, not the offers left after updateCards, so setBankModels
     * must have run.
     */
    public boolean canExpandNewCards() {
        return !newCardsExpanded && bankModels.size() > 1;
    }

    /**
     * Needs updateCards to have set userCards; more than one saved card allows the collapsed view
     * with an expand row.
     */
    public boolean canExpandBindings() {
        return !bindingsExpanded && userCards.size() > 1;
    }

    public boolean hasUserCards() {
        return !userCards.isEmpty();
    }

    /**
     * clean is sent as clean_cache, and the reply is mapped on an io thread.
     */
    public DisposableLiveData<List<UserBankCardJModel>> fetchUserCards(int clean) {
        RxLiveData<List<UserBankCardJModel>> liveData = new RxLiveData<>();
        TcpRxHelper
                .requestWithParams(40993, 1114, TcpRxHelper.mapOf("clean_cache", clean))
                .observeOn(Schedulers.io())
                .map((ThrowingFunction<JSONObject, List<UserBankCardJModel>>) object -> {
                    // A missing result counts as -1; any non-zero result throws with the whole
                    // reply in the message, which fails the stream.
                    if (object.optInt("result", -1) != 0) {
                        throw new RuntimeException("请求失败,请求结果为 " + object);
                    } else {
                        return JsonModel.parseArray(object
                                .optJSONObject("data")
                                .optJSONArray("cards").toString(), UserBankCardJModel.class);
                    }
                })
                .subscribe(liveData);
        return liveData.getLiveData();
    }


    public void setNewCardsExpanded(boolean newCardsExpanded) {
        this.newCardsExpanded = newCardsExpanded;
    }

    public void setBindingsExpanded(boolean bindingsExpanded) {
        this.bindingsExpanded = bindingsExpanded;
    }

    public void setHasNewCards(boolean hasNewCards) {
        this.hasNewCards = hasNewCards;
    }

    public void setBankModels(List<BankJModel> bankModels) {
        this.bankModels = bankModels;
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setSelectedCard(@Nullable PayCardItem item) {
        this.selectedCardData.setValue(item);
    }
}
