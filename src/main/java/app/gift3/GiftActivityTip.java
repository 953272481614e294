/*
 * Shows a tip for the gift whose sale id is 10688, fed by the second activity stream of the
 * GiftActivityViewModel shared through the parent fragment. Each model update stores the link,
 * activity stage and double flag, then re-runs showGift. isMatch passes only for that gift while
 * the stage is neither 0 nor 3. The view is inflated once from its ViewStub on the first match.
 * That is when the bold text, icon and button backgrounds are set and the double flag picks the
 * wording. The go button opens the link with a tab parameter in a half-size browser.
 */
package app.gift3;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.model.GiftActivityModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.component.ServiceRegistry;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import cc.netease.com.componentgift.R;
import gift.viewmodel.GiftActivityViewModel;

import javax.inject.Inject;

public class GiftActivityTip extends GiftTipController {
    private String url;
    /**
     * Starts at 0, which never matches, so nothing shows before the first model arrives.
     */
    private int stage2;
    /**
     * Read only in inflate, which runs once. After the view exists, later values do not change the
     * text.
     */
    private int doubleFlag;

    @Inject
    public GiftActivityTip() {

    }

    private void openRedirect(View v) {
        // Does nothing without a link or without a registered GlobalService.
        if (TextUtils.isEmpty(url)) return;
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service == null) return;
        WebBrowserBundle bundle = new WebBrowserBundle();
        // The query is appended as is: a link L becomes L followed by "?tab=3", whether or not L
        // already has a query.
        bundle.setLink(StringUtils.format("%s?tab=3", url)).setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtn(true).setHalfSize(true);
        service.openWebBrowserDirect(parentFragment.getActivity(), bundle);
    }


    private void onGiftActivityChanged(GiftActivityModel model) {
        // A null model is ignored, so the previous values stay.
        if (model == null) return;
        url = model.url;
        stage2 = model.stage;
        doubleFlag = model.doubleFlag;
        showGift(gift);
    }

    @Override
    public void onStageChanged(int stage) {
        // A stage of 0 re-evaluates the current gift. Any other stage hides the tip.
        if (stage == 0) {
            showGift(gift);
        } else {
            hide();
        }
    }

    @Override
    public int getGiftId() {
        return 10688;
    }

    @Override
    public int getLayoutId() {
        // This is the id of the ViewStub inside the container, not a layout resource.
        return R.id.vs_gift_activity_tip;
    }


    @Override
    public void inflate() {
        // The null check keeps the one-time ViewStub inflation and styling from running twice.
        if (tipView == null) {
            tipView = (ConstraintLayout) stub.inflate();

            tipView.findViewById(R.id.btn_tip_go).setOnClickListener(this::openRedirect);
            TextView textView = tipView.findViewById(R.id.tv_tip_content);
            textView.setBackground(ResHelper.getDrawable4(R.drawable.bg_gift_activity_tip_text));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (doubleFlag == 1) {
                String originStr = ResHelper.getString4(R.string.text_gift_activity_tip_double);
                SpannableStringBuilder sp = new SpannableStringBuilder(originStr);
                // Highlights from the first "2" to the end. The string must contain a "2", because
                // indexOf would return -1 and setSpan would throw.
                sp.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_gift_activity_tip_highlight)), originStr.indexOf("2"), originStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            } else {
                textView.setText(R.string.text_gift_activity_tip);
            }
            ImageView imageView = tipView.findViewById(R.id.img_tip_icon);
            imageView.setBackgroundResource(R.drawable.icon_gift_activity_tip);
            // This is the same btn_tip_go view that was given the redirect listener above. Here
            // only its background changes.
            ImageButton closeButton = ((ImageButton) tipView.findViewById(R.id.btn_tip_go));
            closeButton.setBackgroundResource(R.drawable.btn_gift_activity_tip_go);
        }
    }

    @Override
    public boolean isMatch(GiftModel model) {
        if (super.isMatch(model)) {
            // For example, a stage of 1 shows the tip, while 0 or 3 hides it even for the right
            // gift.
            return stage2 != 3 && stage2 != 0;
        }
        return false;
    }

    @Override
    public void init(Fragment parentFragment, Fragment targetFragment, ViewGroup container, int stage) {
        // Runs first so that parentFragment and stub are set before the observer can trigger
        // showGift.
        super.init(parentFragment, targetFragment, container, stage);
        GiftActivityViewModel model = ViewModelProviders.of(parentFragment).get(GiftActivityViewModel.class);
        // Uses the second activity stream, not the one DoubleGiftTip observes. Updates are bound
        // to targetFragment's lifecycle.
        model.getSecondActivityData().observe(targetFragment, this::onGiftActivityChanged);
    }
}
