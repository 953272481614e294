/*
 * Resolves data-binding requests for three login layouts to their generated binding classes.
 * getLayoutId turns a root view's tag string into a layout resource id through
 * InnerLayoutIdLookup. getDataBinder takes a resource id, narrows it through layoutIdLookup to a
 * local id from 1 to 3, and checks the view's tag before it constructs the binding. Both tables
 * are static and are filled in static initializers, so they are ready before any method runs.
 * collectDependencies names the other mappers whose layouts are not handled here.
 */
package cc.netease.com.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.login.binding.LoginInputListBindingImpl;
import app.login.binding.LoginRootBindingImpl;
import app.login.binding.SlidingTabLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for a layout this mapper does not know.
   */
  private static final int layoutIdFragmentLoginEnter = 1;

  private static final int layoutIdFragmentMailLogin = 2;

  private static final int layoutIdLayoutPhoneLogin = 3;

  private static final SparseIntArray layoutIdLookup = new SparseIntArray(3);

  static {
    // Keys are layout resource ids and values are the local ids that the switch in getDataBinder
    // tests; a resource id absent here reads as 0.
    layoutIdLookup.put(LoginResources.LoginLayouts.fragment_login_enter, layoutIdFragmentLoginEnter);
    layoutIdLookup.put(LoginResources.LoginLayouts.fragment_mail_login, layoutIdFragmentMailLogin);
    layoutIdLookup.put(LoginResources.LoginLayouts.layout_phone_login, layoutIdLayoutPhoneLogin);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list of new mapper instances, in the order added; the capacity of 12
    // equals the number of adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
    result.add(new cc.netease.com.router.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
    result.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
    result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
    result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
    result.add(new com.netease.cc.permission.DataBinderMapperImpl());
    result.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
    result.add(new com.netease.cc.services.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is registered, mapped to "_all"; SparseArray.get gives null for any other id,
    // such as 5.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For LoginResources.LoginLayouts.fragment_mail_login this yields 2; for a layout of another
    // module it yields 0, which skips to the null return.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than a miss, so
      // this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  layoutIdFragmentLoginEnter: {
          // The tag must match exactly; the same layout id with any other tag throws
          // IllegalArgumentException that carries the received tag.
          if("layout/fragment_login_enter_0".equals(tag)) {
            return new SlidingTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_enter is invalid. Received: " + tag);
        }
        case  layoutIdFragmentMailLogin: {
          if("layout/fragment_mail_login_0".equals(tag)) {
            return new LoginInputListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mail_login is invalid. Received: " + tag);
        }
        case  layoutIdLayoutPhoneLogin: {
          if("layout/layout_phone_login_0".equals(tag)) {
            return new LoginRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_phone_login is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for ids that layoutIdLookup does not hold, because local ids 1 to 3
    // each have a case above that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, just as null does; "layout/fragment_mail_login_0" gives the
    // fragment_mail_login id, but "layout/fragment_mail_login_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This variant has no switch, so a known layout whose first view has a tag still returns null;
    // only a missing tag throws.
    return null;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * This is the inverse of the tag checks in getDataBinder: each tag accepted there maps here to
     * its layout resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_login_enter_0", LoginResources.LoginLayouts.fragment_login_enter);
      sKeys.put("layout/fragment_mail_login_0", LoginResources.LoginLayouts.fragment_mail_login);
      sKeys.put("layout/layout_phone_login_0", LoginResources.LoginLayouts.layout_phone_login);
    }

    private InnerLayoutIdLookup() {}
  }
}
