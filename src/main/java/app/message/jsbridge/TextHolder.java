/*
 * The public mutable field lets a callee replace the string that a caller reads after the call.
 */
package app.message.jsbridge;

/**
 * 包装String，支持引用传递
 */
public class TextHolder {

	public String value;

	public TextHolder(String obj) {
		value = obj;
	}

}
