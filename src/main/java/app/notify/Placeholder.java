/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.notify;

public class Placeholder {}
