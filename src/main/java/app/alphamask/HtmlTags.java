/*
 * Keeps private string constants for the opening and closing pieces of an HTML font tag, with a
 * hash sign and tag end.
 */
package app.alphamask;

import org.jetbrains.annotations.NotNull;

public final class HtmlTags {

	@NotNull
	private static final String OPEN_FONT_TAG = "<font";
	@NotNull
	private static final String CLOSE_FONT_TAG = "</font>";
	@NotNull
	private static final String HASH = "#";
	@NotNull
	private static final String TAG_END = ">";

}
