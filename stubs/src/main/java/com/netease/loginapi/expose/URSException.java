package com.netease.loginapi.expose;

/**
 * Stand-in for the URS login SDK's error type (sign-in service, not rebuilt): an exception that
 * carries a kind (I/O, runtime or business), a numeric code and an optional tag. Written from the
 * calls that the app's copy of the SDK parts makes.
 */
public class URSException extends Exception {

    public static final int IO = 0x20000000;
    public static final int RUNTIME = 0x40000000;
    public static final int BUSINESS = 0x60000000;

    /** Code given to a cause that is not a URSException. */
    public static final int UNKNOWN_CODE = -1;

    private final int type;
    private final int code;
    private Object tag;

    public URSException(int type, int code, String message) {
        this(type, code, message, null);
    }

    public URSException(int type, int code, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
        this.code = code;
    }

    public static URSException ofIO(int code, String message) {
        return new URSException(IO, code, message);
    }

    public static URSException ofRuntime(int code, String message) {
        return new URSException(RUNTIME, code, message);
    }

    public static URSException ofBisuness(int code, String message) {
        return new URSException(BUSINESS, code, message);
    }

    /** The throwable itself when it is a URSException, else a runtime error that wraps it. */
    public static URSException from(Throwable e) {
        if (e instanceof URSException) {
            return (URSException) e;
        }
        return new URSException(RUNTIME, UNKNOWN_CODE, e == null ? null : e.getClass().getName() + ": " + e.getMessage(), e);
    }

    public static void throwError(Throwable e) throws URSException {
        throw from(e);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public Object getTag() {
        return tag;
    }

    public URSException setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String toString() {
        return "URSException[" + code + "]" + getMessage();
    }
}
