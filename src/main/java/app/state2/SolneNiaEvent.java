package app.state2;

/**
 * Audio-hall state change posted on the EventBus. type says what changed (1 open, 2 close, 3
 * managers, 4 seats, 5 mode, 100+ link and invitation results); the other fields carry the
 * request's outcome where the type has one.
 */
public class SolneNiaEvent {
    public int type;
    public int result;
    public boolean success;
    public String reason;
    public int value;
    public String extra;

    public SolneNiaEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SolneNiaEvent{type=" + type + ", result=" + result + ", success=" + success
                + ", reason=" + reason + ", value=" + value + ", extra=" + extra + "}";
    }
}
