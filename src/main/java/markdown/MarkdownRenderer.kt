/*
 * Turns markdown text into styled Android text with one Markwon instance built at construction,
 * combining syntax highlighting, strikethrough, autolinking, LaTeX, tables and an inline plugin
 * that sets paragraph spacing, theme colors and sizes, and drops images. render only delegates to
 * that instance, and spToPx converts sp sizes to whole pixels using the display metrics of the
 * provided context.
 */
package markdown

import io.noties.prism4j.Prism4j
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.markdown.MarkdownParser
import app.markdown.MarkdownResult
import app.res2.R
import app.platform.ContextProvider
import grammar.CodeGrammarLocator
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.core.spans.LastLineSpacingSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.latex.JLatexMathPlugin
import org.commonmark.node.Image
import org.commonmark.node.Paragraph

class MarkdownRenderer(
    private val contextProvider: ContextProvider,
) : MarkdownParser {

    /**
     * Built once per renderer, so theme colors, dimensions and the LaTeX size are read from
     * resources at construction, not on each render.
     */
    private val markdown = Markwon.builder(contextProvider.context)
        .usePlugin(SyntaxHighlightPlugin.create(Prism4j(CodeGrammarLocator()), Prism4jThemeDefault.create()))
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(LinkifyPlugin.create())
        .usePlugin(JLatexMathPlugin.create(16f.spToPx().toFloat()))
        .usePlugin(TablePlugin.create(contextProvider.context))
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                // Every paragraph gets 16sp of spacing after its last line, converted to pixels with the
                // current display metrics.
                builder.setFactory(Paragraph::class.java) { _, _ -> LastLineSpacingSpan(16f.spToPx()) }
            }

            // Inline code and code blocks share the same text size and background color resources.
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder
                    .linkColor(contextProvider.context.getColor(R.color.markdown_primary))
                    .blockMargin(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_primary))
                    .codeBlockMargin(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_secondary))
                    .codeTextSize(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_tertiary))
                    .codeBlockTextSize(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_tertiary))
                    .codeBackgroundColor(ContextCompat.getColor(contextProvider.context, R.color.markdown_secondary))
                    .codeBlockBackgroundColor(ContextCompat.getColor(contextProvider.context, R.color.markdown_secondary))
                    .codeTextColor(ContextCompat.getColor(contextProvider.context, R.color.markdown_tertiary))
            }

            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                // Registering a null visitor for images means they produce no rendered output.
                builder.on(Image::class.java, null)
            }
        })
        .build()

    /**
     * Parses and renders the whole text in one call and wraps the result.
     */
    override fun render(text: String): MarkdownResult {
        val renderedText = markdown.toMarkdown(text)
        return MarkdownResult(renderedText)
    }

    /**
     * Fractional pixels are truncated: at a scale of 1.3 px per sp, 16sp gives 20.8 and returns
     * 20.
     */
    private fun Float.spToPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        contextProvider.context.resources.displayMetrics,
    ).toInt()

}
