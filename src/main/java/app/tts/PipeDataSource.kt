/*
 * Lets a producer push audio bytes into the player. write and finish feed an internal
 * PipeInputStream, and read blocks on that stream and turns its -1 into C.RESULT_END_OF_INPUT.
 */
package app.tts

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import logging.AppLog

@UnstableApi
class PipeDataSource: DataSource {

    private val pipe = PipeInputStream()

    /**
     * open leaves the pipe untouched, so bytes written before it stay queued for read.
     */
    override fun open(dataSpec: DataSpec): Long {
        AppLog.log("open")
        return C.LENGTH_UNSET.toLong()
    }

    override fun close() {
        AppLog.log("close")
        pipe.close()
    }

    override fun getUri(): Uri? = Uri.EMPTY

    override fun addTransferListener(transferListener: TransferListener) {}

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        val result = pipe.read(target, offset, length)
        return if (result == -1) C.RESULT_END_OF_INPUT else result
    }

    fun write(data: ByteArray) {
        pipe.write(data)
    }

    fun finish() {
        pipe.finish()
    }

}
