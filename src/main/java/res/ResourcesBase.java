/*
 * An empty public class with no fields or methods.
 */
package res;

public class ResourcesBase {

}
