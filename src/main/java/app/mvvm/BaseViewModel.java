/*
 * A view model that holds a boolean flag, which stays false while the model is live and turns true
 * in onCleared. bindToEnd2 builds a PausableTransformer from the flag's underlying subject, so
 * streams composed with it are tied to that flag.
 */
package app.mvvm;

import androidx.lifecycle.ViewModel;

import app.ixradex.BooleanStateHolder;
import app.ixradex.LifecycleProvider;

import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;

    public class BaseViewModel extends ViewModel implements LifecycleProvider {

        private final BooleanStateHolder subject = BooleanStateHolder.create(false);

        public BaseViewModel() {
            subject.setValue(false);
        }

        public BooleanStateHolder getSubject(){
            return subject;
        }

        @Override
        public <T> PausableTransformer<T> bindToEnd2() {
            return RxUtils.transformerFor(subject.getSubject());
        }

        @Override
        public void onCleared() {
            super.onCleared();
            // Set after the framework's own clearing, so the flag flips only once the model is
            // being cleared.
            subject.setValue(true);
        }
    }
