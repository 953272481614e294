/*
 * Activity-scoped holder of the more-entrance live data that the controller writes to.
 * observeRedPoint uses the controller's fragment as lifecycle owner, so it works only between
 * setController(this) in onRegister and setController(null) in onDestroy; otherwise it just logs a
 * warning.
 */
package selradex.moreentrance;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.galtedex.moreentrance.MoreEntranceModel;

public class MoreEntranceViewModel extends ViewModel {
  private MutableLiveData<MoreEntranceModel> modelLiveData = new MutableLiveData<>();

  private MoreEntranceController controller;

  public MutableLiveData<MoreEntranceModel> getModelLiveData() {
    return modelLiveData;
  }

  /**
   * LiveData removes the observer on its own when that fragment's lifecycle is destroyed.
   */
  public void observeRedPoint(@NonNull Observer<BaseEntranceModel> observer) {
    if (controller != null && controller.getFragment3() != null) {
      modelLiveData.observe(controller.getFragment3(), observer);
    } else {
      Logger.warn("observeMoreEntranceRedPointShow error " + "mGalteDexMoreController：%s", controller);
    }
  }

  public void setController(MoreEntranceController controller) {
    this.controller = controller;
  }
}
