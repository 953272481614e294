/*
 * Declares an empty final class that has no fields or methods.
 */
package messagecenter.factory;

public final class FactoryHolder {

}
