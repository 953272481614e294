package transport;

/**
 * The steps of the bind-card flows; a BankCardConfig carries the one its screen belongs to.
 */
public final class TransportFlows {

    private TransportFlows() {
    }

    public static final class Step {
        public static final int BIND_CARD = 1;
        public static final int VERIFY_IDENTITY = 2;
        public static final int VERIFY_SET_PASSWORD = 3;
        public static final int VERIFY_FORGET_PASSWORD = 4;

        private Step() {
        }
    }
}
