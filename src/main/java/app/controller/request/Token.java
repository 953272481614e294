/*
 * Wraps one string in a mutable public field.
 */
package app.controller.request;

public class Token {
	
	public String value;

	public Token(String value) {
		this.value = value;
	}
	
}
