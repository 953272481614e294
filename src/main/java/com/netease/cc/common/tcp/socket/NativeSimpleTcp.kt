/*
 * Keeps one non-blocking TCP socket and frames its traffic into packets that begin with a 4-byte
 * length, and that length counts the header itself. A caller runs connect, then calls process
 * regularly. Each process call settles the connection state, flushes sendBuf to the socket, and
 * reads whatever has arrived into recvBuf. send frames and encrypts a packet into sendBuf, and
 * recv takes one whole payload out of recvBuf. The first packet received is parsed for a key, and
 * once that key is passed to TcpCryptInterface the connection counts as ready.
 */
package com.netease.cc.common.tcp.socket

import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.MessageHeader
import app.net.HexUtil
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.nio.channels.SocketChannel

/**
 * 非阻塞TCP连接：数据包以4字节长度头分包，收发数据经 TcpCryptInterface 加解密
 */
class NativeSimpleTcp {
    companion object {
        const val HEADER_LEN = 4
        const val DIRECT_BUFFER_SIZE = 65536
        const val TAG = "NativeTcp"
    }

    // 连接的socket相关
    var channel: SocketChannel? = null
    var selector: Selector? = null
    var currentState = ConnectState.Disconnected

    // 直接buf. Android backs a direct buffer with an array; a plain JVM host does not, and there
    // the buffer is a heap one, so that directBufferArray still shares the bytes the socket reads.
    var directBuffer : ByteBuffer = ByteBuffer.allocateDirect(DIRECT_BUFFER_SIZE).let {
        if (it.hasArray()) it else ByteBuffer.allocate(DIRECT_BUFFER_SIZE)
    }
    /**
     * directBufferArray and directOffset view the same bytes as directBuffer, so every index into
     * the array adds directOffset.
     */
    var directBufferArray : ByteArray = directBuffer.array()
    var directOffset : Int = directBuffer.arrayOffset()
    /**
     * Shared scratch space: recv peeks headers into it, and trySending copies chunks of at most
     * its 2048 bytes.
     */
    var tempBuffer = ByteArray(2 * 1024) // 局部临时读写buf
    var recvBuf = TcpRingBuffer()
    var sendBuf = TcpRingBuffer()

    // 连接状态
    enum class ConnectState(val state:Int) {
        Disconnected(0),
        Connecting(1),
        Connected(2)
    }

    // 断开原因
    enum class DisconnectCode(val state: Int) {
        SelfDisconnect(0),
        ChannelConnectException(-1),
        RecvDataError(-2),
        ChannelSendException(-3),
        ChannelRecvException(-4),
        ChannelFinishConnectException(-5)
    }

    /**
     * Holds the state of the last DisconnectCode passed to onSocketDisconnect. Failures are
     * negative, and a manual disconnect, including the one connect performs first, sets 0.
     */
    var lastError : Int = DisconnectCode.SelfDisconnect.state
    var lastErrorMsg = ""

    // tcp只有在key确认建立后才能算是连接成功
    var keyReady = false

    fun tcpConnected() : Boolean {
        // Both are needed because the socket can be connected before the key packet has arrived.
        return currentState == ConnectState.Connected && keyReady
    }

    // Rc4 密钥建立时，需要拦截
    private fun checkAndHandleRc4Key(dataLen : Int) : Int {
        Logger.info(TAG, "checkAndHandleRc4Key all data len=%s", dataLen)
        // Returns how many leading bytes of this read were the key packet, or 0 when the read is
        // too short to hold one. For 100 bytes read whose header says 30, it returns 30, and the
        // caller decrypts the other 70.
        if (dataLen < HEADER_LEN) {
            return 0
        }

        val packetLen = TcpSocketUtil.decode32uLsb(directBufferArray, directOffset)
        if (dataLen < packetLen) {
            return 0
        }

        // 就拿这个包，略微操作省掉解包
        val bytesArray = directBufferArray.copyOfRange(directOffset + HEADER_LEN, directOffset + packetLen)
        handleRc4KeyMessage(bytesArray)
        return packetLen
    }

    // 检测socket连接状态
    private fun checkConnectState() {
        if ((channel != null && channel!!.isConnected)) {
            currentState = ConnectState.Connected
            return
        }

        // finishConnect does not change currentState here; the next call sees isConnected and
        // moves to Connected.
        if (currentState == ConnectState.Connecting && channel != null && channel!!.isConnectionPending) {
            Logger.info(TAG, "connecting")
            try {
                channel?.finishConnect()
            } catch (e: Exception) {
                Logger.debug(TAG, "finishConnect exception: %s", e)
                onSocketDisconnect(DisconnectCode.ChannelFinishConnectException, e.message)
            }
            return
        }
        currentState = ConnectState.Disconnected
    }

    // 每字节以十六进制拼接，最多16个字节
    private fun getLog(buffer: ByteArray, offset: Int): String {
        var log = ""
        for (i in 0 until 16) {
            if (offset + i >= buffer.size) break
            log += "," + HexUtil.bytesToHex(byteArrayOf(buffer[offset + i]))
        }
        return log
    }

    private fun handleRc4KeyMessage(dataBytes: ByteArray) {
        Logger.info(TAG, "handleRc4KeyMessage size=%s", dataBytes.size)
        val msgHeader = MessageHeader()
        try {
            val bodyBuf = msgHeader.unMarshalHeader(dataBytes)
            // Only a packet whose header carries these fixed mSid and mCid values supplies the
            // key. Any other packet, or a parse failure caught below, leaves keyReady false, so
            // the next read is checked again.
            if (msgHeader.mSid == 6144 && msgHeader.mCid == 105) {
                msgHeader.unMarshal(bodyBuf)
                val key = msgHeader.mData.mJsonData.optString("key")
                Logger.info(TAG, "handleRc4KeyMessage " + msgHeader.mData.mJsonData)
                val keyBytes = key.toByteArray()
                TcpCryptInterface.initKey(keyBytes, keyBytes.size, directBuffer)
                keyReady = true
                Logger.info(TAG, "handleRc4KeyMessage suc")
            }
        } catch (t: Throwable) {
            Logger.error(TAG, "handleRc4KeyMessage error %s", t)
        }
    }

    private fun onSocketDisconnect(code: DisconnectCode, message: String?)  {
        Logger.info(TAG, "onSocketDisconnect:%s %s", code, message)
        lastError = code.state
        lastErrorMsg = message ?: ""
        // Buffers and cipher state are cleared before the channel is closed, so a later connect
        // starts with no leftover bytes or key.
        reset()
        currentState = ConnectState.Disconnected

        try {
            selector?.close()
            channel?.close()
        } catch (e: Exception) {
            Logger.warn(TAG, "channel close exception:%s", e)
        }
    }

    // 尝试接收数据
    private fun tryReceiving() : Boolean {
        if (currentState != ConnectState.Connected) return true
        try {
            val sc = channel ?: return true
            // clear sets position to 0, so the bytes read always start at
            // directBufferArray[directOffset].
            directBuffer.clear()
            var readLen = sc.read(directBuffer)
            // read returns -1 at end of stream, which is handled as a disconnect; 0 only means
            // nothing was ready.
            if (readLen < 0) {
                onSocketDisconnect(DisconnectCode.ChannelRecvException, "end of stream")
                return false
            }
            if (readLen > 0) {
                if (keyReady) {
                    TcpCryptInterface.crypt(false, 0, readLen)
                } else {
                    val skipLen = checkAndHandleRc4Key(readLen)
                    if (readLen > skipLen) {
                        TcpCryptInterface.crypt(false, skipLen, readLen - skipLen)
                    }
                }
                // All readLen bytes go to recvBuf, including a key packet handled above, so recv
                // will also return that packet.
                recvBuf.forceWrite(directBufferArray, readLen, directOffset)
            }
        } catch (e: Exception) {
            Logger.warn(TAG, "socket read exception:%s", e)
            onSocketDisconnect(DisconnectCode.ChannelRecvException, e.message)
            return false
        }
        return true
    }

    // 尝试发送数据
    private fun trySending() : Boolean {
        if (currentState != ConnectState.Connected) return true
        try {
            val sc = channel ?: return true
            // Sends in chunks of at most 2048 bytes, so 5000 queued bytes go out as 2048, 2048 and
            // 904. peek copies without removing, and drop removes only what write accepted.
            while (true) {
                val canSendAmount = sendBuf.getDataSize()
                if (canSendAmount <= 0) {
                    break
                }
                val toSendAmount = if (canSendAmount > tempBuffer.size) tempBuffer.size else canSendAmount
                sendBuf.peek(tempBuffer, toSendAmount)
                val writeLen = sc.write(ByteBuffer.wrap(tempBuffer, 0, toSendAmount))
                sendBuf.drop(writeLen)
                // A short write leaves the rest queued for the next process call.
                if (writeLen != toSendAmount) {
                    Logger.warn(TAG, "something wrong while socket writing")
                    break
                }
            }
        } catch (e: Exception) {
            Logger.warn(TAG, "socket write exception:%s", e)
            onSocketDisconnect(DisconnectCode.ChannelSendException, e.message)
            return false
        }
        return true
    }

    /// 对外接口，connect;
    fun connect(ip : String, port : Int) {
        Logger.info(TAG, "do connect to %s:%s", ip, port)
        // Closes any earlier selector and channel and clears the buffers and key, which also sets
        // lastError to 0.
        disconnect()

        try {
            selector = Selector.open()
            val sc = SocketChannel.open()
            channel = sc
            sc.configureBlocking(false)

            // 创建非阻塞的socket，发起连接请求
            val inetSocketAddress = InetSocketAddress(ip, port)
            // On a non-blocking channel, connect can return before the handshake ends;
            // checkConnectState finishes it on later process calls.
            channel?.connect(inetSocketAddress)
            channel?.register(selector, SelectionKey.OP_CONNECT or SelectionKey.OP_READ or SelectionKey.OP_WRITE )

            currentState = ConnectState.Connecting
            Logger.info(TAG, "connect finish")
        } catch (e : Exception) {
            Logger.debug(TAG, "tcp connect exception:%s", e)
            onSocketDisconnect(DisconnectCode.ChannelConnectException, e.message)
        }
    }

    fun disconnect() {
        Logger.info(TAG, "self disconnect")
        onSocketDisconnect(DisconnectCode.SelfDisconnect, "self disconnect")
    }

    fun printBuffer(buffer: ByteArray, msgLen: Int, offset: Int = 0) {
        Logger.info(TAG, "printBuffer:%s", msgLen)
        // Prints one line per 16 bytes, plus one more: msgLen 32 gives 3 lines, and getLog stops
        // at the array's end.
        val size = msgLen / 16 + 1
        for (i in 0 until size) {
            val log  = getLog(buffer, i * 16 + offset)
            Logger.info(TAG, ">>>>>>>>> [%s]:%s", i, log)
        }
    }

    // 驱动器，需定期调用，读写socket中的数据
    fun process() {
        // State is checked first so that sending and receiving run only once the channel is
        // connected.
        checkConnectState()
        trySending()
        tryReceiving()
    }

    // 接收一个包的数据
    fun recv(): ByteArray? {
        // 不足一个头，不用再读了
        if (recvBuf.getDataSize() < HEADER_LEN) {
            return null
        }

        // 确实读head
        recvBuf.peek(tempBuffer, HEADER_LEN)
        val msgLen = TcpSocketUtil.decode32uLsb(tempBuffer, 0)
        // Waits for more bytes only when the length is within range. A header of 20 needs 20
        // buffered bytes and yields a 16-byte payload.
        if (recvBuf.getDataSize() < msgLen && msgLen <= DIRECT_BUFFER_SIZE) {
            return null
        }
        // A length below 4 or above 65536 cannot be framed, and it drops the connection.
        if (msgLen < HEADER_LEN || msgLen > DIRECT_BUFFER_SIZE) {
            onSocketDisconnect(DisconnectCode.RecvDataError, "recv size $msgLen bufSize ${recvBuf.getDataSize()}")
            return null
        }
        recvBuf.drop(HEADER_LEN)
        val payloadLen = msgLen - HEADER_LEN
        val payBuf = ByteArray(payloadLen)
        recvBuf.read(payBuf, payloadLen)
        return payBuf
    }

    // 发送一个包
    fun send(data: ByteArray, dataSize: Int) {
        // The length prefix counts the header, so 10 bytes of data give a prefix of 14. The packet
        // is built in directBuffer, which reads also use, then encrypted and queued.
        val sendSize = dataSize + HEADER_LEN
        // 封上包长度
        TcpSocketUtil.encode32uLsb(directBufferArray, directOffset, sendSize)
        data.copyInto(directBufferArray, directOffset + HEADER_LEN)

        TcpCryptInterface.crypt(true, 0, sendSize)
        sendBuf.forceWrite(directBufferArray, sendSize, directOffset)
    }

    // 关闭的时候，清理各种缓存和加密上下文
    fun reset() {
        recvBuf.reset()
        sendBuf.reset()
        TcpCryptInterface.reset()
        // Clearing keyReady makes the next received data be checked for a key packet again.
        keyReady = false
    }
}
