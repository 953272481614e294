package lanledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.activity.channel.common.model.GiftModel;

import app.gift.selection.SelectedGiftData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-send entrance state: with the feature off it is 0 whatever is chosen; on, it is 1
 * with no gift and 2 with the chosen gift; a send that clears a chosen package gift asks for the
 * package to be shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanleDexEntranceViewModelTest {

    @After
    public void tearDown() {
        LanleDexSwitch.setEnabled(false);
    }

    private static short status(LanleDexEntranceViewModel viewModel) {
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.getSelectedGiftLiveData().getValue().first;
    }

    @Test
    public void entranceStateFollowsSwitchAndChosenGift() {
        LanleDexEntranceViewModel viewModel = new LanleDexEntranceViewModel();
        SelectedGiftData packageGift = new SelectedGiftData(1, new GiftModel(7));

        LanleDexSwitch.setEnabled(false);
        viewModel.updateSelectedGiftData(packageGift, false);
        assertEquals(0, status(viewModel));

        LanleDexSwitch.setEnabled(true);
        viewModel.updateSelectedGiftData(null, false);
        assertEquals(1, status(viewModel));
        viewModel.updateSelectedGiftData(packageGift, false);
        assertEquals(2, status(viewModel));
        assertSame(packageGift, viewModel.getSelectedGiftLiveData().getValue().second);
        assertFalse(viewModel.getShowPackageLiveData().getValue());

        viewModel.updateSelectedGiftData(null, true);
        assertEquals(1, status(viewModel));
        assertTrue(viewModel.getShowPackageLiveData().getValue());
    }
}
