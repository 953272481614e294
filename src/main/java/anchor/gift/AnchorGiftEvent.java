/*
 * Wraps gift ids for posting on the default EventBus, either as a flat id list or as a map from
 * category key to id lists. Only the map form sets categorized, so subscribers check it to learn
 * which collection holds data.
 */
package anchor.gift;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnchorGiftEvent {
    public final List<Integer> gifts = new ArrayList<>();
    public final ArrayMap<String, List<Integer>> categories = new ArrayMap<>();
    public boolean categorized = false;

    private AnchorGiftEvent(List<Integer> ids) {
        gifts.addAll(ids);
    }

    private AnchorGiftEvent(ArrayMap<String, List<Integer>> categories) {
        categorized = true;
        // The entries are copied into this event's own map, so a later clear() of the caller's map
        // leaves a posted event intact.
        this.categories.putAll(categories);
    }

    public static void postCategories(ArrayMap<String, List<Integer>> categories) {
        EventBus.getDefault().post(new AnchorGiftEvent(categories));
    }

    public static void postGifts(List<Integer> ids) {
        EventBus.getDefault().post(new AnchorGiftEvent(ids));
    }
}
