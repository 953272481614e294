/*
 * Builds the interleaved vertex and texture coordinates of one quad that draws a video frame into
 * a view under a chosen ScaleType. computeVertexCoords first works out how much of the video would
 * be cropped if it were scaled to cover the view. Each fill mode then keeps a full-screen quad and
 * narrows the texture window through buildFillVertices. Each fit mode keeps the texture window and
 * shrinks the quad inside the view through buildFitVertices. The result holds four vertices of
 * five floats each: x, y, z, u, v.
 */
package com.netease.cc.alphaplayer.utils;

import com.netease.cc.alphavideoplayer.model.ScaleType;

public class ScaleVertexUtils {

    public static float[] computeVertexCoords(ScaleType scaleType, float viewWidth, float viewHeight, float videoWidth, float videoHeight) {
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
        // 第二步，根据ScaleType取得顶点坐标
        switch (scaleType) {
            case ScaleAspectFitCenter: { // AspectFit中心模式
                if(viewWidth / viewHeight > videoWidth / videoHeight) { // view更宽，左右留边
                    // scaleX is the share of the view width the whole video covers at full view
                    // height. With the same 200x100 view and square video it is 0.5, leaving a
                    // 0.25 margin on each side.
                    scaleX = viewHeight * (videoWidth / videoHeight) / viewWidth;
                    scaleHeight = 0;
                    scaleWidth = (1 - scaleX) / 2;
                } else { // view更高，上下留边
                    scaleY = viewWidth / (videoWidth / videoHeight) / viewHeight;
                    scaleWidth = 0;
                    scaleHeight = (1 - scaleY) / 2;
                }
                coords = buildFitVertices(scaleWidth, scaleHeight, scaleWidth, scaleHeight);
            }
            break;
            case ScaleAspectFill: { // 裁剪填充模式
                coords = buildFillVertices(scaleWidth, scaleHeight, scaleWidth, scaleHeight);
            }
            break;
            case TopFill: { // Top FILL 模式
                // All vertical excess is cropped from one edge, so the edge drawn at the quad's
                // top is kept. In the 200x100 example v runs from 0.5 to 1.
                coords = buildFillVertices(scaleWidth, 0, scaleWidth, scaleHeight * 2);
            }
            break;
            case BottomFill: { // Bottom FILL模式
                coords = buildFillVertices(scaleWidth, scaleHeight * 2, scaleWidth, 0);
            }
            break;
            case LeftFill: { // Left FILL模式
                coords = buildFillVertices(0, scaleHeight, scaleWidth * 2, scaleHeight);
            }
            break;
            case RightFill: { // Right FILL模式
                coords = buildFillVertices(scaleWidth * 2, scaleHeight, 0, scaleHeight);
            }
            break;
            case TopFit: { // Top FIT模式
                // The /2 and *2 cancel, and the whole leftover height becomes the bottom margin,
                // so the quad hugs the top. A 100x200 view with a square video gives 0.5, so the
                // quad spans y from 0 to 1.
                coords = buildFitVertices(0, 0, 0, ((1 - viewWidth / videoWidth * videoHeight / viewHeight) / 2) * 2);
            }
            break;
            case BottomFit: { // Bottom FIT模式
                coords = buildFitVertices(0, ((1 - viewWidth / videoWidth * videoHeight / viewHeight) / 2) * 2, 0, 0);
            }
            break;
            case LeftFit: { // Left FIT模式
                coords = buildFitVertices(0, 0, ((1 - viewHeight / videoHeight * videoWidth / viewWidth) / 2) * 2, 0);
            }
            break;
            case RightFit: { // Right FIT模式
                coords = buildFitVertices(((1 - viewHeight / videoHeight * videoWidth / viewWidth) / 2) * 2, 0, 0, 0);
            }
            break;
            case BottomLeftFit: { // 左下角模式
                // The horizontal margin always works out to 0.5, so the quad takes half the view
                // width. Its height is the video's height at half the view width as a share of the
                // view height. For a 100x200 view and a square video that is 0.25, leaving y from
                // -1 to -0.5.
                coords = buildFitVertices(0, ((1 - (viewWidth * 0.5f) / (videoWidth / videoHeight) / viewHeight) / 2) * 2, ((1 - (viewWidth * 0.5f) / viewWidth) / 2) * 2, 0);
            }
            break;
            case BottomRightFit: { // 右下角模式
                coords = buildFitVertices(((1 - (viewWidth * 0.5f) / viewWidth) / 2) * 2, ((1 - (viewWidth * 0.5f) / (videoWidth / videoHeight) / viewHeight) / 2) * 2, 0, 0);
            }
            break;
            case BottomCenterFit: { // 底部中间模式
                float widthScale = ((1 - (viewWidth * 0.5f) / viewWidth) / 2);
                coords = buildFitVertices(widthScale, ((1 - (viewWidth * 0.5f) / (videoWidth / videoHeight) / viewHeight) / 2) * 2, widthScale, 0);
            }
            break;
            default: {
                coords = buildFillVertices(0, 0, 0, 0); // 不缩放
            }
        }
        return coords;
    }

    /**
     * The full-screen quad is listed bottom-left, bottom-right, top-left, top-right. u spans [0.5
     * + xL/2, 1 - xR/2], within the right half of the texture, and v spans [yB, 1 - yT].
     */
    private static float[] buildFillVertices(float xL, float yT, float xR, float yB) {
        return new float[]{
                // 顶点    ||        纹理
                -1f, -1f, 0f, xL / 2 + 0.5f, yB,
                1f, -1f, 0f, 1 - (xR / 2), yB,
                -1f, 1f, 0f, xL / 2 + 0.5f, 1 - yT,
                1f, 1f, 0f, 1 - (xR / 2), 1 - yT,
        };
    }

    /**
     * Margins are fractions of the view, doubled into the -1..1 clip range. u always spans 0 to
     * 0.5 and v spans 0 to 1.
     */
    private static float[] buildFitVertices(float xL, float yT, float xR, float yB) {
        return new float[]{
                // 顶点    ||        纹理
                -1f + xL * 2, -1f + yB * 2, 0f, 0f, 0f,
                1f - xR * 2, -1f + yB * 2, 0f, 0.5f, 0f,
                -1f + xL * 2, 1f - yT * 2, 0f, 0f, 1f,
                1f - xR * 2, 1f - yT * 2, 0f, 0.5f, 1f,
        };
    }

}
