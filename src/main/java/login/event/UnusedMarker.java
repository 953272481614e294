/*
 * Declares an empty public class with no fields or methods.
 */
package login.event;

public class UnusedMarker {
}
