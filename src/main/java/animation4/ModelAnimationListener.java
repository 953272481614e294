/*
 * Extends the SDK's 3D model animation callback with start and end notifications.
 */
package animation4;

import com.netease.cc.mp.sdk.support3d.ModelAnimationCallback;

public interface ModelAnimationListener extends ModelAnimationCallback {

    void onAnimationStart();

    void onAnimationEnd();
}
