/*
 * Singleton TagService that keeps recorded providers in one list, in insertion order, and hands
 * that same list back from getTags.
 */
package app.database.schema;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.services.ControllerMgrProvider;
import app.services.TagService;

@Singleton
public class ItemRegistry implements TagService {

    private List<ControllerMgrProvider> items = new ArrayList<>();

    @Inject
    public ItemRegistry() {

    }

    @Override
    public List<ControllerMgrProvider> getTags() {
        return items;
    }

    @Override
    public void recordTag(ControllerMgrProvider item) {
        // There is no duplicate or null check, so an item recorded twice appears twice.
        items.add(item);
    }
}
