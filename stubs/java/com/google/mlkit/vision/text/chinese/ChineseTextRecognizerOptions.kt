// Stand-in for ML Kit's com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions.
package com.google.mlkit.vision.text.chinese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class ChineseTextRecognizerOptions private constructor(override val script: String) : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = ChineseTextRecognizerOptions("Chinese")
    }
}
