/*
 * Shows a tip for the gift whose sale id is 10665, inflated from its ViewStub the first time the
 * gift matches. The tip text is one of six strings picked by thresholds on the controller's stage.
 * It is redrawn when setStage calls refresh and once on first inflation. The help button opens
 * LuckyHouseTipsPopWin anchored to itself. The go button asks GlobalService about "luckyhouse". A
 * stage change to 0 re-evaluates the current gift, and any other stage hides the tip.
 */
package app.gift3;

import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.gift.detailpopwin.LuckyHouseTipsPopWin;
import com.netease.cc.services.global.GlobalService;

import app.common.HtmlUtil;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import cc.netease.com.componentgift.R;

import javax.inject.Inject;

public class LuckyHouseTip extends GiftTipController {
    private static final int LUCKY_GIFT_ID = 10665;
    private TextView textView;
    private ImageButton button;

    @Inject
    public LuckyHouseTip() {

    }

    /**
     * Static, so it uses no tip state. It does nothing when no GlobalService is registered.
     */
    private static void openLuckyHouse(View view) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service == null) return;
        service.isBlocked("luckyhouse");
    }

    private void onButtonClick(View v) {
        showTips();
    }

    private void showTips() {
        // Anchored to the help button, which exists only after inflate.
        new LuckyHouseTipsPopWin(button).showAtAnchor();
    }

    @Override
    public void onStageChanged(int stage) {
        if (stage == 0) {
            showGift(gift);
        } else {
            hide();
        }
    }

    @Override
    public int getGiftId() {
        return LUCKY_GIFT_ID;
    }

    @Override
    public int getLayoutId() {
        return R.id.vs_lucky_house_tip;
    }

    @Override
    public void inflate() {
        if (tipView == null) {
            tipView = (ConstraintLayout) stub.inflate();
            textView = tipView.findViewById(R.id.tv_tip_content);
            tipView.findViewById(R.id.btn_tip_go).setOnClickListener(LuckyHouseTip::openLuckyHouse);
            button = tipView.findViewById(R.id.btn_tip_help);
            button.setOnClickListener(this::onButtonClick);
            // textView was null before this point, so earlier setStage calls set no text. This
            // call catches up with the current stage.
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Before inflation textView is null and nothing is drawn.
        if (textView != null) {
            Spanned spanned;
            // Lower bounds are inclusive for the next string. For example, stage 100 gives tip_2,
            // stage 520 gives tip_4, 9999 and above give tip_6, and negative stages give tip_1.
            if (stage < 66) {
                spanned = HtmlUtil.fromHtml(ResHelper.getString4(R.string.text_lucky_house_tip_1));
            } else if (stage < 188) {
                spanned = HtmlUtil.fromHtml(ResHelper.getString4(R.string.text_lucky_house_tip_2));
            } else if (stage < 520) {
                spanned = HtmlUtil.fromHtml(ResHelper.getString4(R.string.text_lucky_house_tip_3));
            } else if (stage < 1314) {
                spanned = HtmlUtil.fromHtml(ResHelper.getString4(R.string.text_lucky_house_tip_4));
            } else if (stage < 9999) {
                spanned = HtmlUtil.fromHtml(ResHelper.getString4(R.string.text_lucky_house_tip_5));
            } else {
                spanned = HtmlUtil.fromHtml(ResHelper.getString4(R.string.text_lucky_house_tip_6));
            }
            textView.setText(spanned);
        }
    }
}
