package com.netease.epay.brick.crypto;

/**
 * The session the server opened for this user and the ranges of the session key that encode a
 * short pay password (the word, m and n parts).
 */
public class CryptoFactor {
    public String sessionId;
    public int wordStart;
    public int wordEnd;
    public int mStart;
    public int mEnd;
    public int nStart;
    public int nEnd;
}
