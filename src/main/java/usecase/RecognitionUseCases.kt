/*
 * Declares two suspend steps: loading an image Uri as a Bitmap, and reading ML Kit Text from a
 * Bitmap.
 */
package usecase

import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.text.Text

/** Loads a saved image as a bitmap; null when it can't. */
interface GetImageBitmapUseCase {
    suspend operator fun invoke(imageUri: Uri): Bitmap?
}

/** Recognizes the text on a bitmap; null when none is found. */
interface RecognizeTextUseCase {
    suspend operator fun invoke(bitmap: Bitmap): Text?
}
