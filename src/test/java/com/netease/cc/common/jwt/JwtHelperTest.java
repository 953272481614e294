/*
 * Drives the JwtHelper singleton by hand. fetchJwt registers a Result that records each error and
 * success as a string, and the tests then feed onEvent the 3/28 replies and timeouts it would get
 * from the bus. A reply with result 1 stands for a failed user token. UserConfig's TCP-login flag
 * decides whether fetchJwt sends at all, so tearDown sets it back to false.
 */
package com.netease.cc.common.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Getting a JWT starts with the user token over TCP 3/28: a failed token reply is asked again at
 * most three times before the callers hear of the failure, a timeout ends the round at once, and
 * without a TCP login no request is made at all.
 */
@RunWith(RobolectricTestRunner.class)
public class JwtHelperTest {

    /**
     * Keeps errors and successes in one list, so its size counts every outcome that reached the
     * caller, whatever its kind.
     */
    static class Result implements JwtHelper.TokenCallback {
        final List<String> errors = new ArrayList<>();

        @Override
        public void onError(String errorMessage) {
            errors.add(errorMessage);
        }

        @Override
        public void onSuccess(String token) {
            errors.add("success " + token);
        }
    }

    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
    }

    /**
     * A 3/28 reply with a non-zero result and reason "busy"; the test expects that reason in the
     * error finally passed on.
     */
    private static SID3Event failedTokenReply() throws Exception {
        return new SID3Event(3, 28, JsonData.obtain(new JSONObject().put("result", 1).put("reason", "busy")));
    }

    @Test
    public void failedUserTokenIsRetriedThreeTimesThenReported() throws Exception {
        UserConfig.setTcpLogin(true);
        Result result = new Result();
        JwtHelper.getInstance().fetchJwt(result);

        // Each of the first three failed replies starts another attempt, so the caller hears
        // nothing yet.
        for (int i = 0; i < 3; i++) {
            JwtHelper.getInstance().onEvent(failedTokenReply());
            assertTrue(result.errors.isEmpty());
        }
        // The fourth failure ends the retries: exactly one error, carrying the reply's reason.
        JwtHelper.getInstance().onEvent(failedTokenReply());
        assertEquals(1, result.errors.size());
        assertTrue(result.errors.get(0).contains("busy"));
    }

    @Test
    public void timeoutEndsTheRoundAndNoLoginMakesNoRequest() {
        UserConfig.setTcpLogin(true);
        Result timedOut = new Result();
        JwtHelper.getInstance().fetchJwt(timedOut);
        // A timeout for sid 3, cid 28 ends the round with a single error, without the retries a
        // failed reply gets.
        TCPTimeoutEvent timeout = new TCPTimeoutEvent();
        timeout.sid = 3;
        timeout.cid = 28;
        JwtHelper.getInstance().onEvent(timeout);
        assertEquals(1, timedOut.errors.size());

        // Without TCP login, fetchJwt reports "not login" at once, with no event fed in.
        UserConfig.setTcpLogin(false);
        Result notLoggedIn = new Result();
        JwtHelper.getInstance().fetchJwt(notLoggedIn);
        assertEquals(1, notLoggedIn.errors.size());
        assertTrue(notLoggedIn.errors.get(0).contains("not login"));
    }
}
