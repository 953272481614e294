/*
 * Immutable two-value holder created only through of. equals and hashCode compare both fields by
 * value, and two null fields in the same position count as equal.
 */
package crypto.util;

public final class Pair2<A, B> {
    private final A first;
    private final B second;

    private Pair2(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(final A first, final B second) {
        return new Pair2<>(first, second);
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires the exact same class; Pair2 is final, so only objects of other types are
        // rejected here.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Pair2<?, ?> other = (Pair2<?, ?>) obj;
        // Null-safe field comparison: null equals only null, otherwise the field's own equals
        // decides.
        if (this.first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!this.first.equals(other.first)) {
            return false;
        }

        if (this.second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!this.second.equals(other.second)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combine with null counted as 0, so of(null, null) hashes to
        // 31*(31*1+0)+0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "first = " + this.first + " , second = " + this.second;
    }
}
