/*
 * Keeps one lazily created instance holding the latest new-gift list, its listeners and the gifts
 * collected for "shown" marking. fetchFromServer composes the fetcher with
 * RxTransformers.getIoMainTransformer; a non-empty result replaces the list and calls every
 * listener with it. reset clears the list and drops the instance so the next getInstance starts
 * fresh.
 */
package com.netease.cc.gift.newgift;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class NewGiftManager {

    public static final String TAG = "NewGiftManager";

    private static NewGiftManager instance;

    /**
     * This list object is never replaced, so listeners and getNewGifts callers all hold the same
     * live list, which setNewGifts clears and refills.
     */
    private ArrayList<NewGiftModel> newGifts;

    private List<OnNewGiftListener> listeners;

    private List<NewGiftModel> showableGifts;

    private NewGiftManager() {
        listeners = new ArrayList<>();
        newGifts = new ArrayList<>();
        showableGifts = new ArrayList<>();
    }

    private void fetchFromServer() {
        NewGiftFetcher.fetchNewGiftTips()
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<List<NewGiftModel>>() {
                    @Override
                    public void onNext(List<NewGiftModel> models) {
                        // An empty result keeps the previous list instead of wiping it.
                        if (models != null && models.size() > 0) {
                            setNewGifts(models);
                        }
                    }
                });
    }

    public synchronized static NewGiftManager getInstance() {
        if (instance == null) {
            instance = new NewGiftManager();
        }
        return instance;
    }

    /**
     * A newly added listener is called at once with the current list, which may be empty; a
     * listener already present (by equals) is neither added again nor called.
     */
    public void addListener(OnNewGiftListener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onNewGifts(newGifts);
        }
    }

    public List<NewGiftModel> getNewGifts() {
        return newGifts;
    }

    public List<NewGiftModel> getShowableGifts() {
        return showableGifts;
    }

    public void refresh() {
        fetchFromServer();
    }

    /**
     * Only the first gift with a matching id is checked; if AppConfig has no shown flag for it, it
     * is appended to showableGifts and true is returned, so a repeat call before the flag is
     * stored appends it again.
     */
    public boolean hasUnshownGift(int giftId) {
        if (newGifts == null || newGifts.size() == 0) {
            return false;
        }

        for (NewGiftModel gift : newGifts) {
            if (gift != null && gift.id == giftId) {
                if (!AppConfig.getHasNewGiftShow(giftId, false)) {
                    showableGifts.add(gift);
                    return true;
                }
            }
        }
        return false;
    }

    public void notifyListeners() {
        if (listeners != null && listeners.size() > 0) {
            for (OnNewGiftListener listener : listeners) {
                if (listener != null) {
                    listener.onNewGifts(newGifts);
                }
            }
        }
    }

    public void reset() {
        newGifts.clear();
        instance = null;
    }

    public void removeListener(OnNewGiftListener listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    /**
     * Null or empty input is ignored, so the old list and listeners stay untouched.
     */
    public void setNewGifts(List<NewGiftModel> gifts) {
        if (gifts != null && gifts.size() > 0) {
            newGifts.clear();
            newGifts.addAll(gifts);
            notifyListeners();
        }
    }

    public interface OnNewGiftListener {
        void onNewGifts(ArrayList<NewGiftModel> gifts);
    }

}
