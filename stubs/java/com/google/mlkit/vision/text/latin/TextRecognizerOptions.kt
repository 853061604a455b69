// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions.
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor(override val script: String) : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = TextRecognizerOptions("Latin")
    }

    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions("Latin")
    }
}
