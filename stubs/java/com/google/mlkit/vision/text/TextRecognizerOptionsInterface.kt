// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizerOptionsInterface.
package com.google.mlkit.vision.text

interface TextRecognizerOptionsInterface {
    /** The script the recognizer is made for. */
    val script: String
}
