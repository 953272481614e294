/*
 * Receives an effect's start and end with its view, and numbered steps.
 */
package animation.effect;

import android.view.View;

public interface EffectListener {

    void onEffectStart(View view);

    void onEffectEnd(View view);

    void onEffectStep(int step);
}
