/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data binding runtime, which no served
 * package holds. Each module's generated DataBinderMapperImpl extends it: it turns an inflated
 * layout root (tagged "layout/<name>_0") into that layout's binding and names its dependencies,
 * whose mappers DataBindingUtil asks as well.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding of layoutId for the root view, or null when this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** The binding of a merge layout whose top views are views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId);

    /** The layout id for a root tag such as "layout/item_tab_ent_0", 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, null when unknown. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
