/*
 * Tests how DemandTagViewModel picks sub-tags, under Robolectric. setUp gives the view model two
 * sub-tags of a non-multiple tag ("rank", multiple 0) and two of a multiple tag ("mode", multiple
 * 1). Each test then calls selectSubTag and idles the main looper before it reads getSelected and
 * getSelectedSubTags. That way any work selectSubTag posted to the looper has run before the
 * assertions check the selected list.
 */
package com.netease.cc.main.zenrator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Picking the demand tags of a teammate search: a tag that is not multiple-choice keeps one
 * sub-tag, and no pick goes past the upper limit the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DemandTagViewModelTest {

    /**
     * setUp rebuilds the view model and all four sub-tags before each test, so no selection
     * carries over from one test to the next.
     */
    private DemandTagViewModel viewModel;
    private DemandSubTag rankGold;
    private DemandSubTag rankSilver;
    private DemandSubTag modeRanked;
    private DemandSubTag modeCasual;

    @Before
    public void setUp() {
        viewModel = new DemandTagViewModel();
        // The "rank" pair has multiple 0 and the "mode" pair has multiple 1; the first test's
        // expected list depends on this split.
        rankGold = subTag("rank", "gold", 0);
        rankSilver = subTag("rank", "silver", 0);
        modeRanked = subTag("mode", "ranked", 1);
        modeCasual = subTag("mode", "casual", 1);
        // The copy gives the view model a resizable list, unlike the fixed-size list that
        // Arrays.asList returns.
        viewModel.getSubTags().setValue(new ArrayList<>(Arrays.asList(rankGold, rankSilver, modeRanked, modeCasual)));
    }

    @Test
    public void singleChoiceTagKeepsOnlyTheLastPick() {
        // Gold and then silver are picked within single-choice "rank", so only silver should stay.
        // Both "mode" picks should stay because that tag is multiple. The expected list keeps the
        // order of picking: silver, ranked, casual.
        viewModel.selectSubTag(rankGold, true);
        viewModel.selectSubTag(rankSilver, true);
        viewModel.selectSubTag(modeRanked, true);
        viewModel.selectSubTag(modeCasual, true);
        ShadowLooper.idleMainLooper();

        assertFalse(rankGold.getSelected());
        assertEquals(Arrays.asList(rankSilver, modeRanked, modeCasual), viewModel.getSelectedSubTags().getValue());
    }

    @Test
    public void picksStopAtTheUpperLimitButCanBeUndone() {
        // The assertions treat the second value of the pair, 2, as the cap on picks.
        viewModel.getTagLimit().setValue(new Pair<>(1, 2));
        viewModel.selectSubTag(modeRanked, true);
        ShadowLooper.idleMainLooper();
        viewModel.selectSubTag(rankGold, true);
        ShadowLooper.idleMainLooper();
        // With ranked and gold already picked, a third pick would make 3 > 2, so casual must stay
        // unselected.
        viewModel.selectSubTag(modeCasual, true);
        ShadowLooper.idleMainLooper();

        assertFalse(modeCasual.getSelected());
        assertEquals(2, viewModel.getSelectedSubTags().getValue().size());

        // Undoing gold brings the count down to 1, so casual now fits; ranked keeps its first
        // place in the list.
        viewModel.selectSubTag(rankGold, false);
        ShadowLooper.idleMainLooper();
        viewModel.selectSubTag(modeCasual, true);
        ShadowLooper.idleMainLooper();

        assertTrue(modeCasual.getSelected());
        assertEquals(Arrays.asList(modeRanked, modeCasual), viewModel.getSelectedSubTags().getValue());
    }

    /**
     * Builds a sub-tag from its tag group, its own name and the multiple flag, which the tests use
     * as 0 for single choice and 1 for multiple.
     */
    private static DemandSubTag subTag(String tag, String name, int multiple) {
        DemandSubTag subTag = new DemandSubTag();
        subTag.setTag(tag);
        subTag.setSubTag(name);
        subTag.setMultiple(multiple);
        return subTag;
    }
}
