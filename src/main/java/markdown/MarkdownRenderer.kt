package markdown

import Aj.h_2
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.markdown.MarkdownParser
import app.markdown.MarkdownResult
import app.res2.R
import app.platform.ContextProvider
import grammar.CodeGrammarLocator
import highlight.CodeHighlightPlugin
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import latex.markdown.LatexExtension
import lt.m_2
import lt.u_2

/**
 * Renders markdown text into styled output through a single Markwon instance that is built once
 * and reused for every call to render.
 */
class MarkdownRenderer(
    private val contextProvider: ContextProvider,
) : MarkdownParser {

    /**
     * Plugins are applied in the order they are registered here, so any plugin that depends on
     * spans or nodes set up by another must be registered after it.
     */
    private val markdown = Markwon.builder(contextProvider.context)
        .usePlugin(CodeHighlightPlugin(h_2(CodeGrammarLocator()), yj.e_2.create()))
        .usePlugin(sj.b_2.l())
        .usePlugin(wj.l_2.l())
        .usePlugin(LatexExtension(contextProvider.context))
        .usePlugin(tj.d_2.l(contextProvider.context))
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                // Every u_2 node gets an rj.h_2 span sized from 16sp, converted to pixels with the
                // current display metrics.
                builder.e(u_2::class.java) { _, _ -> rj.h_2(16f.spToPx()) }
            }

            // Theme colors and sizes come from app resources, so they follow the active
            // configuration of the context at the time the renderer is built.
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder
                    .y(contextProvider.context.getColor(R.color.markdown_primary))
                    .z(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_primary))
                    .F(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_secondary))
                    .K(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_tertiary))
                    .H(contextProvider.context.resources.getDimensionPixelSize(R.dimen.markdown_tertiary))
                    .D(ContextCompat.getColor(contextProvider.context, R.color.markdown_secondary))
                    .E(ContextCompat.getColor(contextProvider.context, R.color.markdown_secondary))
                    .J(ContextCompat.getColor(contextProvider.context, R.color.markdown_tertiary))
            }

            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                // Registering a null visitor for m_2 means those nodes produce no rendered output.
                builder.on(m_2::class.java, null)
            }
        })
        .build()

    override fun render(text: String): MarkdownResult {
        val renderedText = markdown.toMarkdown(text)
        return MarkdownResult(renderedText)
    }

    /**
     * The result is truncated toward zero by toInt, so fractional pixel values are dropped. For
     * example, 16sp at a scale of 2.625 gives 42 pixels.
     */
    private fun Float.spToPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        contextProvider.context.resources.displayMetrics,
    ).toInt()

}
