/*
 * An immutable value built through its nested Builder. The builder starts from empty content,
 * 200x200 pixels and a margin of 1, and passes its current fields to the private constructor when
 * build is called.
 */
package qrcode;

/**
 * What QrCodeGenerator draws: the text to encode, the bitmap size in pixels and the quiet-zone
 * margin in modules.
 */
public class QrCodeOptions {

    public final String content;
    public final int width;
    public final int height;
    public final int margin;

    private QrCodeOptions(Builder builder) {
        this.content = builder.content;
        this.width = builder.width;
        this.height = builder.height;
        this.margin = builder.margin;
    }

    public static class Builder {
        private String content = "";
        private int width = 200;
        private int height = 200;
        private int margin = 1;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Each build copies the builder's current values, so one builder can produce several
         * options, and later setter calls leave options already built unchanged.
         */
        public QrCodeOptions build() {
            return new QrCodeOptions(this);
        }
    }
}
