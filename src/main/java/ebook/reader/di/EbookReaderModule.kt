package ebook.reader.di

import android.content.Context
import ebook.EbookReader
import ebook.EbookReaderImpl
import org.koin.core.module.Module

/**
 * EbookReaderModule fills a Koin module with the dependencies of the
 * EbookReader feature.
 */
object EbookReaderModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Registered as a single, so every injection of EbookReader shares one EbookReaderImpl
            // for the container's lifetime.
            single<EbookReader> {
                // Koin resolves the Context dependency
                EbookReaderImpl(get<Context>())
            }
        }
    }
}
