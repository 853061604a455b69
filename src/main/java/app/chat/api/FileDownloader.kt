/*
 * Downloads from a source string; invoke only forwards to downloadFile, so both calls behave the
 * same.
 */
package app.chat.api

import java.io.File

/**
 * Suspend function whose Result holds either the downloaded file or a failure.
 */
interface FileDownloader {
    suspend fun downloadFile(source: String): Result<File>

    suspend operator fun invoke(source: String): Result<File> = downloadFile(source)
}
