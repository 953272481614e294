/*
 * Abstract binding of the live audience layout that holds its two views with ids: the refresh list
 * and the empty hint text. The inflate overloads build the layout through inflateInternal, and the
 * bind overloads wrap a view already inflated from it. The overloads without a component argument
 * use DataBindingUtil's default one.
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * Base binding of layout_nobe_live_audience, the live audience page: the refreshable list and its
 * empty hint.
 */
public abstract class NobeLiveAudienceBinding extends ViewDataBinding {

  @NonNull
  public final CCRecyclerViewRefreshLayout audienceList;

  @NonNull
  public final TextView nobleListEmpty;

  public NobeLiveAudienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CCRecyclerViewRefreshLayout audienceList, TextView nobleListEmpty) {
    // The number of observable fields the subclass tracks; the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.audienceList = audienceList;
    this.nobleListEmpty = nobleListEmpty;
  }

  @NonNull
  public static NobeLiveAudienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NobeLiveAudienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NobeLiveAudienceBinding>inflateInternal(inflater, R.layout.layout_nobe_live_audience, root, attachToRoot, component);
  }

  @NonNull
  public static NobeLiveAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller adds the root to its container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NobeLiveAudienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NobeLiveAudienceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of layout_nobe_live_audience; the binding found for it is cast
    // to this type.
    return (NobeLiveAudienceBinding)bind(component, view, R.layout.layout_nobe_live_audience);
  }
}
