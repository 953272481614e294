/*
 * Carries one voice gift event. parse builds it from JSON with defaulted reads, getters expose the
 * private properties, and toGiftInfo maps them into VoiceGiftData with two fixed filler values.
 */
package gift.audio

import org.json.JSONObject

/**
 * As a data class, equals, hashCode and copy use all six constructor properties, private ones
 * included; only audioType can be reassigned.
 */
data class VelneRoBean(

    val uid: Int = 0,

    var audioType: Int = 0,

    ////    语音礼物名称
    private val audioName: String? = "",



    ////    礼物当前倒计时
    private val currentCountdown: Int = 0,

    private val totalCountdown: Int = 0,

    ////    每次赠送给主播语音礼物唯一凭证
    private val saleId: Int = 0,


    ) {


    ////    语音礼物名称
    fun getAudioName2(): String? {
        return audioName;
    }

    /**
     * audio_type

     */
    fun getAudioTypeValue(): Int {
        return audioType;
    }

    fun getCurrentCountdownValue(): Int {
        return currentCountdown;
    }

    fun getSaleIdValue(): Int {
        return saleId;
    }

    fun getTotalCountdownValue(): Int {
        return totalCountdown;
    }

    fun getUidValue(): Int {
        return uid;
    }

    /**
     * Arguments are positional: saleId, uid, audioType, a literal 0, both countdowns, then a
     * literal 1. audioName is not passed on.
     */
    fun toGiftInfo(): VoiceGiftData {
        return VoiceGiftData(
            saleId,
            uid,
            audioType,
            0,
            currentCountdown,
            totalCountdown,
            1,
        );
    }

    companion object {
        @JvmName("parse")
        fun parse(jsonObject: JSONObject): VelneRoBean? {
            try {
                // optInt gives 0 for a missing or non-numeric key, so absent fields become 0
                // instead of failing.
                val uid = jsonObject.optInt("uid");
                val audio_type = jsonObject.optInt("audio_type");
                // optString gives an empty string for a missing key, so audioName from parse is
                // not null.
                val audio_name = jsonObject.optString("audio_name");
                val current_countdown = jsonObject.optInt("current_countdown");
                val total_countdown = jsonObject.optInt("total_countdown");
                val sale_id = jsonObject.optInt("sale_id");

                return VelneRoBean(
                    uid = uid,
                    audioType = audio_type,
                    audioName = audio_name,
                    currentCountdown = current_countdown,
                    totalCountdown = total_countdown,
                    saleId = sale_id,
                );
            } catch (e: Exception) {
                // Any exception during reading yields null rather than a partly filled bean.
                return null;
            }
        }
    }

    override fun toString(): String {
        // Replaces the generated text and leaves out audioName and totalCountdown.
        return "VelneRoBean(uid=$uid, audioType=$audioType, currentCountdown=$currentCountdown, saleId=$saleId)"
    }
}
