/*
 * Shows the result of a placed order as a dialog. newInstance packs the order model, the chosen
 * skill and a source tag into the fragment arguments, and onViewCreated reads them back and fills
 * the views through bindOrderInfo. bindOrderInfo also stores the anchor, the skill and the
 * computed total, which onClick and the analytics events reuse. Clicks open a chat confirmation
 * through IxtaRiaService2, open a detail web page through the router, or dismiss. ButterKnife
 * binds the views in onCreateView, so bindOrderInfo may only run after that call.
 */
package com.netease.cc.ixtaria.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.model.AccompanyOrderInfoModel;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.stats2.ReportInfo;
import app.stats2.ClickEventJsonBuilder;

import app.component.ServiceRegistry;

import app.services.IxtaRiaService2;

import app.util6.ResHelper;

import login.tcp2.Router;

import ui.immersion.ImmersionHelper;

public class AccompanyOrderResultDialogFragment extends BaseDialogFragment {
   /**
    * newInstance and onViewCreated use the literals "place_order", "skill_info" and "from"
    * directly. These constants and those literals must stay equal.
    */
   private static final String KEY_PLACE_ORDER = "place_order";
   public static final String KEY_AMOUNT = "amount";
   private static final String KEY_SKILL_INFO = "skill_info";
   public static final String PAGE_NAME = "达人下单确认页面";
   /**
    * Set by bindOrderInfo. It is null when the model or its anchor info is missing, which turns
    * the chat button into a no-op and suppresses the reports.
    */
   private AccompanyOrderInfoModel.AnchorInfoBean anchorInfo;
   @BindView(6151)
   public CircleImageView imgAnchorAvatar;
   private IxtaRiaAnchorSkillInfo.Skill skill;
   @BindView(7149)
   public TextView tvAnchorName;
   @BindView(7292)
   public TextView tvOrderCreateTime;
   @BindView(7296)
   public TextView tvOrderNumber;
   @BindView(7313)
   public TextView tvPrice;
   @BindView(7314)
   public TextView tvPriceTotal;
   @BindView(7372)
   public TextView tvSkillName;
   /**
    * The total charged, computed in bindOrderInfo. It stays 0 when no skill was passed, and every
    * analytics event reports it as amount.
    */
   private long totalAmount;
   /**
    * The source tag from the "from" argument, or "other" when that key is absent. It is sent as
    * open_resource.
    */
   private String fromSource;

   /**
    * Returns IxtaRiaService2.isSkillEnabled for the uid, or false when the service is not
    * registered. A true result skips the chat confirmation in onClick.
    */
   private boolean isUidBlocked(int uid) {
      IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
      return service != null ? service.isSkillEnabled(uid) : false;
   }

   /**
    * Stores skillInfo even when model is null. anchorInfo and the views are filled only for a
    * non-null model. When skillInfo is null, the skill views and totalAmount are left unchanged.
    */
   private void bindOrderInfo(AccompanyOrderInfoModel model, IxtaRiaAnchorSkillInfo.Skill skillInfo) {
      this.skill = skillInfo;
      if (model != null) {
         this.anchorInfo = model.getAnchorInfo();
         AccompanyOrderInfoModel.AnchorInfoBean anchor = this.anchorInfo;
         if (anchor != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(anchor.getIcon(), this.imgAnchorAvatar);
            // The name passes through StringUtils.truncate with a limit of 10 before display.
            this.tvAnchorName.setText(StringUtils.truncate(this.anchorInfo.getName(), 10));
         }

         if (skillInfo != null) {
            this.tvSkillName.setText(skillInfo.name);
            this.tvPrice.setText(ResHelper.getString4(R.string.text_accompany_order_price_number_2, StringUtils.formatNumber(skillInfo.prize), skillInfo.type, skillInfo.unit, model.getCount()));
            // with the one-yuan offer the first unit is charged at realCquan
            if (skillInfo.isYiYuan == 1) {
               // The cast makes the multiplication long. For count 3, prize 10 and realCquan 1,
               // the offer gives (3 - 1) * 10 + 1 = 21, against 3 * 10 = 30 without it.
               this.totalAmount = (long)(model.getCount() - 1) * skillInfo.prize + skillInfo.realCquan;
            } else {
               this.totalAmount = (long)model.getCount() * skillInfo.prize;
            }

            this.tvPriceTotal.setText(StringUtils.formatNumber(this.totalAmount));
         }

         this.tvOrderNumber.setText(ResHelper.getString4(R.string.text_accompany_order_id_title, model.getOrderId()));
         this.tvOrderCreateTime.setText(ResHelper.getString4(R.string.text_accompany_order_create_time_title, model.getCreateTime()));
      }

   }

   /**
    * Both objects are stored with putSerializable, so the model and the Skill must be
    * Serializable. Until its view is created, the fragment holds no other state than these
    * arguments.
    */
   public static AccompanyOrderResultDialogFragment newInstance(AccompanyOrderInfoModel model, IxtaRiaAnchorSkillInfo.Skill skill, String from) {
      AccompanyOrderResultDialogFragment fragment = new AccompanyOrderResultDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("place_order", model);
      bundle.putSerializable("skill_info", skill);
      bundle.putString("from", from);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Called for the three bound click targets. The branch is chosen by comparing the view id with
    * R.id values.
    */
   @OnClick({5757, 6167, 6422})
   public void onClick(View view) {
      int viewId = view.getId();
      if (viewId == R.id.btn_goto_chat) {
         // Nothing happens, not even dismissal, unless the fragment is attached and an anchor was
         // bound.
         if (this.getActivity() != null && this.anchorInfo != null) {
            if (!this.isUidBlocked(this.anchorInfo.getUid())) {
               IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
               if (service != null) {
                  AccompanyOrderInfoModel.AnchorInfoBean anchor = this.anchorInfo;
                  // The -1 and the source tag are passed unchanged to the service's confirm
                  // dialog.
                  service.showConfirmDialog(this.getActivity(), anchor.getUid(), anchor.getName(), anchor.getIcon(), -1, "from_order_result_page");
               }
            }

            // The click report needs skill for skill_name, and anchorInfo is already known to be
            // non-null here. disaccount_type is 1 only when isYiYuan == 1.
            if (this.skill != null) {
               ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_8").addMainInfo(new ReportInfo().put("skill_name", this.skill.name)).addOtherInfo(new ReportInfo().put("accompany_uid", this.anchorInfo.getUid()).put("amount", this.totalAmount).put("disaccount_type", this.skill.isYiYuan == 1 ? 1 : 0).put("open_resource", this.fromSource)).addLogFromPage("N4593", "281176").send();
            }
            // Dismisses without throwing even if the fragment state has already been saved.
            this.dismissAllowingStateLoss();
         }
      } else if (viewId == R.id.img_close) {
         this.dismissAllowingStateLoss();
      } else if (viewId == R.id.layout_detail) {
         // The router is given the top activity from AppContext2, not this fragment's activity.
         // The dialog stays open.
         Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb").putString("linkurl", ApiConstants.ACCOMPANY_DETAIL_URL).navigate();
         if (this.anchorInfo != null && this.skill != null) {
            ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "点击").setEventIdAndCommon("clk_new_4_30_7").addMainInfo(new ReportInfo().put("skill_name", this.skill.name)).addOtherInfo(new ReportInfo().put("accompany_uid", this.anchorInfo.getUid()).put("amount", this.totalAmount).put("disaccount_type", this.skill.isYiYuan == 1 ? 1 : 0).put("open_resource", this.fromSource)).addLogFromPage("N4593", "281176").send();
         }
      }

   }

   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new DialogHelper.Builder()
            .setActivity(this.getActivity())
            .setStyle(R.style.AccompanyOrderConfirmDialogStyle)
            .setWidth(-1)
            .setHeight(-1)
            .setGravity(80)
            .setCustomDialog()
            .create();
      ImmersionHelper.setDialogStatusBarColor(dialog, -1, true);
      return dialog;
   }

   @Override
   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflated without a parent. ButterKnife.bind then fills the @BindView fields and attaches
      // the @OnClick listeners that bindOrderInfo and onClick depend on.
      View view = inflater.inflate(R.layout.fragment_accompany_order_result, null);
      ButterKnife.bind(this, view);
      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (this.getArguments() != null) {
         // The arguments are read here because bindOrderInfo writes into views that exist only
         // after onCreateView.
         this.fromSource = this.getArguments().getString("from", "other");
         this.bindOrderInfo((AccompanyOrderInfoModel)this.getArguments().getSerializable("place_order"), (IxtaRiaAnchorSkillInfo.Skill)this.getArguments().getSerializable("skill_info"));
         // The exposure report is sent on each view creation, and only when both an anchor and a
         // skill were bound.
         if (this.anchorInfo != null && this.skill != null) {
            ClickEventJsonBuilder.newBuilder().addEventClassify("玩法活动页面", "达人下单确认页面", "曝光").setEventIdAndCommon("clk_new_4_30_9").addMainInfo(new ReportInfo().put("skill_name", this.skill.name)).addOtherInfo(new ReportInfo().put("accompany_uid", this.anchorInfo.getUid()).put("amount", this.totalAmount).put("disaccount_type", this.skill.isYiYuan == 1 ? 1 : 0).put("open_resource", this.fromSource)).addLogFromPage("N4593", "281176").send();
         }
      }

   }
}
