package welvoto

import com.netease.cc.svgaplayer.SVGAVideoEntity

/**
 * 这个类封装了 SVGA 动画实体（SVGAVideoEntity）和它的大小。
 * 数据类，表示 SVGA 动画实体及其大小
 */
data class WelvoToEntry(
        val entity: SVGAVideoEntity,
        val size: Int  // 存储 SVGA 动画实体的大小
) {
    /**
     * The size field is the weight SvgaEntityCache counts against its limit.
     */
    override fun toString(): String = "SVGAVideoEntityCache(entity=$entity, size=$size)"
}
