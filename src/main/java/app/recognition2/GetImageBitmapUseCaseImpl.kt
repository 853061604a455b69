/*
 * Loads a bitmap for an image URI from the repository, and returns null whenever loading throws.
 */
package app.recognition2

import android.graphics.Bitmap
import android.net.Uri
import repository.ImageFilesRepository
import usecase.GetImageBitmapUseCase

class GetImageBitmapUseCaseImpl(
    private val imageFileRepository: ImageFilesRepository
) : GetImageBitmapUseCase {

    override suspend fun invoke(imageUri: Uri): Bitmap? {
        // runCatching catches every Throwable, including coroutine cancellation, so callers get
        // null instead of an exception.
        return runCatching {
            imageFileRepository.getImageBitmap(imageUri)
        }.getOrNull()
    }
}
