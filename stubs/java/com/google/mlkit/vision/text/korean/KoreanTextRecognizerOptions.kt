// Stand-in for ML Kit's com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions.
package com.google.mlkit.vision.text.korean

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class KoreanTextRecognizerOptions private constructor(override val script: String) : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = KoreanTextRecognizerOptions("Korean")
    }
}
