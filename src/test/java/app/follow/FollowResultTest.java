/*
 * Builds follow replies from JSON through FollowResult.fromJson and checks the result flags, the
 * tip text and the failure message. The test context provider is installed before each test.
 */
package app.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.tcp.JsonData;

import app.ui.common.TestContextProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A follow reply yields the tip that fits its result code, and each tip is handed out at most
 * once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FollowResultTest {

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    @Test
    public void replyCodesGiveTheirTipsAndATipShowsOnce() throws Exception {
        // Result 0 with follow 1 is a successful follow.
        FollowResult followed = FollowResult.fromJson(JsonData.obtain(new JSONObject().put("result", 0).put("uid", 77).put("follow", 1)));
        assertTrue(followed.isFollowSuccess());
        assertEquals("关注成功", followed.consumeTip(true));
        // The second call gets an empty string because the tip was already consumed.
        assertEquals("", followed.consumeTip(true));

        FollowResult unfollowed = FollowResult.fromJson(JsonData.obtain(new JSONObject().put("result", 0).put("uid", 77).put("follow", 0)));
        assertTrue(unfollowed.isUnfollowSuccess());
        // Passing false yields an empty tip, but the tip is still kept for the next call with
        // true.
        assertEquals("", unfollowed.consumeTip(false));
        assertEquals("已取消关注", unfollowed.consumeTip(true));

        // A nonzero result is a failure; here code 1 is the follow-limit case rather than
        // already-followed.
        FollowResult full = FollowResult.fromJson(JsonData.obtain(new JSONObject().put("result", 1).put("uid", 77).put("follow", 1)));
        assertTrue(full.isFailure());
        assertFalse(full.isAlreadyFollowed());
        assertEquals("关注数已达上限", full.message);
    }
}
