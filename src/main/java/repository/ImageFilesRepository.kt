/*
 * Declares suspend storage of chat images addressed by local Uri, with an optional small copy per
 * image, and image payloads of user requests read back by request timestamp.
 */
package repository

import android.graphics.Bitmap
import android.net.Uri
import com.cyridex.lib_open_ai.client.ImageUploadData
import com.cyridex.lib_open_ai.client.Message

/** Images of chats, kept under filesDir/image_files with small copies in its small_copy folder. */
interface ImageFilesRepository {
    /**
     * smallCopyData may be null; the result is a Uri, the kind that the read and delete methods
     * take.
     */
    suspend fun saveImageFiles(fileName: String, data: ByteArray, smallCopyData: ByteArray?): Uri
    suspend fun getImageBitmap(localUri: Uri): Bitmap?
    suspend fun getTempImageUri(): Uri
    suspend fun getSmallCopyUri(localUri: Uri): Uri?
    suspend fun getImageUploadData(localUri: Uri): ImageUploadData?
    suspend fun updateImageData(imageData: ImageUploadData)
    suspend fun deleteImages(localUris: Array<Uri>)
    suspend fun saveImagePayload(userRequest: Message.UserRequest)
    suspend fun getImagePayloadForUserRequest(timestamp: Long): List<Message.UserRequest.Part.Image>
    suspend fun deleteAllImages()
    suspend fun deleteForChat(chatId: String)
}
