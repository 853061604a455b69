// Stand-in for ML Kit's text recognition (com.google.mlkit.vision.text.TextRecognition and
// TextRecognizer): ML Kit's native recognizers don't run here. It finds the lines of dark marks on
// a light image and their words (runs of marks split by wide gaps); it reads no letters, so each
// line's text tells its script, number and word count.
package com.google.mlkit.vision.text

import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

interface TextRecognizer {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = object : TextRecognizer {
        // The task is complete when returned and the image's rotation is never applied, where ML
        // Kit finishes later and reads the image as rotated.
        override fun process(image: InputImage): Task<Text> =
            runCatching { Tasks.forResult(recognize(image, options.script)) }
                .getOrElse { Tasks.forException(it as? Exception ?: RuntimeException(it)) }
    }

    private fun recognize(image: InputImage, script: String): Text {
        val bitmap = image.bitmap
        val width = bitmap.width
        val pixels = IntArray(width * bitmap.height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.height)
        val ink = BooleanArray(pixels.size) { pixels[it].let { c ->
            Color.alpha(c) > 127 && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128_000 } }
        fun rowHasInk(y: Int) = (0 until width).any { ink[y * width + it] }
        val blocks = mutableListOf<Text.TextBlock>()
        var y = 0
        while (y < bitmap.height) {
            if (!rowHasInk(y)) { y++; continue }
            val top = y
            while (y < bitmap.height && rowHasInk(y)) y++
            val columns = (0 until width).map { x -> (top until y).any { ink[it * width + x] } }
            val gap = maxOf(2, (y - top) / 2)
            var words = 0
            var left = -1
            var right = -1
            var blank = gap
            columns.forEachIndexed { x, marked ->
                if (marked) {
                    if (blank >= gap) words++
                    if (left < 0) left = x
                    right = x
                    blank = 0
                } else blank++
            }
            blocks += Text.TextBlock("$script line ${blocks.size + 1}: $words words", Rect(left, top, right + 1, y))
        }
        return Text(blocks.joinToString("\n") { it.text }, blocks)
    }
}
