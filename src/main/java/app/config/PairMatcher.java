package app.config;

public interface PairMatcher {
    /**
     * Tells whether the two strings match; the rule is left to implementations.
     */
    boolean matches(String lhs, String rhs);
}
