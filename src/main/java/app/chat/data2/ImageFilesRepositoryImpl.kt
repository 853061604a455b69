/*
 * Keeps chat images as files in an app-private images directory, with optional small copies in a
 * subdirectory of it, and tracks upload records and per-message payload rows through two DAOs. A
 * small copy is saved under the full file's name, so it is later found from that name alone. Reads
 * accept only files lying directly in the images directory. Deletion removes the DAO rows, then
 * the small copy and the full file, and chat deletion reuses that path.
 */
package app.chat.data2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.chat.data.ImagePayloadDao
import app.chat.data.UserImageDao
import app.database.mapper.entitiesToUserImages
import app.database.mapper.imageUploadDataToEntity
import app.database.mapper.toImageUploadData
import app.database.mapper.userImagesToEntities
import com.cyridex.lib_open_ai.client.ImageUploadData
import com.cyridex.lib_open_ai.client.Message
import java.io.File
import java.io.FileInputStream
import processor.BitmapProcessor
import repository.ImageFilesRepository

class ImageFilesRepositoryImpl(
    private val context: Context,
    private val bitmapProcessor: BitmapProcessor,
    private val imagePayloadDao: ImagePayloadDao,
    private val imageUploadDao: UserImageDao,
) : ImageFilesRepository {
    /**
     * A file with the same name is overwritten, and the returned uri always points at the
     * full-size file, never the small copy.
     */
    override suspend fun saveImageFiles(fileName: String, data: ByteArray, smallCopyData: ByteArray?): Uri {
        val file = File(getImagesDirectory(), fileName).apply {
            writeBytes(data)
        }
        val uri = file.toUri()

        smallCopyData?.let {
            val smallCopyFile = File(getSmallCopyDirectory(), fileName)
            smallCopyFile.writeBytes(it)
        }

        return uri
    }

    override suspend fun getImageBitmap(localUri: Uri): Bitmap? {
        val file = localUri.toFile()

        // Only files stored directly in the images directory are decoded
        return if (file.parentFile == getImagesDirectory()) {
            bitmapProcessor.getRawBitmap { FileInputStream(file) }
        } else {
            null
        }
    }

    /**
     * The name is fixed, so every call returns the same uri and anything written there replaces
     * the previous temp image.
     */
    override suspend fun getTempImageUri(): Uri {
        val tempFile = File(getImagesDirectory(), "temp_image.jpg")
        return Uri.fromFile(tempFile)
    }

    override suspend fun getSmallCopyUri(localUri: Uri): Uri? {
        val file = localUri.toFile()

        // Uris outside the images directory return null, including small copies themselves, whose
        // parent is the small_copy subdirectory.
        if (file.parentFile != getImagesDirectory()) {
            return null
        }

        val smallCopyFile = File(getSmallCopyDirectory(), file.name)
        return if (smallCopyFile.exists()) {
            smallCopyFile.toUri()
        } else {
            null
        }
    }

    override suspend fun getImageUploadData(localUri: Uri): ImageUploadData? {
        return imageUploadDao.getByLocalUri(localUri.toString())?.toImageUploadData()
    }

    /**
     * Deleting by the uri string before inserting means a repeated update for the same uri
     * replaces its record instead of adding a second one.
     */
    override suspend fun updateImageData(imageData: ImageUploadData) {
        imageUploadDao.deleteByLocalUri(imageData.localUri.toString())
        imageUploadDao.insert(imageData.imageUploadDataToEntity())
    }

    override suspend fun deleteImages(localUris: Array<Uri>) {
        localUris.forEach { localUri ->
            imageUploadDao.deleteByLocalUri(localUri.toString())
            imagePayloadDao.deleteByImageUri(localUri.toString())

            val file = localUri.toFile()
            // The small copy is located by the full file's name, as saveImageFiles named it;
            // delete results are ignored, so an absent file is not an error.
            File(getSmallCopyDirectory(), file.name).delete()
            file.delete()
        }
    }

    override suspend fun saveImagePayload(userRequest: Message.UserRequest) {
        val entities = userRequest.imagePayload.userImagesToEntities(userRequest.timestamp, userRequest.chatId)
        imagePayloadDao.insertAll(entities)
    }

    override suspend fun getImagePayloadForUserRequest(timestamp: Long): List<Message.UserRequest.Part.Image> {
        val entities = imagePayloadDao.getByUserRequestTimestamp(timestamp)
        return entities.entitiesToUserImages()
    }

    /**
     * Small copies are removed first, so when the images directory listing reaches the small_copy
     * subdirectory it is empty and its delete succeeds.
     */
    override suspend fun deleteAllImages() {
        imageUploadDao.deleteAll()
        imagePayloadDao.deleteAll()

        getSmallCopyDirectory().listFiles()?.forEach {
            it.delete()
        }
        getImagesDirectory().listFiles()?.forEach {
            it.delete()
        }
    }

    override suspend fun deleteForChat(chatId: String) {
        // Stored uris that cannot be parsed are skipped
        deleteImages(
            imagePayloadDao
                .getByChatId(chatId)
                .map {
                    it.imageUri
                }
                .mapNotNull {
                    kotlin.runCatching { it.toUri() }.getOrNull()
                }
                .toTypedArray()
        )
    }

    /**
     * Runs on every access, so a directory removed by deleteAllImages is recreated on next use.
     */
    private fun getImagesDirectory(): File {
        return File(context.filesDir, "image_files").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    private fun getSmallCopyDirectory(): File {
        return File(getImagesDirectory(), "small_copy").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }
}
