/*
 * Declares the photo use cases; invoke forwards to processPhoto and saveImage, so implementers of
 * PhotoUseCase and DeletePhotoUseCase write only those two. CreateNewPhotoContainerUseCase may
 * give null.
 */
package usecase

import android.net.Uri

/** Gives a new file Uri for the camera to write into, or null. */
interface CreateNewPhotoContainerUseCase {
    suspend operator fun invoke(): Uri?
}

/** Turns a photo upright, scales it and saves it with a thumbnail; null on failure. */
interface PhotoUseCase {
    suspend fun processPhoto(uri: Uri, imageName: String?): Uri?

    suspend operator fun invoke(uri: Uri, imageName: String?): Uri? = processPhoto(uri, imageName)
}

/** Deletes a saved photo (app/photo/SaveImageUseCaseImpl). */
interface DeletePhotoUseCase {
    suspend fun saveImage(uri: Uri)

    suspend operator fun invoke(uri: Uri) = saveImage(uri)
}
