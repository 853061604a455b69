/*
 * Contract that turns markdown text into a display-ready result.
 */
package app.markdown

/** Renders markdown text for display. */
interface MarkdownParser {
    fun render(text: String): MarkdownResult
}
