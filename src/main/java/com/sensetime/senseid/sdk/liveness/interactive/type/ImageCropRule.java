package com.sensetime.senseid.sdk.liveness.interactive.type;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;

/**
 * Describes how the face box is scaled and shifted before cropping. The defaults widen the box 1.2
 * times, make it 2.0 times taller and shift it by -40 pixels vertically, so a 100x100 box becomes
 * 120x200.
 */
@Keep
public final class ImageCropRule {
    /**
     * 推荐参数，缩放当前人脸框大小ֱ1.2倍
     */
    public static final float SUGGEST_WIDTH_RATIO = 1.2f;
    /**
     * 推荐参数，缩放当前人脸框大小ֱ2.0倍
     */
    public static final float SUGGEST_HEIGHT_RATIO = 2.0f;
    /**
     * 推荐参数，横坐标偏移0像素
     */
    public static final int SUGGEST_ABSCISSA_OFFSET = 0;
    /**
     * 推荐参数，纵坐标偏移-40像素
     */
    public static final int SUGGEST_ORDINATE_OFFSET = -40;

    private float mScaleY;
    private float mScaleX;
    private int mOffsetX;
    private int mOffsetY;
    private boolean mCrop;

    /**
     * 使用默认参数构造图片裁剪规则
     */
    public ImageCropRule() {
        this.mScaleY = SUGGEST_HEIGHT_RATIO;
        this.mScaleX = SUGGEST_WIDTH_RATIO;
        this.mOffsetX = SUGGEST_ABSCISSA_OFFSET;
        this.mOffsetY = SUGGEST_ORDINATE_OFFSET;
        this.mCrop = true;
    }

    /**
     * 自定义图片裁剪规则
     *
     * @param scaleY 缩放当前人脸框大小的比例, 该参数为人脸框高的缩放比例
     * @param scaleX 缩放当前人脸框大小的比例, 该参数为人脸框宽的缩放比例
     */
    public ImageCropRule(@FloatRange(from = 0.0) float scaleY, @FloatRange(from = 0.0) float scaleX) {
        // Offsets are not set here, so both stay 0 rather than taking the suggested -40 vertical
        // offset. Chain setOffsetY to apply it. Note that the height ratio comes first.
        this.mScaleY = scaleY;
        this.mScaleX = scaleX;
        this.mCrop = true;
    }

    /**
     * 获取缩放当前人脸框大小的比例
     *
     * @return 缩放当前人脸框大小的比ֱ
     */
    public native float getScaleY();

    /**
     * 获取缩放当前人脸框大小的比例
     *
     * @return 缩放当前人脸框大小的比ֱ
     */
    public native float getScaleX();

    /**
     * 获取进行偏移的横坐标
     *
     * @return 偏移的横坐标
     */
    public native int getOffsetX();

    /**
     * 设置横坐标偏移量
     *
     * @param offsetX 偏移量
     * @return 设置偏移量
     */
    @Keep
    public native ImageCropRule setOffsetX(int offsetX);

    /**
     * 获取进行偏移的纵坐标
     *
     * @return 偏移的纵坐标
     */
    public native int getOffsetY();

    /**
     * 设置纵坐标偏移量
     *
     * @param offsetY 偏移量
     * @return 设置偏移量
     */
    @Keep
    public native ImageCropRule setOffsetY(int offsetY);

    /**
     * 是否启用裁剪
     *
     * @param crop 是否启用裁剪
     * @return 设置是否启用裁剪
     */
    @Keep
    public native ImageCropRule setCrop(boolean crop);

    /**
     * 是否启用裁剪
     *
     * @return 是否启用裁剪
     */
    public native boolean isCrop();

    /**
     * 打印图片裁剪规则信息到字符串
     *
     * @return 图片裁剪规则文本
     */
    @Override
    public native String toString();
}
