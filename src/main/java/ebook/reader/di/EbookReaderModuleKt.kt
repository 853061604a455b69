package ebook.reader.di

import org.koin.dsl.module

/**
 * EbookReaderModuleKt provides the Koin module for the ebook reader.
 * It registers the [EbookReader] dependency in the DI container.
 */
val ebookReaderModule = module {
    // Delegates to EbookReaderModule so the bindings live in one place and this value is only the
    // Koin entry point.
    EbookReaderModule(this)
}
