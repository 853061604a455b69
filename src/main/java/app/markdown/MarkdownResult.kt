package app.markdown

import android.text.Spanned

/**
 * Holds the result of processing a Markdown string.
 */
data class MarkdownResult(
    /** The Markdown content as a [Spanned]. */
    val spannedText: Spanned
)
