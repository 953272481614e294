/*
 * Finds the box of type "ccms" in a box-structured file and turns its JSON payload into an
 * AnimConfig. Each box starts with an 8-byte header: a 4-byte big-endian size and a 4-byte ASCII
 * type. Boxes that don't match are skipped by their size until the ccms box or the end of input is
 * reached. The payload is decoded as UTF-8 JSON, and its "OpenGL" object goes to
 * AnimConfig.parseConfig. The public parseConfig times this work, holds the parsing flag while it
 * runs and turns the outcome into a status code.
 */
package com.netease.cc.alphavideoplayer.cc_effect.manager

import android.os.SystemClock
import android.util.Log
import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig
import fenlanex.player.FileContainer
import renvator.util.AvLogger
import org.json.JSONObject
import java.nio.charset.Charset

class AnimConfigManager {

    companion object {
        private const val TAG = "dq-av-renvator.AnimConfigManager"
        private const val BOX_TYPE = "ccms"
    }

    var parsing = false
    var animConfig: AnimConfig? = null

    // 读取配置文件信息
    private fun readAnimConfig(fileContainer: FileContainer) : Boolean {
        // The new AnimConfig is stored in animConfig before any reading, so a failed read still
        // replaces the earlier config with a fresh or partly filled one.
        val info = AnimConfig().also {
            animConfig = it
        }
        fileContainer.startRandomRead()
        var head: BoxHeader? = null
        val headerBuffer = ByteArray(8)
        // 已跳过的box总长度，即ccms box的偏移
        var offset = 0L
        // Each pass reads one header. A matching type leaves the loop with head set, and another
        // type skips its box and goes round again. A short read or a null header leaves with head
        // null.
        while (true) {
            head = if (fileContainer.read(headerBuffer, 0, headerBuffer.size) == headerBuffer.size) {
                val boxHeader = readBoxHeader(headerBuffer)
                if (boxHeader != null) {
                    if (BOX_TYPE == boxHeader.type) {
                        boxHeader.offset = offset
                        boxHeader
                    } else {
                        offset += boxHeader.size
                        // The 8 header bytes are already consumed, so only the rest of the box is
                        // skipped. For example, a box of size 24 moves offset by 24 and skips 16
                        // bytes.
                        fileContainer.skip((boxHeader.size - headerBuffer.size).toLong())
                        continue
                    }
                } else {
                    break
                }
            } else {
                break
            }
            break
        }
        if (head == null) {
            AvLogger.warn(TAG, "ccms box head not found")
            fileContainer.closeRandomRead()
            // When no ccms box is found, the config is marked flipped and the method reports
            // failure.
            info.isFlipped = true
            return false
        } else {
            // The payload length is the box size minus the header. A ccms box of size 108 gives
            // 100 bytes of JSON.
            val jsonBytes = ByteArray(head.size - headerBuffer.size)
            fileContainer.read(jsonBytes, 0, jsonBytes.size)
            fileContainer.closeRandomRead()
            val jsonString = String(jsonBytes, 0, jsonBytes.size, Charset.forName("UTF-8"))
            Log.d("dq-av", "parsed video json=$jsonString")
            val jsonObject = JSONObject(jsonString)

            val jsonOpenGL = jsonObject.optJSONObject("OpenGL")
            info.jsonConfig = jsonOpenGL
            var result = false
            // Without an "OpenGL" object the result stays false and AnimConfig.parseConfig is
            // never called.
            result = jsonOpenGL?.let { info.parseConfig(it) } ?: false

            if(result){
                val jsonMetal = jsonObject.optJSONObject("Metal")
                info.extraJson = jsonMetal
            }
            return result
        }
    }

    private fun readBoxHeader(headByteArray: ByteArray) : BoxHeader? {
        if (headByteArray.size != 8) {
            return null
        }
        // The four bytes are masked with 255 so that negative bytes don't sign-extend. For
        // example, 00 00 01 00 gives 256.
        val size = 0 or ((headByteArray[0].toInt() and 255) shl 24) or ((headByteArray[1].toInt() and 255) shl 16) or
                ((headByteArray[2].toInt() and 255) shl 8) or (headByteArray[3].toInt() and 255)
        return BoxHeader().also {
            it.size = size
            it.type = String(headByteArray, 4, 4, Charset.forName("US-ASCII"))
        }
    }

    /**
     * Returns 0 on success, and 10005 for a failed read or any Throwable, such as malformed JSON.
     * The also block clears parsing on both paths.
     */
    fun parseConfig(fileContainer: FileContainer): Int {
        return try {
            parsing = true
            var parsed = false
            val startParseTime = SystemClock.elapsedRealtime()
            parsed = readAnimConfig(fileContainer)
            val parsedTimeCost = SystemClock.elapsedRealtime() - startParseTime
            AvLogger.info(TAG, "parseConfig cost=${parsedTimeCost}ms, result=$parsed")
            if (!parsed) {
                10005
            } else if (parsed) {
                0
            } else {
                -1
            }
        } catch (t: Throwable) {
            AvLogger.error(TAG, "parseConfig error $t", t)
            10005
        }.also {
            parsing = false
        }
    }

    /**
     * size covers the whole box, header included. offset is the total size of the boxes skipped
     * before the ccms box, which is where that box starts.
     */
    class BoxHeader{
        var size: Int = 0
        var type: String? = null
        var offset: Long = 0
    }
}
