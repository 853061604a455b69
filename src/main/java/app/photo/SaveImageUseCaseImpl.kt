package app.photo

import android.net.Uri
import repository.ImageFilesRepository
import usecase.DeletePhotoUseCase

class SaveImageUseCaseImpl(
    private val imageFilesRepository: ImageFilesRepository
) : DeletePhotoUseCase {

    override suspend fun saveImage(uri: Uri) {
        // Wraps the single Uri in a one-element array for the batch delete.
        imageFilesRepository.deleteImages(arrayOf(uri))
    }
}
