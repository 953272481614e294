/*
 * Integer status codes 0 through 4, with PENDING as 1.
 */
package app.model.flags;

public interface StatusCodes {
    int STATUS_NONE = 0;
    int STATUS_ACTIVE = 2;
    int STATUS_DONE = 3;
    int STATUS_FAILED = 4;
    int STATUS_PENDING = 1;
}
