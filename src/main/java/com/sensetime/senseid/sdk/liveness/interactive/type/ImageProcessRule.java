/*
 * Image processing rule built through the nested Configure builder. The private constructor copies
 * the builder's crop rule and size limit. Configure starts from the suggested crop ratios and
 * offsets and a 50 KB size limit.
 */
package com.sensetime.senseid.sdk.liveness.interactive.type;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 图像处理规则
 */
@Keep
public final class ImageProcessRule {
    /**
     * Default size limit in KB, applied by Configure.
     */
    private static final int DEFAULT_SIZE_LIMIT = 50;

    private ImageCropRule mImageCropRule;
    private int mSizeLimit;

    /**
     * Private, so code outside this class has to go through Configure.
     */
    @Keep
    private ImageProcessRule(@NonNull Configure config) {
        // Copies the crop rule reference, so the rule object is shared with the builder, not
        // cloned.
        this.mImageCropRule = config.mImageCropRule;
        this.mSizeLimit = config.mSizeLimit;
    }

    /**
     * 获取图片裁剪规则
     *
     * @return 图片裁剪规则
     */
    public native ImageCropRule getImageCropRule();

    /**
     * 获取图片尺寸限制规则，单位KB
     *
     * @return 图片尺寸限制规则
     */
    public native int getSizeLimit();

    @Override
    @NonNull
    public native String toString();

    /**
     * 图像处理规则配置
     */
    @Keep
    public static class Configure {
        private ImageCropRule mImageCropRule;
        private int mSizeLimit;

        /**
         * 配置图像处理规则
         */
        @Keep
        public Configure() {
            // Height ratio 2.0 goes to scaleY and width ratio 1.2 to scaleX, because the
            // constructor takes scaleY first. The x and y offsets are then set to 0 and -40, and
            // the rule stored is whatever the last chained setter returns.
            this.mImageCropRule = new ImageCropRule(ImageCropRule.SUGGEST_HEIGHT_RATIO, ImageCropRule.SUGGEST_WIDTH_RATIO).setOffsetX(ImageCropRule.SUGGEST_ABSCISSA_OFFSET).setOffsetY(ImageCropRule.SUGGEST_ORDINATE_OFFSET);
            this.mSizeLimit = DEFAULT_SIZE_LIMIT;
        }

        /**
         * 配置图片裁剪规则
         *
         * @param imageCropRule 图片裁剪规则
         * @return 配置图片裁剪规则
         */
        @Keep
        public native Configure setImageCropRule(ImageCropRule imageCropRule);

        /**
         * 配置图片尺寸规则, 单位为kb
         *
         * @param sizeLimit 单位为kb
         * @return 图片尺寸规则
         */
        @Keep
        public native Configure setSizeLimit(int sizeLimit);

        /**
         * 构建图像处理规则对象
         *
         * @return 图像处理规则对象
         */
        @Keep
        public native ImageProcessRule build();
    }
}
