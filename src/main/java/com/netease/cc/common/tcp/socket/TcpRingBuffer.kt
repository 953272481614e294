/*
 * Provides a growable circular byte buffer. head indexes the oldest byte, and dataSize counts the
 * stored bytes. Writes go after the last byte and wrap at capacity. forceWrite grows the storage
 * before writing, peek copies without consuming, and drop consumes. resize moves the contents to
 * the start of a new array. No method is synchronized.
 */
package com.netease.cc.common.tcp.socket

class TcpRingBuffer {
    private var dataBuffer = ByteArray(1024)
    /**
     * Tracked separately from dataBuffer.size; resize updates both together.
     */
    private var bufferCapacity = 1024
    private var head = 0
    private var dataSize = 0

    fun getHead(): Int {
        return head
    }

    fun setHead(head: Int) {
        this.head = head
    }

    fun getDataBuffer(): ByteArray {
        return dataBuffer
    }

    fun setDataBuffer(dataBuffer: ByteArray) {
        this.dataBuffer = dataBuffer
    }

    /**
     * Assumes count fits in the free space, which forceWrite ensures. Example: with capacity 8,
     * head 6 and dataSize 1, writeHead is 7 and first is 1, so a 3-byte write puts 1 byte at index
     * 7 and 2 bytes at 0–1.
     */
    private fun write(src: ByteArray, count: Int, srcOffset: Int) {
        var writeHead = head + dataSize
        if (writeHead >= bufferCapacity) {
            writeHead -= bufferCapacity
        }
        val first = bufferCapacity - writeHead
        if (first < count) {
            val second = count - first
            run {
                var i = 0
                while (i < first) {
                    dataBuffer[i + writeHead] = src[i + srcOffset]
                    i++
                }
            }

            var i = 0
            while (i < second) {
                dataBuffer[i] = src[i + srcOffset + first]
                i++
            }
        } else {
            var i = 0
            while (i < count) {
                dataBuffer[i + writeHead] = src[i + srcOffset]
                i++
            }
        }
        dataSize += count
    }

    /**
     * Dropping more than is stored clears the buffer; otherwise head moves forward and wraps at
     * most once.
     */
    fun drop(count: Int) {
        if (count > dataSize) {
            head = 0
            dataSize = 0
            return
        }
        head += count
        dataSize -= count
        if (head >= bufferCapacity) {
            head -= bufferCapacity
        }
    }

    /**
     * Grows to the smallest power of two that fits. Example: with dataSize 1000 and length 100,
     * the new size is 2048.
     */
    fun forceWrite(src: ByteArray, length: Int, srcOffset: Int = 0) {
        if (dataSize + length > dataBuffer.size) {
            var size = 1
            while (size < dataSize + length) {
                size *= 2
            }
            resize(size)
        }
        write(src, length, srcOffset)
    }

    fun getFreeSize(): Int {
        return bufferCapacity - dataSize
    }

    fun getDataSize(): Int {
        return dataSize
    }

    /**
     * Returns min(count, dataSize) and fills dst from index 0, wrapping the source index past
     * capacity.
     */
    fun peek(dst: ByteArray, count: Int): Int {
        var count = count
        var count2 = count
        if (count > dataSize) {
            count2 = dataSize
        }
        count = 0
        while (count < count2) {
            val idx = head + count < bufferCapacity
            val j = if (idx) head + count else head + count - bufferCapacity
            dst[count] = dataBuffer[j]
            count++
        }
        return count2
    }

    /**
     * Drops count bytes even if fewer were copied, which then clears the buffer.
     */
    fun read(dst: ByteArray, count: Int) {
        peek(dst, count)
        drop(count)
    }

    fun reset() {
        head = 0
        dataSize = 0
    }

    /**
     * size must be at least dataSize; dataSize is kept and head becomes 0.
     */
    fun resize(size: Int) {
        val newBuffer = ByteArray(size)
        peek(newBuffer, dataSize)
        dataBuffer = newBuffer
        bufferCapacity = size
        head = 0
    }
}
