/*
 * Gift tab filter that fits luxury car data onto the tab list before passing the list down the
 * chain. The list is changed in place. When luxury cars are unsupported, every luxury car tab is
 * removed. Otherwise, each car in the controller's map is matched by its key to a gift in a luxury
 * car tab, and that car model is set as the gift's carParamInfo.
 */
package app.luxurycar;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;

import app.luxurycar2.LuxuryCarSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.gift.filter.GiftTabFilter;

/**
 * 注入豪车的信息
 */
public class LuxuryCarGiftFilter implements GiftTabFilter {

    private static final String TAG = "LuxuryCarGiftFilter";

    @Override
    public List<GiftTabModel> filter(Chain chain) {
        List<GiftTabModel> origin = chain.getTabs();
        applyLuxuryCarInfo(origin);
        return chain.proceed(origin);
    }

    private void applyLuxuryCarInfo(@NonNull List<GiftTabModel> tabs) {
        if(!LuxuryCarSwitcher.isSupported()){
            Logger.log(TAG, "rebuild un-support luxury car");
            // Matching tabs are collected first and removed afterwards, because removing them
            // while iterating the same list would fail.
            List<GiftTabModel> toRemove = new ArrayList<>();
            for (GiftTabModel tab : tabs) {
                if (LuxuryCarUtils.isLuxuryCarTab(tab)) {
                    Logger.info(TAG, "rebuild remove:%s", tab.category);
                    toRemove.add(tab);
                }
            }
            tabs.removeAll(toRemove);
            return;
        }

        final LuxuryCarController controller = RoomController.getController(LuxuryCarController.class);
        if (controller == null) {
            Logger.warn(TAG, "rebuild but 'controller' is null!");
            return;
        }

        ArrayMap<Integer, LuxuryCarModel> carMap = controller.getLuxuryCarMap();
        // With no map, or an empty one, the tabs go on down the chain unchanged.
        if (carMap == null || carMap.isEmpty()) {
            Logger.warn(TAG, "rebuild but 'carMap' is null or empty!");
            return;
        }

        for (Map.Entry<Integer, LuxuryCarModel> entry : carMap.entrySet()) {
            for (GiftTabModel tab : tabs) {
                if (LuxuryCarUtils.isLuxuryCarTab(tab)) { // 豪车Tab内对应的礼物
                    GiftModel gift = tab.getGift(entry.getKey());
                    if (gift != null) {
                        gift.carParamInfo = entry.getValue();
                        Logger.info(TAG, "update saleId:%s iconUrl:%s, carParamJson:%s",
                                    gift.SALE_ID, gift.PIC_URL, gift.carParamInfo);
                        // Only the first luxury car tab holding that gift id is updated; the same
                        // gift in later tabs is left alone.
                        break;
                    }
                }
            }
        }
    }
}
