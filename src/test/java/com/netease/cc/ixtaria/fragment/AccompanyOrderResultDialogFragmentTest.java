/*
 * Shows the order result dialog twice in one activity, once without the one-yuan offer and once
 * with it, and reads the price total and anchor name from each view. Both dialogs share one parsed
 * order with count 3 and one skill priced at 50. The offer dialog's detail row is then tapped to
 * check the page it opens.
 */
package com.netease.cc.ixtaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.model.AccompanyOrderInfoModel;
import com.netease.cc.utils.JsonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The result of a placed accompany order: the total is count times the price, with the first unit
 * at its one-yuan price when the offer applies, and the detail link opens the order detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyOrderResultDialogFragmentTest {

    /**
     * Builds the order from JSON so it goes through the same parsing as server data, then shows a
     * result dialog for it under the given tag.
     */
    private static View show(CCMain main, int isYiYuan, String tag) {
        AccompanyOrderInfoModel order = JsonModel.parseObject(
                "{\"order_id\":\"A1001\",\"count\":3,\"anchor_info\":{\"uid\":2001,\"name\":\"Lin\"}}",
                AccompanyOrderInfoModel.class);
        IxtaRiaAnchorSkillInfo.Skill skill = new IxtaRiaAnchorSkillInfo.Skill();
        skill.name = "Ranked duo";
        skill.prize = 50;
        // realCquan is the single-unit price the first unit takes when isYiYuan is 1.
        skill.realCquan = 1;
        skill.isYiYuan = isYiYuan;
        AccompanyOrderResultDialogFragment dialog = AccompanyOrderResultDialogFragment.newInstance(order, skill, "test");
        // Each call uses its own tag, so both dialogs stay attached side by side in the fragment
        // manager.
        dialog.show(main.getSupportFragmentManager(), tag);
        shadowOf(Looper.getMainLooper()).idle();
        // Returned only after the looper drains, since the view exists only once the show
        // transaction has run.
        return dialog.getView();
    }

    @Test
    public void totalCountsTheOfferAndDetailOpensThePage() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            View plain = show(main, 0, "plain");
            // No offer: count 3 times price 50 gives 150.
            assertEquals("150", ((TextView) plain.findViewById(R.id.tv_price_total)).getText().toString());
            assertEquals("Lin", ((TextView) plain.findViewById(R.id.tv_anchor_name)).getText().toString());

            View offer = show(main, 1, "offer");
            // With the offer the first unit costs realCquan 1 and the other two cost 50 each: 1 +
            // 2 × 50 = 101.
            assertEquals("101", ((TextView) offer.findViewById(R.id.tv_price_total)).getText().toString());

            // Drops anything started earlier, so the next started activity must come from the
            // detail tap.
            shadowOf(main).clearNextStartedActivities();
            offer.findViewById(R.id.layout_detail).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertNotNull(detail);
            // The detail page is reached through a web screen whose "linkurl" extra carries the
            // order detail address.
            assertEquals(ApiConstants.ACCOMPANY_DETAIL_URL, detail.getStringExtra("linkurl"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
