/*
 * Koin module binding OfficeReader to a single shared OfficeReaderImpl, created on first request.
 */
package com.cyridex.lib_office_reader.di

import api.OfficeReader
import impl.OfficeReaderImpl
import org.koin.dsl.module

val libOfficeReaderModule = module {
    single<OfficeReader>() {
        OfficeReaderImpl()
    }
}
