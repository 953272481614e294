/*
 * Switches the payment screen into a special-gift mode when the page's extra info carries
 * commodity details and the ViewModel has a default ticket. It registers as a lifecycle observer
 * when constructed and does its work on ON_CREATE. There it binds views, checks availability,
 * hides the normal recharge sections and fills the gift panel. If the check fails, the layout is
 * left untouched.
 */
package com.netease.cc.pay.commoditypay;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.componentgift.exchange.model.PayExtraInfoModel;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.banner.CBanner;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;

import app.livedata.ActivityHolder;
import app.pay3.PayViewModel;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import javax.annotation.Nonnull;
import javax.inject.Inject;

@ActivityScope
public class CommondityPayVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    public static final String LOG_TAG = "CommondityPayVControlle";

    /**
     * These public fields are filled by the generated binding class during ButterKnife.bind and
     * stay null until then.
     */
    @BindView(R.id.userMsgGroup) public Group mUserMsgGroup;  // 用户消息组
    @BindView(R.id.layout_rebate_info) public View mLayoutRebate;  // 返利信息
    @BindView(R.id.layout_special_gift_info) public View mLayoutSpecialGiftInfo;  // 礼品信息
    @BindView(R.id.goodItems) public RecyclerView goodItemsRecyclerView;
    @BindView(R.id.adBanner) public CBanner mAdBanner;

    private final PayViewModel viewModel;

    @Inject
    public CommondityPayVController(PaymentActivity activity) {
        super(activity);

        // The ViewModel is scoped to the activity, so this controller reads the same pay state as
        // the screen's other components.
        viewModel = ViewModelProviders.of(activity).get(PayViewModel.class);

        // Even if the controller is added after the activity is created, the lifecycle replays
        // ON_CREATE to the new observer, so init still runs.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Called only after isSpecialGiftAvailable has confirmed commondityInfo is non-null.
     */
    private void showSpecialGiftInfo(@Nonnull PayExtraInfoModel.CommondityInfo commondityInfo) {
        ImageView giftIcon = (ImageView) mLayoutSpecialGiftInfo.findViewById(R.id.imgv_special_gift);
        ImgLoadUtils.displayWithDefaultPlaceholder(commondityInfo.imgurl, giftIcon);

        TextView giftTitle = (TextView) mLayoutSpecialGiftInfo.findViewById(R.id.title_special_gift);
        LinearLayout giftInfo = (LinearLayout) mLayoutSpecialGiftInfo.findViewById(R.id.ll_special_gift_info);

        giftTitle.setText(commondityInfo.title);

        if (CollectionUtils.isNotEmpty(commondityInfo.otherinfo)) {
            int count = commondityInfo.otherinfo.size();
            for (int i = 0; i < count; i++) {
                final PayExtraInfoModel.CommondityInfo.KVInfo kvInfo = commondityInfo.otherinfo.get(i);

                TextView infoTextView = new TextView(activity);
                infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                infoTextView.setSingleLine();
                infoTextView.setText(Html.fromHtml(ResHelper.getString4(R.string.text_special_gift_info, kvInfo.key, kvInfo.value)));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp.topMargin = DensityUtil.dpToPx(AppContext2.getApplication(), 10);
                }
                // Rows are appended after whatever children the layout already holds.
                giftInfo.addView(infoTextView, lp);
            }
        }
    }

    public boolean isSpecialGiftAvailable() {
        boolean isExtraModelAvailable = false;
        PayExtraInfoModel extraInfoModel = viewModel.getPayExtraInfo();

        // All three conditions must hold: extra info present, commodity info present and a default
        // ticket selected.
        if (extraInfoModel != null && extraInfoModel.commondityInfo != null
                && viewModel.hasDefaultTicket()) {
            isExtraModelAvailable = true;
        }

        return isExtraModelAvailable;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        // Binding must come first, because the visibility changes below use the bound fields.
        ButterKnife.bind(this, activity);

        if (isSpecialGiftAvailable()) {
            PayExtraInfoModel extraInfoModel = viewModel.getPayExtraInfo();

            // Gift mode hides the user message, rebate, amount list and banner sections and shows
            // only the gift panel.
            UiTools.setViewVisibility(mUserMsgGroup, View.GONE);
            UiTools.setViewVisibility(mLayoutRebate, View.GONE);
            UiTools.setViewVisibility(goodItemsRecyclerView, View.GONE);
            UiTools.setViewVisibility(mAdBanner, View.GONE);

            UiTools.setViewVisibility(mLayoutSpecialGiftInfo, View.VISIBLE);
            showSpecialGiftInfo(extraInfoModel.commondityInfo);
        }
    }
}
