/*
 * A LinearSnapHelper whose snapping can be switched off with the public disableSnap flag. While
 * the flag is set it reports a zero snap distance on both axes, so no settling scroll runs;
 * otherwise it uses the parent's calculation.
 */
package recycler.layout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class NoSnapLinearHelper extends LinearSnapHelper {

    public boolean disableSnap = false;

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {
        if (disableSnap) {
            // Index 0 is the x distance and index 1 is the y distance.
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }

}
