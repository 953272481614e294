/*
 * Keeps all socket work on one dedicated thread by wrapping NativeSimpleTcp. Callers of connect,
 * disconnect and send only queue commands under the object lock. The loop thread started in init
 * repeatedly drains those commands, lets the socket process, reports state changes to the client
 * and reads every received frame. Each frame's header is parsed on the loop thread, and the rest
 * is handed to a second single-thread executor as an UnMarshalTask. The loop repeats about every
 * 100 ms, or without pause in fast mode.
 */
package com.netease.cc.common.tcp.socket

import app.ui.common.NamedThreadFactory
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.MessageHeader
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.UnMarshalTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField

class NativeTcpConnection {
    /**
     * Guarded by synchronized(this) and shared by caller threads and the loop thread; the newest
     * command sits at index 0.
     */
    private val taskQueue = arrayListOf<TcpAsynTask>()
    /**
     * Volatile because setFastMode writes it from a caller thread while the loop thread reads it.
     */
    @Volatile
    private var fastMode: Boolean = false
    private val simpleTcp = NativeSimpleTcp()
    var client: TCPClient? = null
    @JvmField
    var ip: String? = null
    @JvmField
    var port: Int = 0

    /**
     * Its only task is the endless loop submitted in init, so this thread never becomes free for
     * other work.
     */
    private val tcpProcessExecutor = ThreadPoolExecutor(
        1, 1, 0,
        TimeUnit.MILLISECONDS, PriorityBlockingQueue(), NamedThreadFactory("TcpMainLoop"),
        ThreadPoolExecutor.AbortPolicy()
    )

    /**
     * Runs UnMarshalTask jobs one at a time, away from the loop thread, so decoding does not delay
     * socket processing.
     */
    private val messageUnpackExecutor = ThreadPoolExecutor(
        1, 1, 0,
        TimeUnit.MILLISECONDS, PriorityBlockingQueue(), NamedThreadFactory("TcpUnpackThread"),
        ThreadPoolExecutor.AbortPolicy()
    )

    init {
        tcpProcessExecutor.execute {
            while (true) {
                mainLoop()
            }
        }
    }

    // 内部使用command做信息传递,得到请求后进行请求转发
    enum class CmdType {
        CmdConnect,
        CmdDisconnect,
        CmdSend
    }

    data class TcpAsynTask(var cmdType: CmdType, var stringParam: String?,
                           var intParam: Int?, var dataParam: ByteArray?) {

    }

    /**
     * The size check without the lock is only a shortcut; each removal checks again under the
     * lock. Commands queued during the drain are also handled, and the socket calls run outside
     * the lock so callers are not blocked by them.
     */
    fun handleCommand() {
        if (taskQueue.size == 0) {
            return
        }

        while (true) {
            // Commands are added at the front, so the oldest one is taken from the back
            var cmd = synchronized(this) {
                return@synchronized if (taskQueue.size == 0) {
                    null
                } else {
                    val task = taskQueue.last()
                    taskQueue.removeLast()
                    task
                }
            }

            if (cmd == null) {
                break
            }

            when (cmd.cmdType) {
                // The !! operators rely on connect filling stringParam and intParam, and on send
                // filling dataParam and intParam.
                CmdType.CmdConnect -> simpleTcp.connect(cmd.stringParam!!, cmd.intParam!!)
                CmdType.CmdDisconnect -> simpleTcp.disconnect()
                CmdType.CmdSend -> simpleTcp.send(cmd.dataParam!!, cmd.intParam!!)
            }

        }
    }

    private fun mainLoop() {
        val startTime = System.currentTimeMillis()

        handleCommand()
        doTcpProc()

        val endTime = System.currentTimeMillis()
        // If the work took 30 ms, the loop sleeps 70 ms; if it took 120 ms, the result is -20 and
        // there is no sleep. minOf caps the value at 100 if the clock moved backwards.
        val nextTime = minOf(SLEEP_INTERVAL - (endTime - startTime), SLEEP_INTERVAL)
        if (nextTime > 0) {
            if (!fastMode) {
                try {
                    Thread.sleep(nextTime)
                } catch (e: Exception) {
                   Logger. warn(TAG,"tcp loop exception %s", e)
                }
            }
        }
    }

    /**
     * Only queues the request; the connection is made later on the loop thread, and the ip and
     * port fields are left unchanged.
     */
    fun connect(ip: String, port: Int) {
        Logger.info(TAG,"call connect to %s:%s", ip, port)
        synchronized(this) {
            taskQueue.add(0, TcpAsynTask(CmdType.CmdConnect, ip, port, null))
        }
    }

    fun disconnect() {
        Logger.info(TAG,"call disconnect")
        synchronized(this) {
            taskQueue.add(0, TcpAsynTask(CmdType.CmdDisconnect, null, null, null))
        }
    }

    /**
     * Compares the state before and after process(). Code 0 means connected, 2 means the attempt
     * failed while connecting, and 1 means an established link was lost; other transitions are not
     * reported. Received frames are then read until recv returns null.
     */
    fun doTcpProc() {
        val currentState = simpleTcp.currentState
        simpleTcp.process()
        val afterState = simpleTcp.currentState
        if (currentState != afterState) {
            if (afterState == NativeSimpleTcp.ConnectState.Connected) {
                client?.tcpConnectStatusChange(0, 0,"")
            } else if (currentState == NativeSimpleTcp.ConnectState.Connecting &&
                afterState == NativeSimpleTcp.ConnectState.Disconnected
            ) {
                client?.tcpConnectStatusChange(
                    2, simpleTcp.lastError,
                    simpleTcp.lastErrorMsg
                )
            } else if (currentState == NativeSimpleTcp.ConnectState.Connected &&
                afterState == NativeSimpleTcp.ConnectState.Disconnected
            ) {
                client?.tcpConnectStatusChange(
                    1, simpleTcp.lastError,
                    simpleTcp.lastErrorMsg
                )
            }
        }

        while (true) {
            val data = simpleTcp.recv() ?: break
            handleMessage(data)
        }
    }

    /**
     * A header that fails to parse is logged and its frame is dropped, so one bad frame does not
     * stop the loop.
     */
    fun  handleMessage(data: ByteArray) {
        val header = MessageHeader()
        try {
            val buffer = header.unMarshalHeader(data)
            messageUnpackExecutor.execute(UnMarshalTask(client, header, buffer, 0))
        } catch (e: Throwable) {
            Logger.warn(TAG,"handleMessage %s", e)
        }
    }

    /**
     * Reads the socket state directly, so a connect that is still queued is not yet reflected.
     */
    fun isConnected(): Boolean {
        return simpleTcp.tcpConnected()
    }

    /**
     * size goes into intParam, and the array is stored in the task as given.
     */
    fun send(data: ByteArray, size: Int) {
        synchronized(this) {
            taskQueue.add(0, TcpAsynTask(CmdType.CmdSend, null, size, data))
        }
    }

    fun setFastMode(mode: Boolean) {
        Logger.info(TAG,"setFastMode")
        fastMode = mode
    }

    companion object {
        const val TAG = "NativeTcp"
        private const val SLEEP_INTERVAL = 100L
    }

}
