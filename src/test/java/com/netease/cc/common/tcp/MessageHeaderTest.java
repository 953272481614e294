/*
 * Round-trips a JSON body through MessageHeader's marshal and unmarshal, then builds an
 * SID41016Event from the sid, cid and data read back. The tests check how the event reads the
 * result field. Result 0 means success, and the event hands out its data. A missing result becomes
 * -1, and the data is withheld.
 */
package com.netease.cc.common.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.cc.common.tcp.event.SID41016Event;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageHeaderTest {

    /**
     * unMarshalHeader returns the buffer after the header, which unMarshal then reads for the
     * body. The event is built by reflection through its (int, int, JsonData) constructor.
     */
    private static SID41016Event receive(int sid, int cid, JSONObject body) throws Exception {
        byte[] wire = new MessageHeader(sid, cid, 0, JsonData.obtain(body)).marshal();
        MessageHeader header = new MessageHeader();
        ByteBuffer rest = header.unMarshalHeader(wire);
        header.unMarshal(rest);
        // TCPClient.dispatch builds the registered event class the same way.
        return SID41016Event.class.getDeclaredConstructor(int.class, int.class, JsonData.class)
                .newInstance(header.mSid, header.mCid, header.mData);
    }

    @Test
    public void aReplyWithResultZeroArrivesAsASuccessfulEventOfItsSid() throws Exception {
        SID41016Event event = receive(41016, 4, new JSONObject()
                .put("result", 0).put("data", new JSONObject().put("gift_id", 7)));

        assertEquals(41016, event.sid);
        assertEquals(4, event.cid);
        assertTrue(event.isSuccessful());
        assertEquals(7, event.optSuccData().getInt("gift_id"));
    }

    @Test
    public void aReplyWithoutResultCountsAsFailedAndHidesItsData() throws Exception {
        SID41016Event event = receive(41016, 4, new JSONObject()
                .put("data", new JSONObject().put("gift_id", 7)));

        assertFalse(event.isSuccessful());
        // With no result key the event's result falls back to -1, which isSuccessful treats as
        // failure.
        assertEquals(-1, event.result);
        assertNull(event.optSuccData());
    }
}
