/*
 * Groups resource ID constants in nested classes whose private constructors block instantiation.
 */
package app.audio2;

/**
 * <p>
 * 语音房相关资源ID
 */
public final class AudioResIds {

    public static final class AudioColorIds {

        public static final int colorResId = 2131820594;

        private AudioColorIds() {
            // 此处无需实现
        }
    }

    private AudioResIds() {
        // 此处无需实现
    }
}
