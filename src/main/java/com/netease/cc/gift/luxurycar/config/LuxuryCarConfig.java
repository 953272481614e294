/*
 * Decides whether a car's unlock description should be shown. It uses the per-sale-id cache
 * inherited from LuxuryCarConfigImpl, so each distinct description is returned only once until it
 * changes.
 */
package com.netease.cc.gift.luxurycar.config;

import com.netease.cc.gift.luxurycar.model.LuxuryCarDisplayModel;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;

import app.ui.common.StringUtils;

/**
 * 豪华座驾配置
 */
public class LuxuryCarConfig extends LuxuryCarConfigImpl {
    public String carFunctionDescCache;

    /**
     * Returns null when a model is missing, when the description is empty, or when the car is
     * locked (unlock is not 1). For an unlocked car whose description differs from the cached one,
     * it caches and returns the new text. For example, with "A" cached, an incoming "B" returns
     * "B" and caches it, and a second call with "B" returns null.
     */
    public static String getShowCarFunctionDesc(LuxuryCarDisplayModel luxuryCarDisplayModel, LuxuryCarModel luxuryCarModel) {
        if (luxuryCarDisplayModel == null || luxuryCarModel == null) {
            return null;
        }

        if (StringUtils.isEmpty(luxuryCarDisplayModel.unlockDesc)) {
            return null;
        }

        //已解锁
        if (luxuryCarModel.unlock == 1) {
            String desc = getCarFunctionDescCache(luxuryCarDisplayModel.saleId);
            if (StringUtils.isNotEmpty(desc)) {
                if (StringUtils.isEqual(desc, luxuryCarDisplayModel.unlockDesc)) {
                    return null;
                } else {
                    setCarFunctionDescCache(luxuryCarDisplayModel.saleId, luxuryCarDisplayModel.unlockDesc);
                    return luxuryCarDisplayModel.unlockDesc;
                }
            } else {
                setCarFunctionDescCache(luxuryCarDisplayModel.saleId, luxuryCarDisplayModel.unlockDesc);
                return luxuryCarDisplayModel.unlockDesc;
            }
        }
        return null;
    }
}
