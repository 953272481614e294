/*
 * Implements equals, hashCode and toString for type projections, using only the star flag, the
 * variance and the type.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class AbstractTypeProjection implements TypeProjection {

    /**
     * Any TypeProjection can compare equal, not just subclasses, if its star flag and variance
     * match and its type is equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TypeProjection)) return false;
        TypeProjection other = (TypeProjection) obj;
        if (isStarProjection() != other.isStarProjection()) return false;
        if (getProjectionKind() != other.getProjectionKind()) return false;
        if (!getType().equals(other.getType())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = getProjectionKind().hashCode();
        // Special types and star projections contribute fixed values instead of the type's hash
        result = TypeUtils.isSpecialType(getType()) ? result * 31 + 19 : result * 31 + (isStarProjection() ? 17 : getType().hashCode());
        return result;
    }

    /**
     * A star projection prints as "*". An invariant projection prints only its type. Any other
     * prints its variance, a space, then the type.
     */
    @Override
    public String toString() {
        if (isStarProjection()) return "*";
        if (getProjectionKind() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getProjectionKind() + " " + getType();
    }
}
