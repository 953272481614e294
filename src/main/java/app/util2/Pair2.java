package app.util2;

public class Pair2<F, S> {

    /**
     * The first element of this <code>Pair2</code>
     */
    public F first;

    /**
     * The second element of this <code>Pair2</code>
     */
    public S second;


    /**
     * Constructs a new <code>Pair2</code> with given values.
     * @param first  the first element
     * @param second the second element
     */
    public Pair2(F first, S second) {
        super();
        this.first = first;
        this.second = second;
    }

    public static<A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<>(a, b);
    }

    /**
     * Null-tolerant equality: two nulls are equal, and null never equals a non-null value.
     */
    private boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * <p><code>Pair2</code>-specific implementation of the <code>equals</code> method.
     * Two Pairs are considered equals if and only if
     * both the first and second elements are equal.
     */
    @Override
    public boolean equals(Object other) {
        // Accepts any Pair2 regardless of type arguments; only the elements are compared.
        if (!(other instanceof Pair2))
            return false;
        Pair2 otherPair2 = (Pair2) other;

        // check that both first and second elements are equal
        return objectsEqual(otherPair2.first,first) && 
            objectsEqual(otherPair2.second,second);
    }

    /**
     * <p><code>Pair2</code>-specific implementation of the <code>hashCode</code> method
     * Note that the<code>hashCode</code> of two equals Pairs is the same.
     */
    @Override
    public int hashCode() {
        // XOR of element hashes with null as 0, so (a, b) and (b, a) collide, and of(x, x) hashes
        // to 0. The fields are public and mutable, so changing one while the pair is a hash key
        // changes its hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    /**
     * <p><code>Pair2</code>-specific implementation of the <code>toString</code> method.
     * Both elements are shown inside <code>Pair{...}</code>, separated by one space.
     */
    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
