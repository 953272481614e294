/*
 * Text selection range whose start never exceeds its end. It can copy an EditText selection, split
 * into per-line ranges or widen to whole lines.
 */
package app.text;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 文本范围
 */
public class TextRange {

	public int start;
	public int end;

    public TextRange(EditText editText) {
        this(editText.getSelectionStart(), editText.getSelectionEnd());
    }

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
        // Swapping keeps start at or below end, so new TextRange(7, 3) holds 3 to 7.
        if (this.start > this.end) {
            this.end = start;
            this.start = end;
        }
    }

    public void applySelection(EditText editText) {
        editText.setSelection(start, end);
    }

    public ArrayList<TextRange> splitLines(CharSequence text) {
        ArrayList<TextRange> ret = new ArrayList<TextRange>();

        int lineStart = start;
        while (true) {
            // Only the span from lineStart to end is searched. Each newline closes a range just
            // before it, so text ab, newline, cd with range 0 to 5 splits into 0 to 2 and 3 to 5.
            int newlineIndex = TextUtils.indexOf(text, '\n', lineStart, end);
            if (newlineIndex > -1) {
                ret.add(new TextRange(lineStart, newlineIndex));
                lineStart = newlineIndex + 1;
            } else {
                break;
            }
        }
        ret.add(new TextRange(lineStart, end));
        return ret;
    }

    public TextRange expandToLine(CharSequence text) {
        int lineStart = start;
        while (lineStart > 0 && text.charAt(lineStart - 1) != '\n') {
            lineStart--;
        }
        int lineEnd = end;
        // End stops at the last index or just before a newline. For text ab, newline, cd, range 4
        // to 4 becomes 3 to 4.
        while (lineEnd < text.length() - 1 && text.charAt(lineEnd + 1) != '\n') {
            lineEnd++;
        }
        return new TextRange(lineStart, lineEnd);
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public boolean isEmpty() {
        return start == end;
    }
}
