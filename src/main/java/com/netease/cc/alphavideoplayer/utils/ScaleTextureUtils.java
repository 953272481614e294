/*
 * Turns a view size, a video size and a ScaleType into one array of four interleaved vertices,
 * each holding x, y, z, u, v, for drawing the video into the view. A first pass measures the
 * cropped share when the video is scaled to cover the view. Each mode then either keeps the quad
 * full-screen and narrows the texture window through buildFillTexCoords, or keeps the window whole
 * and shrinks or moves the quad through buildFitTexCoords. Both builders sample u only within
 * [0.5, 1].
 */
package com.netease.cc.alphavideoplayer.utils;

import com.netease.cc.alphavideoplayer.model.ScaleType;

public class ScaleTextureUtils {

    /**
     * @param scaleType     用户设置的缩放类型
     * @param viewWidth     当前渲染View的宽度
     * @param viewHeight    当前渲染View的高度
     * @param videoWidth    视频素材的宽度
     * @param videoHeight   视频素材的高度
     * @return 返回当前缩放类型下的顶点与纹理坐标
     */
    public static float[] computeTexCoords(ScaleType scaleType, float viewWidth, float viewHeight, float videoWidth, float videoHeight) {
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        float scaleHeight, scaleWidth;
        // 第一步，先根据VideoView的宽高和视频端的宽高计算素材的缩放比例
        if(viewWidth / viewHeight > videoWidth / videoHeight) { // 图高一定大于view高
            scaleY = 1 - viewHeight / ((1.0f * viewWidth) / videoWidth * videoHeight);
            scaleHeight = scaleY / 2;
            scaleWidth = 0.0f;
        } else { // 图宽一定大于view宽
            scaleX = 1 - viewWidth / ((1.0f * viewHeight) / videoHeight * videoWidth);
            scaleWidth = scaleX / 2;
            scaleHeight = 0;
        }
        float[] coords;
        // 第二步，根据ScaleType取得纹理坐标
        switch (scaleType) {
            case ScaleAspectFitCenter: { // AspectFit中心模式
                if(viewWidth / viewHeight > videoWidth / videoHeight) { // view更宽，左右留边
                    scaleX = viewHeight * (videoWidth / videoHeight) / viewWidth;
                    scaleHeight = 0;
                    scaleWidth = (1 - scaleX) / 2;
                } else { // view更高，上下留边
                    // For a 100x300 view and a square video, scaleY = 100/1/300 ≈ 0.333 and
                    // scaleHeight ≈ 0.333, so the quad spans y from about -0.333 to 0.333.
                    scaleY = viewWidth / (videoWidth / videoHeight) / viewHeight;
                    scaleWidth = 0;
                    scaleHeight = (1 - scaleY) / 2;
                }
                coords = buildFitTexCoords(scaleWidth, scaleHeight, scaleWidth, scaleHeight);
            }
            break;
            case ScaleAspectFill: { // 裁剪填充模式
                coords = buildFillTexCoords(scaleWidth, scaleHeight, scaleWidth, scaleHeight);
            }
            break;
            case TopFill: { // Top FILL 模式
                coords = buildFillTexCoords(scaleWidth, 0, scaleWidth, scaleHeight * 2);
            }
            break;
            case BottomFill: { // Bottom FILL模式
                coords = buildFillTexCoords(scaleWidth, scaleHeight * 2, scaleWidth, 0);
            }
            break;
            case LeftFill: { // Left FILL模式
                // All horizontal excess is cropped on the right, keeping the left edge. In the
                // 100x300 example u runs from 0.5 to about 0.667.
                coords = buildFillTexCoords(0, scaleHeight, scaleWidth * 2, scaleHeight);
            }
            break;
            case RightFill: { // Right FILL模式
                coords = buildFillTexCoords(scaleWidth * 2, scaleHeight, 0, scaleHeight);
            }
            break;
            case TopFit: { // Top FIT模式
                coords = buildFitTexCoords(0, 0, 0, ((1 - viewWidth / videoWidth * videoHeight / viewHeight) / 2) * 2);
            }
            break;
            case BottomFit: { // Bottom FIT模式
                coords = buildFitTexCoords(0, ((1 - viewWidth / videoWidth * videoHeight / viewHeight) / 2) * 2, 0, 0);
            }
            break;
            case LeftFit: { // Left FIT模式
                // The margin is 1 minus the video's width at full view height over the view width,
                // and all of it goes to the right, so the quad hugs the left. A 300x100 view and a
                // square video give about 0.667, so x runs from -1 to about -0.333.
                coords = buildFitTexCoords(0, 0, ((1 - viewHeight / videoHeight * videoWidth / viewWidth) / 2) * 2, 0);
            }
            break;
            case RightFit: { // Right FIT模式
                coords = buildFitTexCoords(((1 - viewHeight / videoHeight * videoWidth / viewWidth) / 2) * 2, 0, 0, 0);
            }
            break;
            case BottomLeftFit: { // 左下角模式
                coords = buildFitTexCoords(0, ((1 - (viewWidth * 0.5f) / (videoWidth / videoHeight) / viewHeight) / 2) * 2, ((1 - (viewWidth * 0.5f) / viewWidth) / 2) * 2, 0);
            }
            break;
            case BottomRightFit: { // 右下角模式
                coords = buildFitTexCoords(((1 - (viewWidth * 0.5f) / viewWidth) / 2) * 2, ((1 - (viewWidth * 0.5f) / (videoWidth / videoHeight) / viewHeight) / 2) * 2, 0, 0);
            }
            break;
            case BottomCenterFit: { // 底部中间模式
                // widthScale is always 0.25, which centres a half-width quad. For a 100x300 view
                // and a square video the top lands at y = 1 - 2*(1 - 50/300) ≈ -0.667.
                float widthScale = ((1 - (viewWidth * 0.5f) / viewWidth) / 2);
                coords = buildFitTexCoords(widthScale, ((1 - (viewWidth * 0.5f) / (videoWidth / videoHeight) / viewHeight) / 2) * 2, widthScale, 0);
            }
            break;
            default: {
                coords = buildFillTexCoords(0, 0, 0, 0); // 不缩放
            }
        }
        return coords;
    }

    /**
     * The quad always covers the whole view. u runs from 0.5 + xL/2 to 1 - xR/2 and v runs from yB
     * to 1 - yT, so the crop shares narrow the window inside the texture's right half.
     */
    private static float[] buildFillTexCoords(float xL, float yT, float xR, float yB) {
        return new float[]{
                // 顶点    ||        纹理
                -1f, -1f, 0f, xL / 2 + 0.5f, yB,
                1f, -1f, 0f, 1 - (xR / 2), yB,
                -1f, 1f, 0f, xL / 2 + 0.5f, 1 - yT,
                1f, 1f, 0f, 1 - (xR / 2), 1 - yT,
        };
    }

    private static float[] buildFitTexCoords(float xL, float yT, float xR, float yB) {
        // Margins are view fractions doubled into the -1..1 range. The whole window of u from 0.5
        // to 1 and v from 0 to 1 is stretched over the shrunken quad.
        return new float[]{
                // 顶点    ||        纹理
                -1f + xL * 2, -1f + yB * 2, 0f, 0.5f, 0f,
                1f - xR * 2, -1f + yB * 2, 0f, 1f, 0f,
                -1f + xL * 2, 1f - yT * 2, 0f, 0.5f, 1f,
                1f - xR * 2, 1f - yT * 2, 0f, 1f, 1f,
        };
    }

}
