package impl

import android.graphics.Bitmap
import com.google.mlkit.vision.text.Text
import usecase.RecognizeTextUseCase

/** For devices whose ABI the recognizers don't support: nothing is recognized. */
object UnsupportedRecognizeUseCase : RecognizeTextUseCase {
    override suspend fun invoke(bitmap: Bitmap): Text? = null
}
