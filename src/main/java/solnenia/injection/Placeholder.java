/*
 * An empty class with no fields or methods.
 */
package solnenia.injection;

public class Placeholder {
}
