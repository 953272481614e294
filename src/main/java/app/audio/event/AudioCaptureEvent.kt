/*
 * Wraps a command code and an untyped payload behind getters; the code is 0 unless given.
 */
package app.audio.event

data class AudioCaptureEvent(private val cmdType: Int = 0, private val data: Any?) {

    fun getCmdCode(): Int {
        return cmdType
    }

    fun getPayload(): Any? {
        return data
    }

    companion object {
        const val DEFAULT_CMD_TYPE = 0x01
    }

}
