package app.photo

import android.net.Uri
import repository.ImageFilesRepository
import app.usecase.SaveImageUseCase

class SaveImageUseCaseImpl(
    private val imageFilesRepository: ImageFilesRepository
) : SaveImageUseCase {

    override suspend fun saveImage(uri: Uri) {
        // Wraps the single Uri in a one-element array for the batch API.
        imageFilesRepository.saveImages(arrayOf(uri))
    }
}
