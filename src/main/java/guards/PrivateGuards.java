/*
 * Holds two private static methods, each throwing UnsupportedOperationException on every call,
 * whatever the argument.
 */
package guards;

public final class PrivateGuards {
  @SuppressWarnings("UnusedDeclaration")
  private static final void rejectPrivateCallA(Object invoker) {
    throw new UnsupportedOperationException("This function can only be used privately");
  }

  @SuppressWarnings("UnusedDeclaration")
  private static final void rejectPrivateCallB(Object invoker) {
    throw new UnsupportedOperationException("This function can only be used privately");
  }
}
