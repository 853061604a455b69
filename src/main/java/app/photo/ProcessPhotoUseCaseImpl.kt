/*
 * Turns the image behind a content Uri into a quality-100 JPEG plus an optional smaller JPEG,
 * saves both through the repository and returns whatever that save gives back. The rotation is
 * read once from the metadata and reused for both encodings, while every read gets a freshly
 * opened stream from the Uri. Any thrown exception, a null full bitmap or empty full-size bytes
 * makes the result null.
 */
package app.photo

import processor.BitmapProcessor
import processor.MetaDataProcessor
import usecase.PhotoUseCase
import app.platform.ContentDetailsProvider
import time.CurrentTimeProvider
import app.config.ConfigAdapter
import android.graphics.Bitmap
import android.net.Uri
import app.upload.ImageUploadRatioReporter
import repository.ImageFilesRepository

class ProcessPhotoUseCaseImpl(
    private val metaDataProcessor: MetaDataProcessor,
    private val bitmapProcessor: BitmapProcessor,
    private val contentDetailsProvider: ContentDetailsProvider,
    private val currentTimeProvider: CurrentTimeProvider,
    private val imageFilesRepository: ImageFilesRepository,
    private val configAdapter: ConfigAdapter,
    private val analyticsAdapter: ImageUploadRatioReporter,
) : PhotoUseCase {

    override suspend fun processPhoto(
        uri: Uri,
        imageName: String?,
    ): Uri? = runCatching {
        // Streams are passed as lambdas so the metadata read and each later decode open their own
        // stream instead of sharing one.
        val rotation = metaDataProcessor.getRotationMatrix { contentDetailsProvider.openInputStream(uri) }

        val fullBitmap = bitmapProcessor.processBitmap(
            1280,
            rotation,
            Bitmap.CompressFormat.JPEG,
            quality = 100,
        ) {
            // If the provider returns no stream, the !! throws, and runCatching turns that into a
            // null result.
            contentDetailsProvider.openInputStream(uri)!!
        } ?: return@runCatching null

        // Ratio of the longer side to the shorter side
        val maxDimension = maxOf(
            fullBitmap.width,
            fullBitmap.height,
        ).toFloat() / minOf(
            fullBitmap.width,
            fullBitmap.height,
        )

        // For a 1280 by 960 bitmap the reported value is 1280 / 960, about 1.33.
        analyticsAdapter.reportUploadRatio(maxDimension)


        val fullBitmapBytes = fullBitmap.bytes

        if (fullBitmapBytes.isEmpty()) return@runCatching null

        // A zero or negative configured size becomes null, which switches the thumbnail off.
        val maxSize = configAdapter.maxSize().takeIf { it > 0 }

        val quality = maxSize?.let {
            // Quality is only fetched when the size is usable; a value outside 0..100 also
            // switches the thumbnail off.
            configAdapter.quality().takeIf { it in 0..100 }
        }
        // The thumbnail is only produced when the configured size and quality are valid
        val thumbnailBytesArray = if (maxSize == null || quality == null) {
            null
        } else {
            bitmapProcessor.processBitmap(
                maxSize,
                rotation,
                Bitmap.CompressFormat.JPEG,
                quality = quality,
            ) {
                contentDetailsProvider.openInputStream(uri)!!
            }
        }

        // Empty thumbnail bytes are passed on as null, so the full image is still saved without a
        // small copy.
        val thumbnailBytes = thumbnailBytesArray?.bytes?.takeIf { it.isNotEmpty() }

        // Without a given name, the file is named after the current time with a .jpg suffix.
        imageFilesRepository.saveImageFiles(
            fileName = imageName ?: "${currentTimeProvider.now()}.jpg",
            data = fullBitmapBytes,
            smallCopyData = thumbnailBytes,
        )
    }.getOrNull()
}
