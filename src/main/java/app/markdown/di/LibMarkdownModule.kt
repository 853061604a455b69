/*
 * Koin module binding MarkdownParser to one shared MarkdownRenderer instance.
 */
package app.markdown.di

import markdown.MarkdownRenderer
import org.koin.dsl.module
import app.markdown.MarkdownParser

val libMarkdownModule = module {
    single<MarkdownParser> {
        MarkdownRenderer(get())
    }
}
