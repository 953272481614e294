/*
 * Describes where a texture's pixels come from. Type selects one image or a frame sequence.
 * ResType selects an asset or storage path, text, or a bitmap. Each constructor fills only the
 * fields for its source, and the others keep their defaults.
 */
package com.netease.cc.mp.sdk.support3d

import android.graphics.Bitmap
import com.netease.cc.mp.sdk.common.TextInfo

class CTexture {

    enum class Type {
        SINGLE_FRAME, SEQUENCE_FRAME,
    }

    enum class ResType {
        ASSETS,
        SD_STORAGE,
        TEXT,
        BITMAP,
    }

    var type: Type
    var resType: ResType = ResType.ASSETS
    var bitmap: Bitmap? = null
    var res: String? = null
    var textInfo: TextInfo? = null
    /**
     * Used by the sequence constructors; it stays empty for single-frame textures.
     */
    var resList: Array<String> = arrayOf()
    /**
     * Only the sequence constructors change this, so other textures keep 30.
     */
    var fps: Int = 30
    var nativeTextureCache = ArrayList<Long>()
    /**
     * Only the five-argument constructor sets this; every other constructor leaves it true.
     */
    var compressed = true

    constructor(type: Type, res: String?, resType: ResType) {
        this.type = type
        this.res = res
        this.resType = resType
    }

    constructor(type: Type, resList: Array<String>, resType: ResType, fps: Int) {
        this.type = type
        this.resList = resList
        this.resType = resType
        this.fps = fps
    }

    constructor(type: Type, resList: Array<String>, resType: ResType, fps: Int, compressed: Boolean) {
        this.type = type
        this.resList = resList
        this.resType = resType
        this.fps = fps
        this.compressed = compressed
    }

    /**
     * Text and bitmap sources are always single-frame.
     */
    constructor(textInfo: TextInfo) {
        this.type = Type.SINGLE_FRAME
        this.resType = ResType.TEXT
        this.textInfo = textInfo
    }

    constructor(bitmap: Bitmap) {
        this.type = Type.SINGLE_FRAME
        this.resType = ResType.BITMAP
        // Bitmap.copy makes a new mutable ARGB_8888 bitmap, so later changes to the caller's
        // bitmap, or recycling it, do not reach this texture.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }
}
