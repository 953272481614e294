/*
 * Declares four int constants, KIND_0 to KIND_3, valued 0 to 3.
 */
package tcp;

public interface MemberKinds {
    int KIND_0 = 0;
    int KIND_1 = 1;
    int KIND_2 = 2;
    int KIND_3 = 3;
}
