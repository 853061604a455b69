package app.recognition2

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.tasks.await
import usecase.RecognizeTextUseCase

/**
 * Tries each detector in list order and returns the first result that
 * has non-empty text.
 */
class RecognizeUseCaseImpl : RecognizeTextUseCase {

    // Detectors that are tried in sequence (first non-empty wins)
    private val detectors: List<TextRecognizerOptionsInterface> by lazy {
        listOf(
            TextRecognizerOptions.DEFAULT_OPTIONS,
            TextRecognizerOptions.Builder().build(),
            ChineseTextRecognizerOptions.Builder().build(),
            JapaneseTextRecognizerOptions.Builder().build(),
            KoreanTextRecognizerOptions.Builder().build()
        )
    }

    override suspend fun invoke(bitmap: Bitmap): Text? {
        return runCatching {
            // Skip images too small for reliable recognition
            if (bitmap.width < 32 || bitmap.height < 32 || detectors.isEmpty()) return null

            for (options in detectors) {
                runCatching {
                    // A client is fetched per detector on every call; none are cached or closed
                    // here.
                    val client = TextRecognition.getClient(options)
                    // Rotation is passed as 0, so the bitmap must already be upright.
                    val inputImage = InputImage.fromBitmap(bitmap, 0)
                    // Suspends until the recognizer task finishes; a failed task throws here and
                    // is caught by the inner runCatching.
                    val result = client.process(inputImage).await()
                    // This non-local return leaves invoke directly, skipping the remaining
                    // detectors.
                    if (result.text.isNotEmpty()) return result
                }
                // On any failure continue to the next detector
            }

            // Reached when every detector failed or returned empty text.
            null
        }.getOrNull()
    }
}
