package app.recognition2

import android.graphics.Bitmap
import chinese.ChineseRecognizerOptions
import imageinput.InputImages
import japanese.JapaneseRecognizerOptions
import korean.KoreanRecognizerOptions
import kotlinx.coroutines.tasks.await
import latin.LatinRecognizerOptions
import textoptions.TextRecognizerOptions
import textrecognition.RecognizedText
import textrecognition.RecognizerClients
import textrecognition.RecognizerOptions
import usecase.RecognizeTextUseCase

/**
 * Tries each detector in list order and returns the first result that
 * has non-empty text.
 */
class RecognizeUseCaseImpl : RecognizeTextUseCase {

    // Detectors that are tried in sequence (first non-empty wins)
    private val detectors: List<RecognizerOptions> by lazy {
        listOf(
            TextRecognizerOptions.DEFAULT_OPTIONS,
            LatinRecognizerOptions.Builder().build(),
            ChineseRecognizerOptions.Builder().build(),
            JapaneseRecognizerOptions.Builder().build(),
            KoreanRecognizerOptions.Builder().build()
        )
    }

    override suspend fun invoke(bitmap: Bitmap): RecognizedText? {
        return runCatching {
            // Skip images too small for reliable recognition
            if (bitmap.width < 32 || bitmap.height < 32 || detectors.isEmpty()) return null

            for (options in detectors) {
                runCatching {
                    // A client is fetched per detector on every call; none are cached or closed
                    // here.
                    val client = RecognizerClients.getClient(options)
                    // Rotation is passed as 0, so the bitmap must already be upright.
                    val inputImage = InputImages.fromBitmap(bitmap, 0)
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
