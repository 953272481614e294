/*
 * Resolves a single layout resource, layout_gif_cover, to its data binding class
 * GifFrameBindingImpl. getDataBinder turns the resource id into a local code through
 * layoutIdsByTag, then requires the root view's tag to equal the expected tag string before it
 * builds the binding. getLayoutId does the reverse lookup from tag string to resource id through
 * LayoutIdLookup. collectDependencies returns five mappers from other modules, and BrIdLookup
 * names only id 0.
 */
package cc.netease.com.commonresources;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.GifFrameBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int GIF_COVER_LAYOUT_CODE = 1;
    /**
     * Keys are layout resource ids and values are local codes. SparseIntArray.get returns 0 for a
     * missing key, so a code of 0 means the layout does not belong to this mapper.
     */
    private static final SparseIntArray layoutIdsByTag = new SparseIntArray(1);

    static {
        layoutIdsByTag.put(R.layout.layout_gif_cover, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the number of mappers added below; a new list with new mapper
        // instances is built on every call.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        return BrIdLookup.brIdNames.get(id);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // An unknown layout id gives 0 here and returns null before the view's tag is read, so a
        // view from another module's layout never causes an exception in this mapper.
        int localizedLayoutId = layoutIdsByTag.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            // A known layout whose root view has no tag always fails here, before any tag string
            // is compared.
            throw new RuntimeException("view must have a tag");
        } else if (localizedLayoutId != 1) {
            return null;
        } else {
            // Only the exact tag "layout/layout_gif_cover_0" builds a binding; any other non-null
            // tag throws IllegalArgumentException instead of returning null.
            if ("layout/layout_gif_cover_0".equals(tag)) {
                return new GifFrameBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_gif_cover is invalid. Received: " + tag);
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and a tag missing from the map both return 0, the same not-found value that
        // layoutIdsByTag uses.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIdsByName.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // The array overload never builds a binding. It returns null for a null or empty array, an
        // unknown layout, or a first view that has a tag, and throws only when the first view of a
        // known layout has no tag.
        if (view == null || view.length == 0 || layoutIdsByTag.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(1);

        private LayoutIdLookup() {
        }

        static {
            layoutIdsByName.put("layout/layout_gif_cover_0", R.layout.layout_gif_cover);
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        private BrIdLookup() {
        }

        static {
            // Only id 0 has a name; SparseArray.get returns null for any other id passed to
            // convertBrIdToString.
            brIdNames.put(0, "_all");
        }
    }
}
