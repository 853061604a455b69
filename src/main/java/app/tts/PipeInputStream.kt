/*
 * Joins a writer thread and a reader thread through a queue. write enqueues whole arrays, and the
 * reads drain them chunk by chunk, blocking while the queue is empty. finish enqueues an empty
 * marker that makes reads return -1.
 */
package app.tts

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import java.io.InputStream
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import logging.AppLog

class PipeInputStream : InputStream() {
    // Empty chunk queued by finish() to mark the end of the stream.
    private val endMarker = ByteArray(0)
    private val chunks: BlockingQueue<ByteArray> = LinkedBlockingQueue()
    /**
     * The chunk being drained and the next index in it; only the read methods change them.
     */
    private var currentChunk: ByteArray? = null
    private var chunkOffset = 0
    fun write(data: ByteArray) {
        // The array is queued by reference, so the caller must not modify it afterwards.
        chunks.put(data)
    }

    fun finish() {
        AppLog.log("finish")
        chunks.put(endMarker)
    }

    @OptIn(UnstableApi::class)
    override fun read(): Int {
        val currentChunk = currentChunk
        if (currentChunk == null || chunkOffset >= currentChunk.size) {
            val taken = chunks.take()
            this.currentChunk = taken
            if (taken === endMarker) return -1
            chunkOffset = 0
        }
        val result = this.currentChunk!![chunkOffset].toInt() and 0xFF
        chunkOffset++
        return result
    }

    @OptIn(UnstableApi::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        var bytesRead = 0
        // Copies across chunk boundaries until len bytes are gathered. For example, with chunks of
        // 3 and 5 bytes and len 6, it copies 3 then 3 and leaves offset 3. A len of 0 returns 0
        // without blocking.
        while (bytesRead < len) {
            if (currentChunk == null || chunkOffset >= currentChunk!!.size) {
                val taken = chunks.take()
                currentChunk = taken
                // The marker is matched by identity, so an empty array passed to write does not
                // end the stream here.
                if (taken === endMarker) {
                    if (bytesRead == 0) return -1
                    // Hand back the bytes already copied; the marker is queued again so the next read ends.
                    chunks.put(endMarker)
                    return bytesRead
                }
                chunkOffset = 0
            }
            val available = currentChunk!!.size - chunkOffset
            val toCopy = minOf(len - bytesRead, available)
            currentChunk?.let { System.arraycopy(it, chunkOffset, b, off + bytesRead, toCopy) }
            chunkOffset += toCopy
            bytesRead += toCopy
        }
        return bytesRead
    }
}
