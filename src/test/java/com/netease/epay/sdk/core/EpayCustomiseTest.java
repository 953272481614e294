package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.ColorStateList;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.view.LongCommonButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Customising the SDK's look (EpayHelper.setButtonBgColor / setButtonTitleColor): the SDK's buttons
 * take the merchant's colours, the light pair in day mode and the dark pair at night.
 * The SDK runs here as a merchant app calls it, without the CC start (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayCustomiseTest {

    private static final int[] ENABLED = {android.R.attr.state_enabled};

    @After
    public void tearDown() {
        LightDarkSupport.clearDefineColors();
    }

    private static int enabled(ColorStateList colors) {
        return colors.getColorForState(ENABLED, 0);
    }

    @Test
    public void buttonsTakeTheMerchantColoursOfTheMode() {
        EpayHelper.setButtonBgColor("#FF3366", "#112233");
        EpayHelper.setButtonTitleColor("#FFFFFF", "#EEEEEE");

        RuntimeEnvironment.setQualifiers("notnight");
        Activity day = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LongCommonButton button = new LongCommonButton(day, null);
        assertEquals(0xFFFF3366, enabled(ViewCompat.getBackgroundTintList(button)));
        assertEquals(0xFFFFFFFF, enabled(button.getTextColors()));

        RuntimeEnvironment.setQualifiers("night");
        Activity night = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        button = new LongCommonButton(night, null);
        assertEquals(0xFF112233, enabled(ViewCompat.getBackgroundTintList(button)));
        assertEquals(0xFFEEEEEE, enabled(button.getTextColors()));
    }
}
