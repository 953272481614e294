/*
 * Exposes one integer skin index; what the index means is left to implementers.
 */
package skin;

public interface SkinIndexProvider {

    int getSkinIndex();
}
