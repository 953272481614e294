/*
 * A ViewModel that exposes a pausable Rx transformer tied to a boolean state, which is false while
 * the ViewModel lives and switches to true when it is cleared.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;

import app.ixradex.BooleanStateHolder;
import app.ixradex.LifecycleProvider;

public class LifecycleViewModel extends ViewModel implements LifecycleProvider {

  private BooleanStateHolder lifecycleSubject = BooleanStateHolder.create(false);

  public LifecycleViewModel() {
    lifecycleSubject.setValue(false);
  }

  @Override
  public <T> PausableTransformer<T> bindToEnd2() {
    // Builds the transformer from the same subject that onCleared switches to true, so every
    // transformer handed out shares one end signal.
    return RxUtils.<T>transformerFor(lifecycleSubject.getSubject());
  }

  @Override
  public void onCleared() {
    super.onCleared();
    lifecycleSubject.setValue(true);
  }
}
