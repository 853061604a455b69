// Stand-in for ML Kit's com.google.mlkit.vision.text.Text: the recognized text and its blocks.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text(val text: String, val textBlocks: List<TextBlock>) {
    /**
     * Blocks here hold no lines or corner points.
     */
    class TextBlock(val text: String, val boundingBox: Rect?)
}
