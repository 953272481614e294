/*
 * View contract that also receives load errors and lifecycle calls; callers give it a drawing
 * offset, a shield flag on the main thread only, landscape mode and a ProgressListener.
 */
package app.bubble;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.image4.LifecycleTarget;
import app.image4.LoadErrorListener;
import app.image4.ProgressListener;

public interface BubbleView extends LoadErrorListener, LifecycleTarget {
    void setOffset(float left, float top);

    @MainThread
    void setShield(boolean isStop);

    void setLandscape(boolean isLandscape);

    Context getContext();


    void setBubbleCountListener(@NonNull ProgressListener progressListener);

}
