package effect;

import android.app.Activity;
import android.view.ViewGroup;

import app.ixradex.LifecycleProvider;

/**
 * The containers a GiftEffectController may add its layers to.
 */
public interface ContainerProvider {

    LifecycleProvider getLifecycleProvider();

    Activity getActivity();

    ViewGroup getEffectContainer();

    ViewGroup getGiftContainer();

    ViewGroup getOverlayContainer();
}
