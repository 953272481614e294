/*
 * Holds a flag and a char value; constructing it, or copying from null, resets them to false and
 * 1.
 */
package gif.loader;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class CharState {
    public boolean flag;
    public char value;

    public CharState() {
        reset();
    }

    private void reset() {
        // force default values
        this.value = 1;
        this.flag = false;
    }

    public void copyFrom(@Nullable CharState charState) {
        if(charState == null) {
            reset();
        } else {
            this.flag = charState.flag;
            this.value = charState.value;
        }
    }

    public void setFlag(boolean f) {
        this.flag = f;
    }

    /**
     * Out-of-range input such as 0 or 70000 falls back to 1 instead of being truncated by the char
     * cast.
     */
    public void setValue(@IntRange(from = 1, to = 65535) int ch) {
        if(ch < 1 || ch > 0xffff) {
            this.value = 1;
        } else {
            this.value = (char) ch;
        }
    }
}
