/*
 * Mutable holder for an integer state code and an optional data object, with getters and setters
 * for both. The constructors taking a mask replace arguments with defaults bit by bit: bit 1 sets
 * the state to 0, and bit 2 sets the data to null. The no-argument constructor therefore ends with
 * code 0, which is none of the three STATE constants.
 */
package app.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StateHolder {

    @NotNull
    public static final Companion COMPANION;

    /**
     * Named state codes, 1 to 3.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_DONE = 3;

    @Nullable
    private Object data;

    private int code;
    static {
        COMPANION = new Companion(null);
    }

    public StateHolder(int state) {
        this.code = state;
    }

    @Nullable
    public final Object getData() {
        return data;
    }

    public final int getCode() {
        return code;
    }

    public final void setData(@Nullable Object data) {
        this.data = data;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public StateHolder(int state, @Nullable Object data) {
        this.code = state;
        this.data = data;
    }

    // $FF: synthetic method
    public StateHolder(int state, Object data, int mask, DefaultConstructorMarker constructorMarker) {
        // For example, mask 3 with state 2 and some data gives code 0 and null data. Mask 0 keeps
        // both arguments.
        this(((mask & 1) != 0 ? 0 : state), (mask & 2) != 0 ? null : data);
    }

    // $FF: synthetic method
    public StateHolder(int state, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? 0 : state);
    }

    public StateHolder() {
        // Mask 1 replaces the 0 passed in with 0, so the code is 0 and data stays null.
        this(0, 1, null);
    }

    public static final class Companion {
        // $FF: synthetic method
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

    }
}
