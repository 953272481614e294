/*
 * Shows a tip for the gift whose sale id is 10671, driven by a GiftActivityViewModel shared
 * through the parent fragment. Each activity-data update stores the link and activity stage and
 * then re-runs showGift. isMatch then adds the stage rule to the base id check. The tip view comes
 * from its ViewStub on the first match. Only then does it start observing the double-activity
 * data, which switches the icon and text between the on and off states. The go button opens the
 * stored link in a half-size browser.
 */
package app.gift3;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.model.GiftActivityDoubleModel;
import com.netease.cc.gift.model.GiftActivityModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.component.ServiceRegistry;
import app.util6.ResHelper;
import cc.netease.com.componentgift.R;
import gift.viewmodel.GiftActivityViewModel;

import javax.inject.Inject;

public class DoubleGiftTip extends GiftTipController {
    /**
     * Compared against gift.SALE_ID by the base isMatch.
     */
    private static final int GIFT_ID = 10671;
    private ImageView imageView;
    private TextView textView;
    /**
     * Activity stage taken from the latest model, kept apart from the controller's own stage
     * field. It starts at 0, which never matches, so the tip stays hidden until a model arrives.
     */
    private int stage3;
    private String url;
    private GiftActivityViewModel viewModel;

    @Inject
    public DoubleGiftTip() {

    }

    /**
     * Does nothing without a link or without a registered GlobalService.
     */
    private void openRedirect(View view) {
        if (TextUtils.isEmpty(url)) return;
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service == null) return;

        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(url).setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtn(true).setHalfSize(true);
        service.openWebBrowserDirect(parentFragment.getActivity(), bundle);
    }

    private void updateDoubleView(GiftActivityDoubleModel doubleModel) {
        if (doubleModel == null) return;
        // A flag of 1 shows the on state, and any other value shows the off state.
        if (doubleModel.doubleFlag == 1) {
            imageView.setBackgroundResource(R.drawable.icon_double_gift_on);
            String originStr = ResHelper.getString4(R.string.text_double_gift_tip_double);
            SpannableStringBuilder sp = new SpannableStringBuilder(originStr);
            // Highlights from character 24 to the end. The string needs at least 24 characters, or
            // setSpan throws.
            sp.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_double_gift_tip_highlight)), 24, originStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(sp);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_double_gift_off);
            textView.setText(R.string.text_double_gift_tip);
        }
    }

    /**
     * A null model is ignored, so the previous link and stage stay.
     */
    private void onGiftActivityChanged(GiftActivityModel model) {
        if (model == null) return;
        url = model.url;
        stage3 = model.stage;
        // If no gift has been recorded yet, the base isMatch fails and the tip is hidden.
        showGift(gift);
    }

    @Override
    public void onStageChanged(int stage) {
        // A stage of 0 re-evaluates the current gift. Any other stage hides the tip whatever the
        // gift is.
        if (stage == 0) {
            showGift(gift);
        } else {
            hide();
        }
    }

    @Override
    public int getGiftId() {
        return GIFT_ID;
    }

    @Override
    public int getLayoutId() {
        // This is the id of the ViewStub inside the container, which init finds. It is not a
        // layout resource.
        return R.id.vs_double_gift_tip;
    }

    @Override
    public void inflate() {
        // The null check makes inflation happen once, which is needed because a ViewStub can
        // inflate only once.
        if (tipView == null) {
            tipView = (ConstraintLayout) stub.inflate();
            imageView = tipView.findViewById(R.id.img_tip_icon);
            textView = tipView.findViewById(R.id.tv_tip_content);
            tipView.findViewById(R.id.btn_tip_go).setOnClickListener(this::openRedirect);
            // Observed only after the views exist, so updateDoubleView always has them. LiveData
            // delivers any current value right away.
            viewModel.getDoubleActivityData().observe(targetFragment, this::updateDoubleView);
        }
    }

    @Override
    public boolean isMatch(GiftModel model) {
        if (super.isMatch(model)) {
            // For example, a stage3 of 1 or 2 shows the tip, while 0 or 3 hides it even for the
            // right gift.
            return stage3 != 3 && stage3 != 0;
        }
        return false;
    }

    @Override
    public void init(Fragment parentFragment, Fragment targetFragment, ViewGroup container, int stage) {
        // Runs first so that parentFragment and stub are set before the ViewModel lookup.
        super.init(parentFragment, targetFragment, container, stage);
        // Scoped to the parent fragment, so tips sharing that parent share one ViewModel instance.
        viewModel = ViewModelProviders.of(parentFragment).get(GiftActivityViewModel.class);
        // Updates stop when targetFragment's lifecycle is destroyed.
        viewModel.getActivityData().observe(targetFragment, this::onGiftActivityChanged);
    }
}
