/*
 * Contract for objects that supply a PausableTransformer, typed per call.
 */
package app.ixradex;

import com.netease.cc.rx2.transformer.PausableTransformer;

public interface LifecycleProvider {

    <T> PausableTransformer<T> bindToEnd2();

}
