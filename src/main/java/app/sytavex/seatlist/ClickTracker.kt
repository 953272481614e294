/*
 * Reports click events through a singleton ClickReporter. Each report method builds an event for
 * one fixed key, in some cases adds a mic_type field, and sends it. The base class gets its page
 * name and category from two overrides that return fixed strings.
 */
package app.sytavex.seatlist

import app.stats2.ClickReporter

object ClickTracker : ClickReporter() {


    /**
     * The keys are private, so these report methods are the only way to emit them from this
     * object.
     */
    private const val CLICK_MIC_717_FIRST: String = "clk_new_7_17_1"
    private const val CLICK_MIC_717_SECOND: String = "clk_new_7_17_2"
    private const val CLICK_718_FIRST: String = "clk_new_7_18_1"
    private const val CLICK_718_SECOND: String = "clk_new_7_18_2"
    private const val CLICK_1118_FIRST: String = "clk_new_11_18_1"
    private const val CLICK_1118_SECOND: String = "clk_new_11_18_2"

    const val STATE_ZERO = 0
    const val STATE_ONE = 1
    const val STATE_TWO = 2
    const val STATE_THREE = 3
    const val STATE_FOUR = 4

    fun reportClick718First() {
        eventBuilderFor(CLICK_718_FIRST).send()
    }

    /**
     * The type string goes out unchanged under the mic_type field.
     */
    fun reportMicType717First(type: String) {
        eventBuilderFor(CLICK_MIC_717_FIRST).addField("mic_type", type).send()
    }

    fun reportClick1118First() {
        eventBuilderFor(CLICK_1118_FIRST).send()
    }

    fun reportClick718Second() {
        eventBuilderFor(CLICK_718_SECOND).send()
    }

    fun reportMicType717Second(type: String) {
        eventBuilderFor(CLICK_MIC_717_SECOND).addField("mic_type", type).send()
    }

    fun reportClick1118Second() {
        eventBuilderFor(CLICK_1118_SECOND).send()
    }

    override fun getPageName(): String {
        return "406594"
    }

    override fun getPageCategory(): String {
        return "N13521"
    }
}
