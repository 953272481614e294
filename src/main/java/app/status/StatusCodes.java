/*
 * Shared integer status constants: 0 means none, then 101 to 104 follow in order.
 */
package app.status;

public interface StatusCodes {

    int STATUS_NONE = 0;
    int STATUS_FIRST = 101;
    int STATUS_SECOND = 102;
    int STATUS_THIRD = 103;
    int STATUS_FOURTH = 104;
}
