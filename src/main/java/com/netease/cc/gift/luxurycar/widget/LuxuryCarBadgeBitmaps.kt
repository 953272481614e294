/*
 * Singleton that draws square badge bitmaps of a given size in pixels. One method places two
 * overlapping round avatars on a background, one draws a single round avatar, and three only
 * stretch a drawable resource over the square. Avatar images come from BaseImgUtils.loadBitmap by
 * URL, fall back to a default avatar drawable when that returns null, and are resized to their
 * slot and clipped to a circle. Each call creates a new bitmap and canvas, and nothing is kept
 * between calls.
 */
package com.netease.cc.gift.luxurycar.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import app.ui.common.DensityUtil
import app.util6.ResHelper
import cc.netease.com.componentgift.R
import com.netease.cc.bitmap.ImageUtil
import com.netease.cc.imgloader.utils.BaseImgUtils

/**
 * 豪华座驾徽章位图生成器
 * 用于生成各种类型的Bitmap
 */
object LuxuryCarBadgeBitmaps {
    fun createAvatarPairBitmap(url1: String, url2:String, size: Int) : Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.save()
        val resDrawable = ResHelper.getDrawable4(R.drawable.lux_car_badge_pair_bg)
        resDrawable.setBounds(0, 0, size, size)
        resDrawable.draw(canvas)
        canvas.restore()

        // Worked example with size 200: each avatar is 100 px and sits at y 50; the left one spans
        // x 20..120 and the right one x 80..180, so they overlap by 40 px and the pair is centred
        // in the square.
        val imgSize = size * 0.5f
        // The larger of one hundredth of the size and 2 dp.
        val borderWidth = maxOf(size / 100f, DensityUtil.dpIntToPx(2).toFloat())
        val vOffset = size * 0.25f
        val leftOffset = size * 0.1f
        val rightOffset = size * 0.4f

        val placeholderDrawable = ResHelper.getDrawable4(R.drawable.lux_car_default_avatar)
        // Rendered at avatar slot size; the same placeholder serves both slots if both loads
        // return null.
        val placeholderBitmap = ImageUtil.drawableToBitmap(placeholderDrawable, Bitmap.Config.ARGB_8888, imgSize.toInt(), imgSize.toInt())

        // Each side falls back on its own, so one failed URL does not affect the other avatar.
        val leftOriginalBitmap = BaseImgUtils.loadBitmap(url1) ?: placeholderBitmap
        val rightOriginalBitmap = BaseImgUtils.loadBitmap(url2) ?: placeholderBitmap

        val leftBitmap = ImageUtil.resizeBitmap(leftOriginalBitmap, imgSize.toInt(), imgSize.toInt())
        val rightBitmap = ImageUtil.resizeBitmap(rightOriginalBitmap, imgSize.toInt(), imgSize.toInt())


        // Paint 对象
        val borderPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFF081649.toInt()
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }

        val fillPaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        // 绘制第一个头像（左侧）
        canvas.save()
        val leftCenterX = leftOffset + imgSize / 2f
        val leftCenterY = vOffset + imgSize / 2f
        val radius = imgSize / 2f

        // 先填充白色背景
        canvas.drawCircle(leftCenterX, leftCenterY, radius, fillPaint)

        // 裁切大图后以圆形绘制
        val leftClipPath = Path().apply {
            addCircle(leftCenterX, leftCenterY, radius, Path.Direction.CW)
        }
        // The clip lasts only until the restore below, so it does not limit the right avatar.
        canvas.clipPath(leftClipPath)
        canvas.drawBitmap(leftBitmap, leftOffset, vOffset, null)

        // 绘制描边
        canvas.drawCircle(leftCenterX, leftCenterY, radius, borderPaint)
        canvas.restore()

        // 绘制第二个头像（右侧，略微重叠）
        canvas.save()
        val rightCenterX = rightOffset + imgSize / 2f
        val rightCenterY = vOffset + imgSize / 2f

        // Drawn after the left avatar, so the right one covers the overlapping part, and its white
        // fill hides the left avatar behind any transparent pixels.
        canvas.drawCircle(rightCenterX, rightCenterY, radius, fillPaint)

        val rightClipPath = Path().apply {
            addCircle(rightCenterX, rightCenterY, radius, Path.Direction.CW)
        }
        canvas.clipPath(rightClipPath)
        canvas.drawBitmap(rightBitmap, rightOffset, vOffset, null)
        // The stroke is centred on the circle while drawing is clipped to it, so only the inner
        // half of the border width is visible.
        canvas.drawCircle(rightCenterX, rightCenterY, radius, borderPaint)
        canvas.restore()

        return bitmap
    }

    /**
     * Stretches the crown drawable over a size-by-size square; the medal and tag methods below do
     * the same with their own drawables.
     */
    fun createCrownBitmap(size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.save()
        val resDrawable = ResHelper.getDrawable4(R.drawable.lux_car_badge_crown)
        resDrawable.setBounds(0, 0, size, size)
        resDrawable.draw(canvas)
        canvas.restore()
        return bitmap
    }

    fun createMedalBitmap(size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.save()
        val resDrawable = ResHelper.getDrawable4(R.drawable.lux_car_badge_medal)

        resDrawable.setBounds(0, 0, size, size)
        resDrawable.draw(canvas)
        canvas.restore()
        return bitmap
    }

    fun createTagBitmap(size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.save()
        val resDrawable = ResHelper.getDrawable4(R.drawable.lux_car_badge_tag)

        resDrawable.setBounds(0, 0, size, size)
        resDrawable.draw(canvas)
        canvas.restore()
        return bitmap
    }

    /**
     * One avatar is clipped to a circle that fills the square, with no fill or border, so the
     * corners stay transparent; here the placeholder is made at full size.
     */
    fun createCircleAvatarBitmap(url: String, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val placeholderDrawable = ResHelper.getDrawable4(R.drawable.lux_car_default_avatar)
        val placeholderBitmap = ImageUtil.drawableToBitmap(placeholderDrawable, Bitmap.Config.ARGB_8888, size, size)

        val originalBitmap = BaseImgUtils.loadBitmap(url) ?: placeholderBitmap
        val avatarBitmap = ImageUtil.resizeBitmap(originalBitmap, size, size)

        canvas.save()

        // 裁切为圆形
        val clipPath = Path().apply {
            addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW)
        }
        canvas.clipPath(clipPath)
        canvas.drawBitmap(avatarBitmap, 0f, 0f, null)
        canvas.restore()

        return bitmap
    }
}
