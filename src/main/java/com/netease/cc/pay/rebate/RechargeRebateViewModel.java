/*
 * Works out whether the rebate form may be submitted, from three inputs: the checked flag, the
 * goods selection in a bound GoodsViewModel, and the rebate info. submitEnabled is a
 * MediatorLiveData that recomputes through one shared observer whenever any of these sources
 * changes. The observer reads goodsModel, so it relies on bindGoods having run before a source
 * change reaches it.
 */
package com.netease.cc.pay.rebate;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.netease.cc.pay.goods.GoodsViewModel;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;

public class RechargeRebateViewModel extends ViewModel {

    public LiveData<Boolean> getCheckedLiveData() {
        return checked;
    }

    public LiveData<Boolean> getSubmitLiveData() {
        return submitEnabled;
    }

    public LiveData<RechargeRebateInfoModel> getRebateInfoLiveData() {
        return rebateInfo;
    }

    private MutableLiveData<Boolean> checked = new MutableLiveData<>();
    private MediatorLiveData<Boolean> submitEnabled = new MediatorLiveData<>();
    private MutableLiveData<RechargeRebateInfoModel> rebateInfo = new MutableLiveData<>();

    private GoodsViewModel goodsModel;

    public void setChecked(boolean checked) {
        // Writes only on a real change, so repeated calls do not re-trigger the mediator. A null
        // value counts as unchecked, so setChecked(false) from the start leaves it null.
        if (!Boolean.TRUE.equals(this.checked.getValue()) && checked) {
            this.checked.setValue(true);
        } else if (Boolean.TRUE.equals(this.checked.getValue()) && !checked) {
            this.checked.setValue(false);
        }
    }

    // Recomputes whether submitting is allowed whenever any source changes
    private Observer sourceObserver = new Observer() {

        @Override
        public void onChanged(@Nullable Object o) {
            // True only when all three hold: checked, goods selected, and rebate info present.
            submitEnabled.setValue(Boolean.TRUE.equals(checked.getValue()) && goodsModel.isGoodsSelected() && rebateInfo.getValue() != null);
        }
    };

    public void bindGoods(GoodsViewModel goodsModel) {
        this.goodsModel = goodsModel;
        submitEnabled.addSource(goodsModel.getSelectedItemLiveData(), sourceObserver);
    }

    public void setRebateInfo(RechargeRebateInfoModel rebateInfo) {
        this.rebateInfo.setValue(rebateInfo);
    }

    public RechargeRebateViewModel() {
        // Checked and rebate info are wired here; the goods source is added later in bindGoods.
        submitEnabled.addSource(checked, sourceObserver);
        submitEnabled.addSource(rebateInfo, sourceObserver);
    }
}
