/*
 * Empty class with no fields or methods.
 */
package picker2;

public class Marker2 {
}
