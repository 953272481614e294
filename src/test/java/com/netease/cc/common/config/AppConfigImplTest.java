package com.netease.cc.common.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Flags taking a prefix are kept per prefix: setting one for a prefix leaves the others unset.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigImplTest {

    @Test
    public void prefixedFlagsAreKeptPerPrefix() {
        AppConfig.setNotNoticeStartCarTips("101", true);
        AppConfig.setHasShowRoleChooseDialog("101", true);
        AppConfig.setHasBindRoleDialogShow("101", true);

        assertTrue(AppConfig.getNotNoticeStartCarTips("101", false));
        assertFalse(AppConfig.getNotNoticeStartCarTips("202", false));
        assertFalse(AppConfig.getHasShowRoleChooseDialog("202", false));
        assertFalse(AppConfig.getHasBindRoleDialogShow("202", false));
    }
}
