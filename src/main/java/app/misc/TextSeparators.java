/*
 * Declares only a private constant holding a slash with a space on either side.
 */
package app.misc;

import org.jetbrains.annotations.NotNull;

public final class TextSeparators {

	@NotNull
	private static final String SEPARATOR = " / ";

}
