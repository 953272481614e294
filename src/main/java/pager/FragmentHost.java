package pager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds the page fragments of a pager. Every PageCreator built on this host registers itself, and
 * a page goes to the first creator that supports its item.
 */
public class FragmentHost {

    private final List<PageCreator<?>> creators = new ArrayList<>();

    @Inject
    public FragmentHost() {
    }

    void register(PageCreator<?> creator) {
        if (!creators.contains(creator)) {
            creators.add(creator);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Fragment createFragment(int position, Object item) {
        for (PageCreator creator : creators) {
            try {
                if (creator.isSupported(item)) {
                    return creator.createFragment(position, item);
                }
            } catch (ClassCastException e) {
                // The item is not of the creator's type; the next creator is asked.
            }
        }
        throw new IllegalStateException("No page creator for item " + item + " at " + position);
    }
}
