/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local number. The view's tag
 * is then checked against the single tag that layout accepts before the binding is built.
 * InnerLayoutIdLookup maps tags back to resource ids, InnerBrLookup maps binding ids to names, and
 * collectDependencies returns the mappers of eleven other modules.
 */
package com.netease.cc.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pay.databinding.ActivityPayHistoryBindingImpl;
import app.pay.databinding.DialogPointVertifyV2BindingImpl;
import app.pay.databinding.FraMkeyVertifyBindingImpl;
import app.pay.databinding.FraPhoneVertifyBindingImpl;
import app.pay.databinding.FragmentHistoryPayBindingImpl;
import app.pay.databinding.FragmentListDetailPayBindingImpl;
import app.pay.databinding.FragmentVerifyBindingImpl;
import app.pay.databinding.ItemLayoutRechargeBindingImpl;
import app.pay.databinding.ItemVerifyActionV2BindingImpl;
import app.pay.databinding.DateSearchBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYPAYHISTORY = 1;

  private static final int LAYOUT_DIALOGPOINTVERTIFYV2 = 2;

  private static final int LAYOUT_FRAMKEYVERTIFY = 3;

  private static final int LAYOUT_FRAPHONEVERTIFY = 4;

  private static final int LAYOUT_FRAGMENTHISTORYPAY = 5;

  private static final int LAYOUT_FRAGMENTLISTDETAILPAY = 6;

  private static final int LAYOUT_FRAGMENTVERIFY = 7;

  private static final int LAYOUT_ITEMLAYOUTRECHARGE = 8;

  private static final int LAYOUT_ITEMVERIFYACTIONV2 = 9;

  private static final int LAYOUT_VIEWLAYOUTSELECTDATE = 10;

  /**
   * Capacity 10 matches the ten layouts put in the static block below; keys are R.layout ids,
   * values the LAYOUT_ constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_history, LAYOUT_ACTIVITYPAYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_point_vertify_v2, LAYOUT_DIALOGPOINTVERTIFYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_mkey_vertify, LAYOUT_FRAMKEYVERTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_phone_vertify, LAYOUT_FRAPHONEVERTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_pay, LAYOUT_FRAGMENTHISTORYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_detail_pay, LAYOUT_FRAGMENTLISTDETAILPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify, LAYOUT_FRAGMENTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_recharge, LAYOUT_ITEMLAYOUTRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_verify_action_v2, LAYOUT_ITEMVERIFYACTIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_layout_select_date, LAYOUT_VIEWLAYOUTSELECTDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_verify yields 7 and reaches the LAYOUT_FRAGMENTVERIFY case, while
    // a layout from another module yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout's root must carry its generated tag; a view without one throws a
      // RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's _0 tag: "layout/fragment_verify_0" builds
      // FragmentVerifyBindingImpl, while any other string, including another layout's tag, throws
      // IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPAYHISTORY: {
          if ("layout/activity_pay_history_0".equals(tag)) {
            return new ActivityPayHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_history is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOINTVERTIFYV2: {
          if ("layout/dialog_point_vertify_v2_0".equals(tag)) {
            return new DialogPointVertifyV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_point_vertify_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMKEYVERTIFY: {
          if ("layout/fra_mkey_vertify_0".equals(tag)) {
            return new FraMkeyVertifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_mkey_vertify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAPHONEVERTIFY: {
          if ("layout/fra_phone_vertify_0".equals(tag)) {
            return new FraPhoneVertifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_phone_vertify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYPAY: {
          if ("layout/fragment_history_pay_0".equals(tag)) {
            return new FragmentHistoryPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTDETAILPAY: {
          if ("layout/fragment_list_detail_pay_0".equals(tag)) {
            return new FragmentListDetailPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_detail_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFY: {
          if ("layout/fragment_verify_0".equals(tag)) {
            return new FragmentVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTRECHARGE: {
          if ("layout/item_layout_recharge_0".equals(tag)) {
            return new ItemLayoutRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVERIFYACTIONV2: {
          if ("layout/item_verify_action_v2_0".equals(tag)) {
            return new ItemVerifyActionV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_verify_action_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLAYOUTSELECTDATE: {
          if ("layout/view_layout_select_date_0".equals(tag)) {
            // Unlike the other cases, this layout builds DateSearchBinding, a class without the
            // Impl suffix.
            return new DateSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_layout_select_date is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, since every known case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout with a tagged first view still
      // reaches the final return, so this overload returns null for every input that does not
      // throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map, which is turned into 0 instead of being unboxed. For
    // example, "layout/fragment_verify_0" gives R.layout.fragment_verify, while
    // "layout/fragment_verify_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all", so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 11 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
    result.add(new cc.netease.com.router.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
    result.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
    result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
    result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
    result.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
    result.add(new com.netease.cc.services.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds one entry filled when the class loads; the private constructor keeps it from being
   * instantiated.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings getDataBinder accepts,
     * so each key here matches exactly one case there.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_pay_history_0", R.layout.activity_pay_history);
      sKeys.put("layout/dialog_point_vertify_v2_0", R.layout.dialog_point_vertify_v2);
      sKeys.put("layout/fra_mkey_vertify_0", R.layout.fra_mkey_vertify);
      sKeys.put("layout/fra_phone_vertify_0", R.layout.fra_phone_vertify);
      sKeys.put("layout/fragment_history_pay_0", R.layout.fragment_history_pay);
      sKeys.put("layout/fragment_list_detail_pay_0", R.layout.fragment_list_detail_pay);
      sKeys.put("layout/fragment_verify_0", R.layout.fragment_verify);
      sKeys.put("layout/item_layout_recharge_0", R.layout.item_layout_recharge);
      sKeys.put("layout/item_verify_action_v2_0", R.layout.item_verify_action_v2);
      sKeys.put("layout/view_layout_select_date_0", R.layout.view_layout_select_date);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
