/*
 * Asks the image repository for a temporary image Uri and returns null if that call throws.
 */
package app.photo

import android.net.Uri
import repository.ImageFilesRepository
import usecase.CreateNewPhotoContainerUseCase

class CreateNewPhotoContainerUseCaseImpl(
    private val imageFilesRepository: ImageFilesRepository
) : CreateNewPhotoContainerUseCase {
    override suspend fun invoke(): Uri? {
        return runCatching {
            imageFilesRepository.getTempImageUri()
        }.getOrNull()
    }
}
