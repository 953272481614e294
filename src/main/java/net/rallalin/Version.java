/*
 * Supplies a fixed user-agent string; the private constructor prevents instances.
 */
package net.rallalin;

public final class Version {
  private Version() {
  }

  public static String userAgent() {
    return "okhttp/3.9.0";
  }
}
