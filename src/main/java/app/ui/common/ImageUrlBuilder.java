/*
 * Adds an image-processing query that begins with ?fop=imageView/ to http and https image URLs.
 * The query carries a mode, the width and height, an optional format, the quality, an optional
 * corner and a force flag. Setters change the instance and return it for chaining, and resolveUrl
 * produces the final text. The static make methods all reuse one shared instance, so any field a
 * call does not set keeps whatever value it last had.
 */
package app.ui.common;

public class ImageUrlBuilder {
    public static final String FORMAT_JPEG = "jpeg";
    public static final String FORMAT_GIF = "gif";
    public static final String FORMAT_PNG = "png";
    private String imgUrl = "";
    private int mode = 1; // 1:等比缩放 2：限宽或限高 3：限制大小裁剪
    private int width;
    private int height;
    private int corner = 0; // 圆角
    private int quality = 85; // 图片质量
    private String format = "";
    private boolean forceResize = true; // 是否强制图片尺寸与指定的大小一致
    /**
     * Reused for every build and cleared at the start of buildUrl.
     */
    public StringBuilder urlBuilder = new StringBuilder();

    private String buildUrl() {
        // A URL that already has a query is returned unchanged, so parameters are never appended a
        // second time.
        if (imgUrl.contains("?")) {
            return imgUrl;
        }
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append(imgUrl);
        urlBuilder.append("?fop=imageView/");
        urlBuilder.append(mode);
        urlBuilder.append("");
        urlBuilder.append(width);
        urlBuilder.append("");
        urlBuilder.append(height);
        // The format is added only when StringUtils reports it as not empty, and the corner only
        // when it is above 0.
        if (StringUtils.isNotEmpty(format)) {
            urlBuilder.append("");
            urlBuilder.append(format);
        }
        urlBuilder.append("");
        urlBuilder.append(quality);
        if (corner > 0) {
            urlBuilder.append("");
            urlBuilder.append(corner);
        }
        if (forceResize) {
            urlBuilder.append("");
            urlBuilder.append("force");
        }
        return urlBuilder.toString();

    }

    public static String buildBlurUrl(String imgUrl) {
        // Appends a fixed blur query with no scheme or existing-query check, unlike resolveUrl.
        return imgUrl + "?fop=imageView/0/w/99999/g/20";
    }

    /**
     * Holds the state for makeFitUrl, makeFillUrl and makeCropUrl, so calls from different threads
     * write the same fields and StringBuilder.
     */
    private static final ImageUrlBuilder SHARED_BUILDER = new ImageUrlBuilder();

    public static String makeFitUrl(String imgUrl, int width, int height) {
        return SHARED_BUILDER
                .setFitSize(width, height)
                .resolveUrl(imgUrl);
    }

    public static String makeFillUrl(String imgUrl, int width, int height) {
        return SHARED_BUILDER
                .setFillSize(width, height)
                .resolveUrl(imgUrl);
    }

    public static String makeCropUrl(String imgUrl, int width, int height) {
        return SHARED_BUILDER
                .setCropSize(width, height)
                .setQuality(80)
                .resolveUrl(imgUrl);
    }

    public ImageUrlBuilder setCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public ImageUrlBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    public String resolveUrl(String imgUrl) {
        // Only absolute http or https URLs are rewritten; empty, relative or other-scheme values
        // come back as given.
        if (StringUtils.isNotEmpty(imgUrl) && (imgUrl.startsWith("http://") || imgUrl.startsWith("https://"))) {
            this.imgUrl = imgUrl;
            return this.buildUrl();
        }
        return imgUrl;
    }

    // 设置等比缩放图片大小
    public ImageUrlBuilder setFitSize(int fitWidth, int fitHeight) {
        this.mode = 1;
        this.width = fitWidth;
        this.height = fitHeight;
        return this;
    }

    // 设置限制宽或高图片大小
    public ImageUrlBuilder setFillSize(int fillWidth, int fillHeight) {
        this.mode = 2;
        this.width = fillWidth;
        this.height = fillHeight;
        return this;
    }

    // 设置限制大小裁剪图片大小
    public ImageUrlBuilder setCropSize(int width, int height) {
        this.mode = 3;
        this.width = width;
        this.height = height;
        return this;
    }

    // 设置图片质量
    public ImageUrlBuilder setQuality(int value) {
        this.quality = value;
        return this;
    }

    // 设置图片是否强制尺寸
    public ImageUrlBuilder setForceResize(boolean value) {
        this.forceResize = value;
        return this;
    }

    @Override
    public String toString() {
        // In this text, ratioPolicy reports the forceResize flag.
        return "FilePickerBuilder{" +
                "imgUrl='" + imgUrl + '\'' +
                ", mode=" + mode +
                ", width=" + width +
                ", height=" + height +
                ", corner=" + corner +
                ", quality=" + quality +
                ", ratioPolicy=" + forceResize +
                ", stringBuilder=" + urlBuilder +
                '}';
    }
}
