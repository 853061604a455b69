/*
 * Saves shared text through the repository and wraps the outcome in a Result, turning thrown
 * exceptions into failures.
 */
package app.chat.usecases

import app.chat.api.FileDownloader
import repository.TextFilesRepository
import java.io.File

internal class SaveTextForShareUseCaseImpl(private val textFilesRepository: TextFilesRepository) :
    FileDownloader {
    override suspend fun downloadFile(url: String): Result<File> = runCatching {
        textFilesRepository.saveSharedText(url)
    }
}
