package com.netease.cc.common.tcp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * One TCP message after its 4-byte length prefix (NativeSimpleTcp adds and strips that prefix).
 * Layout, little-endian like the prefix: sid (u16), cid (u16), composite (i32), then the body as
 * UTF-8 JSON text. Composite 0 is a plain body, the only kind this client writes.
 */
public class MessageHeader {

    public static final int HEADER_LEN = 8;

    public int mSid;
    public int mCid;
    public int mComposite;
    public JsonData mData;

    public MessageHeader() {
    }

    public MessageHeader(int sid, int cid, int composite, JsonData data) {
        mSid = sid;
        mCid = cid;
        mComposite = composite;
        mData = data;
    }

    public byte[] marshal() {
        byte[] body = (mData != null ? mData.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LEN + body.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) (mSid & 0xFFFF));
        buffer.putShort((short) (mCid & 0xFFFF));
        buffer.putInt(mComposite);
        buffer.put(body);
        return buffer.array();
    }

    /**
     * Reads sid, cid and composite; the returned buffer stands at the start of the body.
     */
    public ByteBuffer unMarshalHeader(byte[] data) throws IOException {
        if (data == null || data.length < HEADER_LEN) {
            throw new IOException("message shorter than its header");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        mSid = buffer.getShort() & 0xFFFF;
        mCid = buffer.getShort() & 0xFFFF;
        mComposite = buffer.getInt();
        return buffer;
    }

    /**
     * Parses the rest of the buffer into mData; an empty body gives an empty object.
     */
    public void unMarshal(ByteBuffer buffer) throws Exception {
        if (mComposite != 0) {
            throw new IOException("unknown composite " + mComposite + " for " + mSid + "-" + mCid);
        }
        byte[] body = new byte[buffer.remaining()];
        buffer.get(body);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        mData = new JsonData(text.isEmpty() ? new JSONObject() : new JSONObject(text));
    }
}
