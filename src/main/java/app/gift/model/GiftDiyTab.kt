package app.gift.model

/**
 * A tab page of the DIY panel: the brush tab or the preset tab, as GiftDiyPagerAdapter keeps them.
 */
interface GiftDiyTab
