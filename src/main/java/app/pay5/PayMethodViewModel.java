/*
 * Keeps the payment page's method lists and current selection. init must run first: it registers
 * one presenter per supported CcPayMethod. selectMethod then stops the presenter of the previous
 * choice and starts the new one, so only the selected method's presenter runs. setMethods and
 * refreshMethods copy the same items into both the full and primary lists, and loadPageInfo starts
 * a page request whose subscription is disposed in onCleared.
 */
package app.pay5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.livedata.DisposableLiveData;
import app.livedata.ValueLiveData;
import app.mvvm.DelegatingObservableList;
import app.pay3.PayViewModel;
import app.pay4.EpayPayStateObserver;

import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.PayRepository;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.method.epay.EPayMethodViewModel;
import com.netease.cc.pay.method.gamepoint.GamePointPayMethod;
import com.netease.cc.pay.method.gamepoint.GamePointViewModel;
import com.netease.cc.pay.pageinfo.PayBasePresenter;
import com.netease.cc.pay.pageinfo.PayPageInfoJModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付方式
 */
public class PayMethodViewModel extends AndroidViewModel {

    private static final String TAG = "PayMethodVModel";

    private com.netease.cc.pay.PayViewModel payHandler;

    private GamePointViewModel gamePointHelper;

    /**
     * Methods with no entry here can still be selected, but no presenter is started for them.
     */
    private Map<CcPayMethod, PayBasePresenter> payMethodParams = new ArrayMap<>();

    /**
     * Both lists receive the same items; no filtering happens in this class.
     */
    private DelegatingObservableList<PayMethodItem> primaryMethods = new DelegatingObservableList<>();
    private DelegatingObservableList<PayMethodItem> allMethods = new DelegatingObservableList<>();

    private MutableLiveData<PayMethodItem> selectedMethodLive = new MutableLiveData<>();

    /**
     * Kept alongside selectedMethodLive so that selectMethod knows which presenter to stop.
     */
    private PayMethodItem selectedMethod;

    private io.reactivex.disposables.Disposable disposable;

    public PayMethodViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Copies are rebuilt from each model, so callers get unselected items they can change without
     * touching the shared list.
     */
    public List<PayMethodItem> getMethodCopies() {
        List<PayMethodItem> items = allMethods.getItems();
        List<PayMethodItem> copies = new ArrayList<>(items.size());
        for (PayMethodItem i : items) {
            copies.add(PayMethodItem.copy(i));
        }
        return copies;
    }

    public LiveData<List<PayMethodItem>> getAllMethods() {
        return allMethods;
    }

    public LiveData<List<PayMethodItem>> getPrimaryMethods() {
        return primaryMethods;
    }

    public LiveData<PayMethodItem> getSelectedMethod() {
        return selectedMethodLive;
    }

    public DisposableLiveData<PayPageInfoJModel> loadPageInfo(String pageId) {
        ValueLiveData<PayPageInfoJModel> pageModel = new ValueLiveData<>();
        // Each call replaces the stored subscription, so onCleared disposes only the latest one.
        this.disposable = PayRepository.getPageInfo(pageModel, pageId);
        return pageModel;
    }

    public void refreshMethods() {
        if (allMethods.getItems() != null) {
            setPrimaryMethods(allMethods.getItems());
        }
    }

    public void init(com.netease.cc.pay.PayViewModel payHandler, GamePointViewModel gamePointHelper, EPayMethodViewModel epayViewModel, PayViewModel payFormViewModel) {
        this.payHandler = payHandler;
        this.gamePointHelper = gamePointHelper;
        // Each of these three methods gets its own controller instance, so their observers start
        // and stop independently.
        payMethodParams.put(CcPayMethod.HUA_BEI, new PayMethodStatusController(payHandler, payFormViewModel));
        payMethodParams.put(CcPayMethod.WXPAY, new PayMethodStatusController(payHandler, payFormViewModel));
        payMethodParams.put(CcPayMethod.ALIPAY, new PayMethodStatusController(payHandler, payFormViewModel));
        payMethodParams.put(CcPayMethod.GAME_POINT, new GamePointPayMethod(payHandler, gamePointHelper, payFormViewModel));
        payMethodParams.put(CcPayMethod.EPAY, new EpayPayStateObserver(payHandler, epayViewModel, payFormViewModel));
    }

    public void setMethods(List<PayMethodItem> items) {
        // Clearing first makes repeated calls replace the list rather than grow it.
        allMethods.clear();
        allMethods.appendAll(items);
        allMethods.postItems();

        setPrimaryMethods(items);
    }

    /**
     * 选中一种支付方式
     */
    public void selectMethod(PayMethodItem item) {

        // The previous presenter stops before the new one starts; selecting the same item again
        // stops it and then restarts it.
        if (selectedMethod != null && payMethodParams.containsKey(selectedMethod.method)) {
            payMethodParams.get(selectedMethod.method).stop();
        }
        selectedMethod = item;

        // A null item.method finds no entry, so the selection is only logged.
        if (payMethodParams.containsKey(item.method)) {
            payMethodParams.get(selectedMethod.method).start();
        } else {
            Logger.info(TAG, "没有找到 %s 的支付参数转换器", selectedMethod.payId);
        }

        // LiveData.setValue must run on the main thread, so selectMethod must be called there too.
        selectedMethodLive.setValue(item);
    }

    /**
     * 设置常用的支付方式
     */
    public void setPrimaryMethods(List<PayMethodItem> items) {
        primaryMethods.clear();
        primaryMethods.appendAll(items);
        primaryMethods.postItems();
    }

    @Override
    public void onCleared() {
        // Null when loadPageInfo was never called.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        super.onCleared();
    }
}
